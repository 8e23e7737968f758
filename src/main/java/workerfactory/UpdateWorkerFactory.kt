package workerfactory

import app.workers.WorkerProvider

/** The widget-update worker's factory, one of the [WorkerProvider]s of the worker map. */
interface UpdateWorkerFactory : WorkerProvider
