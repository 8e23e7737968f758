package com.fenvolix.app.common.workers

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fenvolix.fenvolix_jasmine.R
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.sharing.SharingNotifier
import app.workers.WorkerProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import java.util.UUID

public class DownloadImageWorker(
    private val context: Context,
    private val notificationManager: SharingNotifier,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    private fun downloadBitmap(params: WorkParams) {
        val url = URL(params.url)
        // Decoding yields null for a body that is not an image; the assertion below then throws,
        // and doWork reports failure.
        val loader = url.openConnection().getInputStream()
            .use { BitmapFactory.decodeStream(it) }
        image(
            loader!!,
            params.isDownloadToGallery
        )
    }

    /**
     * Generate the required details for the image to be saved.
     */
    private val createImageValues: ContentValues
        get() = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // DATE_ADDED is stored in seconds, so milliseconds are divided by 1000; DATE_TAKEN
            // below stays in milliseconds.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        }

    private fun generateFileName(): String = "${System.currentTimeMillis()}.png"

    /**
     * Save the image to the provided directory in the app's downloads folder.
     * @param img The image that needs to be saved.
     * @param directoryPath The folder in which the image needs to be saved.
     */
    private fun saveToAppDownloads(
        img: Bitmap,
        directoryPath: String
    ) {
        val dr = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val dest = "$dr${File.separator}$directoryPath"

        val dir = File(dest)

        if (!dir.exists()) {
            dir.mkdirs()
        }

        // Names are millisecond timestamps, so two saves in the same millisecond into one folder
        // overwrite each other.
        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(dir, fileName)

        writeBitmap(img, FileOutputStream(file))
    }

    /**
     * Saving the image file to the storage of android.
     * @param img The image that needs to be saved.
     * @param directoryPath The folder in which the image needs to be saved.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(img: Bitmap, directoryPath: String) {
        val imageValues = createImageValues.apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, directoryPath)
            // IS_PENDING hides the entry from other apps until the bytes are written; it is
            // cleared only after writeBitmap returns.
            put(MediaStore.Images.Media.IS_PENDING, true)
        }

        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues)
        // A null uri means the insert was rejected; the notification below is still shown even
        // though nothing was saved.
        if (uri != null) {
            writeBitmap(img, context.contentResolver.openOutputStream(uri))
            imageValues.put(MediaStore.Images.Media.IS_PENDING, false)
            context.contentResolver.update(uri, imageValues, null, null)
        }

        notificationManager.showNotification()
    }

    /**
     * Saving the image file to the storage of android.
     * @param img The image that needs to be saved.
     * @param directoryPath The folder in which the image needs to be saved.
     */
    private fun saveToExternalStorage(img: Bitmap, directoryPath: String) {
        // Writes into the root of shared external storage and then registers the absolute path
        // through the DATA column; only used below API 29.
        val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + directoryPath)

        if (!directory.exists()) {
            directory.mkdirs();
        }

        val fileName = generateFileName()
        val file = File(directory, fileName)

        val imageValues = createImageValues
        writeBitmap(img, FileOutputStream(file))

        imageValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues
        )
        notificationManager.showNotification()
    }

    /**
     * Function to save the image Bitmap forwarded to the storage.
     * @param img The image that needs to be saved.
     * @param downloadToGallery Flag whether to download to gallery.
     */
    private fun image(img: Bitmap, downloadToGallery: Boolean) {
        @SuppressLint("StringFormatMatches")
        val directoryName = context.getString(R.string.app_name)
            .run {
                // Gallery saves go to "Pictures/<app_name>/"; the other path must match
                // DeleteTemporaryFolderWorker so the cleanup can find these files.
                if (downloadToGallery) {
                    "Pictures/%s/".format(this)
                } else {
                    "%s/tmp".format(this)
                }
            }

        // Non-gallery saves skip MediaStore and show no notification; gallery saves pick the
        // MediaStore or legacy path by API level.
        if (!downloadToGallery) {
            saveToAppDownloads(img, directoryName)
        } else if (SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(img, directoryName)
        } else {
            saveToExternalStorage(img, directoryName)
        }
    }

    /**
     * Writes the bitmap as PNG into the stream and closes it; does nothing without a stream.
     */
    private fun writeBitmap(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                // The stream is closed in either case; an error is printed and passed on to the
                // caller.
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            } finally {
                outputStream.close()
            }
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // Expedited work needs foreground info on older platforms; if promotion to the
                // foreground fails, the download is not attempted.
                val foregroundInfo = getForegroundInfo()
                setForeground(foregroundInfo)
            } catch (e: Exception) {
                return@withContext Result.failure()
            }

            try {
                val params = inputData.fromData()
                downloadBitmap(params)
                Result.success()
            } catch (e: Exception) {
                Result.failure()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            12345,
            notificationManager.buildNotification()
        )
    }

    /**
     * The factory for this worker.
     *
     * @param notificationManager The provider for the notification manager.
     */
    public class WorkerFactory2(
        private val notificationManager: Provider<*>,
    ) : WorkerProvider {
        override fun createWorker(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker = DownloadImageWorker(
            appContext,
            notificationManager.get() as SharingNotifier,
            params
        )
    }

    public class WorkParams(public val url: String, public val isDownloadToGallery: Boolean) {
        override fun toString(): String {
            return "WorkParams(url=$url, isDownloadToGallery=$isDownloadToGallery)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WorkParams) return false
            return other.let { (url == it.url) && (isDownloadToGallery == it.isDownloadToGallery) }
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + if (isDownloadToGallery) 1 else 0
            return result
        }
    }

    public companion object {
        /**
         * A missing URL becomes empty, so the URL constructor throws and the work fails; a missing
         * flag defaults to a gallery save.
         */
        private fun Data.fromData(): WorkParams = WorkParams(getString("IMAGE_URL").orEmpty(), getBoolean("IMAGE_DST", true))

        private fun WorkParams.toData(): Data = workDataOf(
            "IMAGE_URL" to url,
            "IMAGE_DST" to isDownloadToGallery
        )

        public fun enqueue(
            params: WorkParams,
            context: Context
        ): UUID {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val inputData = params.toData()
            val request = OneTimeWorkRequestBuilder<DownloadImageWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

            val workManager = WorkManager.getInstance(context)
            // The URL is the unique work name, so enqueuing the same URL again cancels a running
            // download of it and restarts it.
            workManager.enqueueUniqueWork(
                params.url,
                ExistingWorkPolicy.REPLACE,
                request
            )

            return request.id
        }
    }
}
