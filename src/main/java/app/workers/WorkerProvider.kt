/*
 * Builds a worker from a context and parameters. create only forwards to createWorker, so
 * implementations supply createWorker alone.
 */
package app.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker for [MapWorkerFactory]. */
interface WorkerProvider {
    fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker

    fun create(appContext: Context, params: WorkerParameters): ListenableWorker = createWorker(appContext, params)
}
