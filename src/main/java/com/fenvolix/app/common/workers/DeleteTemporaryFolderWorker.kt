/*
 * Deletes the "<app name>/tmp" folder inside the app's external Downloads directory, the same
 * folder where DownloadImageWorker saves images not meant for the gallery. Callers schedule it
 * through the companion's enqueue, and WorkManager builds the worker through the nested
 * WorkerProvider factory. doWork then runs the deletion off the main thread and reports success or
 * failure.
 */
package com.fenvolix.app.common.workers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fenvolix.fenvolix_jasmine.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.workers.WorkerProvider
import java.io.File
import java.util.UUID

/**
 * A worker to delete the temporary folder from phone.
 */
public class DeleteTemporaryFolderWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // Recursive file deletion blocks, so it runs on the IO dispatcher rather than the worker's
        // default context.
        return withContext(Dispatchers.IO) {
            try {
                context.deleteTemporaryFolder()
                Result.success()
            } catch (e: Exception) {
                // Any exception from resolving or deleting the folder ends the work as failed, and
                // WorkManager does not retry it.
                Result.failure()
            }
        }
    }

    private fun Context.deleteTemporaryFolder() {
        // For example, an app name of "Demo" gives the relative path "Demo/tmp".
        @SuppressLint("StringFormatMatches")
        val downloadPath = getString(R.string.app_name).run {
            "%s/tmp".format(this)
        }

        val drFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val dest = "$drFile${File.separator}$downloadPath"

        val dir = File(dest)
        // A missing folder, or a plain file at that path, is left alone and still counts as
        // success.
        if(dir.exists() && dir.isDirectory) {
            dir.deleteRecursively()
        }
    }

    /**
     * The factory for this worker.
     *
     */
    public class WorkerFactory2 : WorkerProvider {
        override fun createWorker(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker = DeleteTemporaryFolderWorker(appContext, params)
    }

    public companion object {
        public fun enqueue(
            context: Context
        ): UUID {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            val request = OneTimeWorkRequestBuilder<DeleteTemporaryFolderWorker>()
                .setConstraints(constraints)
                .build()

            val workManager = WorkManager.getInstance(context)
            // With REPLACE, a cleanup already queued under this name is cancelled in favour of
            // this request, so at most one is pending.
            workManager.enqueueUniqueWork(
                "WORK_DELETE_TEMPORARY_FOLDER",
                ExistingWorkPolicy.REPLACE,
                request
            )

            return request.id
        }
    }
}
