/*
 * Moves chat attachments between content providers, the app's external Downloads directory and
 * viewer apps. openFilePicker launches a picker under an image or file request code.
 * resolveUriToPath then copies the picked content into the Downloads directory, re-encoding images
 * as JPEG of at most 2 MB. Downloads become Fetch requests aimed at the same directory.
 * isDownloaded, isFileComplete and openFile look files up there again, reducing names to their
 * last path segment as the writers do.
 */
package ro.fenroren.chatasyncorange.utils

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ro.fenroren.chatasyncorange.di.ChatComponent

import storage.directoryNotCreated

object FileUtils {

    private val SUPPORTED_MIME_IMAGE_TYPES = "image/*"
    private val SUPPORTED_MIME_FILE_TYPES =
            "$SUPPORTED_MIME_IMAGE_TYPES|application/pdf|${"text/plain"}"

    /**
     * openFilePicker picks 206 when the MIME type contains "image" and 205 otherwise, so the
     * caller can tell the results apart.
     */
    private const val GET_FILE_FROM_EXPLORER = 205
    private const val GET_IMAGE_FROM_EXPLORER = 206

    private const val MAX_FILE_SIZE = 2 * 1024 * 1024 // 2MB
    private const val LOWEST_COMPRESS_QUALITY = 20
    private const val FETCH_NAMESPACE = "ChatDownloads"

    fun getFileRequestCode(): Int = GET_FILE_FROM_EXPLORER
    fun getImageRequestCode(): Int = GET_IMAGE_FROM_EXPLORER
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and callers pass the
     * result straight into File(parent, child).
     */
    fun getDownloadDirectory(): File? = ChatComponent.getApplicationContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    fun getSupportedMimeImageTypes() = SUPPORTED_MIME_IMAGE_TYPES

    /**
     * Appends .pdf or .txt when the provider reports that MIME type but the display name lacks the
     * ending, so "report" with application/pdf becomes "report.pdf". Other types, or a null type,
     * keep the name.
     */
    private fun resolveFileName(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        val fileName = contentResolver.queryDisplayName(uri)

        val mimeType = context.contentResolver.getType(uri)
        var extension: String? = null

        if (mimeType.equals("application/pdf")) {
            if (!fileName.endsWith(".pdf")) {
                extension = ".pdf"
            }
        } else if (mimeType.equals("text/plain")) {
            if (!fileName.endsWith(".txt")) {
                extension = ".txt"
            }
        }

        return if (extension != null) "$fileName$extension" else fileName
    }

    /**
     * createTempFile adds a unique number and .jpg after the IMG_yyyyMMdd_HHmmss_ prefix in the
     * app's Pictures directory, so two calls in the same second still get different files. A
     * missing directory is only logged, and creation failures surface as IOException.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        val storageDir: File? = ChatComponent.getApplicationContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (directoryNotCreated(storageDir)) {
            Logger.logInfo("FileUtils", "Directory not created")
        }
        return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        )
    }

    fun deleteFile(filePath: String?) {
        try {
            filePath?.let { File(it).delete() }
        } catch (se: SecurityException) {
            se.printStackTrace()
        }

    }

    /**
     * Saves the download under the Downloads directory with the URL and Authorization header from
     * ChatComponent, at high priority on any network. For example, fileName "docs/a.pdf" is
     * written there as a.pdf.
     */
    fun createDownloadRequest(downloadId: Long, fileName: String): Request {
        val directory: File? = getDownloadDirectory()
        if (directoryNotCreated(directory)) {
            Logger.logInfo("FileUtils", "Directory not created")
        }
        val url = ChatComponent.createUrlForDownload(downloadId)
        // Keep only the last path segment so the file name cannot leave the download directory
        val filePath = File(directory, File(fileName).name).path
        val request = Request(url, filePath)
        request.addHeader("Authorization", ChatComponent.getDownloadAuthorizationHeader())
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        return request
    }

    /**
     * True whenever a file of that name exists there, even a partly written one; isFileComplete
     * also checks the expected size.
     */
    fun isDownloaded(name: String?): Boolean {
        if (name != null) {
            val file = File(getDownloadDirectory(), File(name).name)
            if (file.exists())
                return true
        }
        return false
    }

    fun getFileProviderAuthority(context: Context): String =
            context.applicationContext.packageName + ".provider"

    private fun isTooLarge(compressedOutput: ByteArrayOutputStream): Boolean =
            compressedOutput.toByteArray().size > MAX_FILE_SIZE

    /**
     * Tries quality 100, 90 and so on down to 20, resetting the buffer so only the last pass
     * remains, and stops at the first output of at most 2,097,152 bytes. After the pass at 20 the
     * counter drops to 10 and the loop ends. Output that is still too large throws
     * FileTooLargeException.
     */
    private fun compressToJpeg(bitmap: Bitmap): ByteArrayOutputStream {
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        do {
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            quality -= 10
        } while (isTooLarge(outputStream) && quality >= LOWEST_COMPRESS_QUALITY)
        if (isTooLarge(outputStream)) {
            throw FileTooLargeException()
        }
        return outputStream
    }

