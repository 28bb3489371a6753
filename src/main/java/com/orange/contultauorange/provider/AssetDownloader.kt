/*
 * Downloads a named zip asset from the ApiEndpoints host, saves it in the app's files directory,
 * extracts it there and records whether extraction worked in AppPreferences under the archive's
 * name. downloadAsset starts the chain: the HTTP call runs on the io scheduler, then
 * writeResponseBodyToDisk and unzip each move their work to the computation scheduler. Each
 * failure callback, and both unzip outcomes, clear downloadInProgress, which lets the next
 * download start. All subscriptions are added to one CompositeDisposable.
 */
package com.orange.contultauorange.provider

import android.content.Context
import app.endpoints.ApiEndpoints
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.viewmodel.ZipIO
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

class AssetDownloader(
    val context: Context,
    val preferencesProvider: AppPreferences
) {
    private interface AssetApiService {
        @Streaming
        @GET
        fun downloadFile(@Url url: String): Observable<Response<ResponseBody>>
    }

    @Volatile
    private var downloadInProgress = false
    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://${ApiEndpoints.orangeServerHostname}")
        .client(OkHttpClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    private val disposables = CompositeDisposable()
    private var downloadService: AssetApiService = retrofit.create(AssetApiService::class.java)

    companion object {
        private const val CONFIG_PATH = "/aplicatii/config/"
        const val TAG = "AssetDownloader"
    }

    /**
     * A successful response with a body goes on to the write step with the flag still set; any
     * other response ends the attempt.
     */
    private fun onDownloadResponse(assetName: String, it: Response<ResponseBody>) {
        val body = it.body()
        if (it.isSuccessful && body != null) {
            Logger.logWarning(TAG, "Download successful")
            writeResponseBodyToDisk(body, assetName)
        } else {
            Logger.logTag(TAG, "Failed to get asset ${it.errorBody()}")
            downloadInProgress = false
        }
    }

    private fun onDownloadError(e: Throwable) {
        Logger.logTag(TAG, "Failed to get asset ${e.message}")
        downloadInProgress = false
    }

    /**
     * Called from onWriteSuccess with filesDir as destination, so entries land beside the
     * downloaded archive.
     */
    private fun unzip(zipFile: File, destination: File?) {
        Logger.logWarning(TAG, "Unzipping contents of file")

        // Without a destination, extract next to the archive into a folder named after it
        val rootFolder = destination
            ?: File(
                "${zipFile.parentFile?.absolutePath}${File.separator}${zipFile.nameWithoutExtension}"
            )
        if (!rootFolder.exists()) {
            rootFolder.mkdirs()
        }

        Observable.fromCallable {
            unzipFile(zipFile, rootFolder)
        }
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    onUnzipSuccess(zipFile)
                },
                {
                    onUnzipError(zipFile, it)
                }
            )
            .addTo(disposables)
    }

    /**
     * The key is the archive's file name, which equals assetName when assetName has no separator,
     * so downloadAsset will skip this asset next time.
     */
    private fun onUnzipSuccess(zipFile: File) {
        Logger.logWarning(TAG, "Successfully unzipped file")
        preferencesProvider.setBoolean(zipFile.name, true)
        downloadInProgress = false
    }

    private fun onUnzipError(zipFile: File, e: Throwable) {
        Logger.logTag(TAG, "Failed unzipping file")
        preferencesProvider.setBoolean(zipFile.name, false)
        downloadInProgress = false
    }

    /**
     * The sequence is lazy, so each entry passes the path check, folder creation and copy before
     * the next is read, and an entry that fails the check stops extraction after earlier entries
     * were already written.
     */
    private fun unzipFile(zipFile: File, rootFolder: File) {
        val rootPath = rootFolder.canonicalPath
        ZipFile(zipFile).use { zip ->
            zip
                .entries()
                .asSequence()
                .map {
                    val entryDestination = File(rootFolder.absolutePath + File.separator + it.name)
                    val entryPath = entryDestination.canonicalPath
                    // Appending the separator stops a sibling such as /data/files2 passing as
                    // inside /data/files, and a name like ../x resolving above the root throws
                    // here.
                    if (entryPath != rootPath && !entryPath.startsWith(rootPath + File.separator)) {
                        throw IOException("Zip entry outside target folder: ${it.name}")
                    }
                    ZipIO(it, entryDestination)
                }
                .map {
                    // Folders are created only as parents of entries, and directory entries are
                    // filtered out below, so an empty folder in the archive is not created.
                    it.output.parentFile?.run {
                        if (!exists()) mkdirs()
                    }
                    it
                }
                .filter { !it.entry.isDirectory }
                .forEach {
                    zip.getInputStream(it.entry).use { input ->
                        it.output.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
        }
    }


    /**
     * Moves the copy off the io thread; the returned File is passed to onWriteSuccess.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, assetName: String) {
        Logger.logWarning(TAG, "Writing file to disk...")
        Observable.fromCallable {
            writeBodyToFile(assetName, body)
        }
            .subscribeOn(Schedulers.computation())
            .subscribe(
                { onWriteSuccess(it) },
                { error -> onWriteError(error) }
            )
            .addTo(disposables)
    }

    private fun writeBodyToFile(
        assetName: String,
        body: ResponseBody
    ): File {
        // Writes to filesDir/assetName, replacing any earlier file with that name.
        val futureStudioIconFile = File(context.filesDir.toString() + File.separator + assetName)
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = body.byteStream()
            outputStream = FileOutputStream(futureStudioIconFile)
            val fileReader = ByteArray(4096)
            var read: Int
            // read returns -1 at end of stream; otherwise only the first read bytes of the buffer
            // are written.
            while (inputStream.read(fileReader).also { read = it } != -1) {
                outputStream.write(fileReader, 0, read)
            }
            outputStream.flush()
            return futureStudioIconFile
        } finally {
            // Both streams are closed whether the copy finishes or throws; a thrown exception
            // reaches onWriteError through fromCallable.
            inputStream?.close()
            outputStream?.close()
        }
    }

    private fun onWriteSuccess(it: File) {
        Logger.logWarning(TAG, "Successfully wrote file to disk")
        unzip(it, context.filesDir)
    }

    private fun onWriteError(error: Throwable) {
        Logger.logTag(TAG, "Failed writing file")
        downloadInProgress = false
    }

    /**
     * Synchronized so two callers cannot both see the flag false before it is set.
     */
    @Synchronized
    fun downloadAsset(assetName: String) {
        if (downloadInProgress) {
            Logger.logError(TAG, "Aborting...download in progress")
            return
        }
        // Skips only when the file exists and its unzip was recorded as successful; a failed unzip
        // stores false, so the next call downloads again.
        if (File(context.filesDir, assetName).exists() && preferencesProvider.getBoolean(assetName, false)) {
            Logger.logError(TAG, "File already downloaded and unzipped successfully before, aborting download")
            return
        }
        downloadInProgress = true
        Logger.logWarning(TAG, "Downloading...")
        // Requests CONFIG_PATH followed by assetName, for example /aplicatii/config/name.zip for
        // the asset name.zip.
        downloadService
            .downloadFile(CONFIG_PATH + assetName)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onDownloadResponse(assetName, it) },
                { onDownloadError(it) }
            )
            .addTo(disposables)
    }
}
