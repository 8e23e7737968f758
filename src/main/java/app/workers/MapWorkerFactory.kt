/*
 * Makes WorkManager workers by finding a map entry whose class matches the requested name and
 * calling that entry's provider.
 */
package app.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class MapWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerProvider>>,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // Loads the named class and takes the first entry whose key is that class or a subclass;
        // an unmatched name throws instead of returning null.
        val provider = workerFactories.entries.find {
            Class.forName(workerClassName).isAssignableFrom(it.key)
        }?.value
            ?: throw IllegalArgumentException("unknown worker class name: $workerClassName")
        return provider.get().create(appContext, workerParameters)
    }
}