    /**
     * The temp file prefix is the text after the last dot, so "photo.png" gives "png" and a name
     * without a dot is used whole. Any exception deletes the partial file and yields null: an
     * undecodable stream, a prefix shorter than three characters or FileTooLargeException.
     */
    private fun decodeAndSaveImage(stream: InputStream, fileName: String): String? {
        var tempFile: File? = null
        return try {
            val bitmapImage = BitmapFactory.decodeStream(stream)
            val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
            val file = File.createTempFile(extension, ".jpg", getDownloadDirectory())
            tempFile = file
            val compressedImage = compressToJpeg(bitmapImage)
            FileOutputStream(file).use { output ->
                output.write(compressedImage.toByteArray())
                output.flush()
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            tempFile?.delete()
            null
        }
    }

    /**
     * An explicit file wins over the name; otherwise the name is reduced to its last segment and
     * looked up in the Downloads directory. Complete means the file exists, is non-empty and has a
     * length of exactly size. So size 0, a null size or a 900-byte file expected at 1000 all give
     * false.
     */
    fun isFileComplete(
        fileName: String? = null,
        size: Long?,
        file: File? = null
    ): Boolean {
        if ((fileName != null || file != null) && size != null) {
            val foundFile = file ?: File(getDownloadDirectory(), fileName?.let { File(it).name })
            if (foundFile.exists() && foundFile.length() > 0 && foundFile.length() == size)
                return true
        }
        return false
    }

    @Throws(IOException::class)
    fun copyStreamToFile(inputStream: InputStream, file: File) {
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * Reads DISPLAY_NAME from the first cursor row; a null cursor throws through !!.
     */
    private fun ContentResolver.queryDisplayName(uri: Uri): String {
        val cursor = this.query(uri, null, null, null, null)!!
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val name: String = cursor.getString(nameIndex)
        cursor.close()
        return name
    }

    /**
     * Allows four parallel downloads, reports progress every 500 ms, does not restart downloads
     * when the network returns, and keeps records under the ChatDownloads namespace.
     */
    fun createFetchConfig(context: Context): FetchConfiguration =
            FetchConfiguration.Builder(context)
                    .setDownloadConcurrentLimit(4)
                    .enableLogging(false)
                    .setProgressReportingInterval(500)
                    .enableRetryOnNetworkGain(false)
                    .setNamespace(FETCH_NAMESPACE)
                    .build()

    fun createFetchInstance(context: Context): Fetch {
        val fetch = Fetch.Impl.getInstance(createFetchConfig(context))
        fetch.setGlobalNetworkType(NetworkType.ALL)
        return fetch
    }

    fun openFilePicker(fragment: Fragment, mimeType: String?) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = mimeType
        } else {
            intent = Intent(Intent.ACTION_GET_CONTENT)
        }

        val requestCode = when {
            mimeType?.contains("image") == true -> GET_IMAGE_FROM_EXPLORER
            else -> GET_FILE_FROM_EXPLORER
        }

        try {
            fragment.startActivityForResult(intent, requestCode)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                    fragment.context,
                    "Nu exista aplicatie care sa poata procesa cererea.",
                    Toast.LENGTH_SHORT).show()
        }
    }

    fun getFileFromPath(fileName: String) = File(fileName)

    /**
     * "/data/a.pdf" gives "a.pdf", and a path ending in "/" gives an empty string.
     */
    fun getFileNameFromPath(absolutePath: String) = absolutePath.split("/").last()

    /**
     * Returns false only when the file is missing. Otherwise it returns true, even when no viewer
     * exists and a toast appears instead. The file is shared through a FileProvider URI whose type
     * comes from its extension.
     */
    fun openFile(context: Context, fileName: String): Boolean {
        val file = File(getDownloadDirectory(), File(fileName).name)
        if (!file.exists()) {
            return false
        }
        try {
            val mime = MimeTypeMap.getSingleton()
            val intent = Intent(Intent.ACTION_VIEW)
            val type = mime.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(file.name)
            )

            val uri = FileProvider.getUriForFile(
                    context,
                    getFileProviderAuthority(context),
                    file
            )

            intent.apply {
                // The flags assignment replaces all flags, so it must come before addFlags, or the
                // read grant the viewer needs would be lost.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, type)
            }

            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                    context,
                    "No application found that can open the file!",
                    Toast.LENGTH_SHORT
            ).show()
        }
        return true
    }

    /**
     * Images are always re-encoded into a fresh temp file, so the returned path differs from
     * filePath. Other files reuse an existing non-empty file of the same name without copying,
     * even if the contents differ; otherwise the stream is copied there. Returns null when the
     * provider gives no stream or saving fails.
     */
    fun resolveUriToPath(uri: Uri, context: Context, isJustImage: Boolean): String? {
        // Keep only the last path segment so the display name cannot leave the download directory
        val fileName = File(resolveFileName(context, uri)).name
        val file = File(getDownloadDirectory(), fileName)
        val filePath = file.absolutePath
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        return when {
            isJustImage -> inputStream.use { decodeAndSaveImage(it, fileName) }
            file.exists() && file.length() > 0L -> {
                inputStream.close()
                filePath
            }
            else -> {
                copyStreamToFile(inputStream, file)
                if (file.exists()) filePath else null
            }
        }
    }
}
