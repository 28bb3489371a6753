/*
 * Downloads a URL into a MyCarrier subfolder of the app's external documents directory, then opens
 * it in a viewer app. downloadFile does blocking network and file IO: it guesses a file name from
 * the URL, Content-Disposition and MIME type, refuses names that resolve outside the folder, and
 * sends the WebView cookies for that URL with the request. Only after the copy succeeds does it
 * post openFile to the main looper. openFile builds a FileProvider content URI and starts an
 * ACTION_VIEW intent; failures there show as toasts one second later.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dynatrace.android.callback.Callback
import com.orange.contultauorange.util.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class FileDownloader(private val context: Context?) {

    /**
     * Recomputed on every access. If the context or the external files dir is null, toString turns
     * it into the text "null" at the start of the path.
     */
    private val documentsFolder: File
        get() = File(context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + "MyCarrier")

    private fun openFile(mimeType: String?, fileName: String?, folderPath: File) {
        try {
            // A missing name falls back to "default". The authority is the package name plus
            // ".provider", which must match the FileProvider the app declares.
            val fName = fileName ?: "default"
            val path = context?.let {
                FileProvider.getUriForFile(
                    it,
                    "${it.packageName}.provider",
                    File("$folderPath${File.separator}$fName")
                )
            }
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                // A null or empty MIME type is opened as a PDF.
                setDataAndType(path, if (TextUtils.isEmpty(mimeType)) "application/pdf" else mimeType)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            context?.startActivity(intent)

        } catch (ane: ActivityNotFoundException) {
            showToastDelayed("A aparut o eroare la deschiderea fisierului")
        } catch (ile: IllegalArgumentException) {
            Logger.logTag(this, ile.message)
            showToastDelayed("Nu am putut deschide fisierul downloadat. Ne cerem scuze")
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks, so a guessed name cannot place the file outside
     * the folder. The trailing separator stops a sibling such as MyCarrierX from matching. Any
     * IOException counts as outside.
     */
    private fun isInsideFolder(file: File, folder: File): Boolean {
        return try {
            file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Posts to the main looper, so this can be called from the download thread; the toast appears
     * after 1000 ms.
     */
    private fun showToastDelayed(message: String) {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun downloadFile(url: String?, contentDisposition: String?, mimeType: String?) {
        var fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        if (fileName.isNotEmpty()) {
            // Drops the last character, for example "report.pdf;" becomes "report.pdf".
            if (fileName.contains(";")) {
                fileName = fileName.substring(0, fileName.length - 1)
            }

            val folderPath = documentsFolder
            // The mkdirs result is not checked; a missing folder surfaces later as an IOException
            // from FileOutputStream.
            folderPath.mkdirs()
            val targetFile = File(folderPath.toString() + File.separator + fileName)
            // A name that escapes the folder ends the download silently, with no file written and
            // nothing opened.
            if (!isInsideFolder(targetFile, folderPath)) {
                return
            }
            try {
                // Sends the cookies WebView holds for this URL, plus a fixed Referer, so the
                // server sees the same cookies the page had.
                CookieManager.getInstance().setAcceptCookie(true)
                val connection = URL(url).openConnection()
                Callback.openConnection(connection)
                val cookie = CookieManager.getInstance().getCookie(url)
                connection.addRequestProperty("Cookie", cookie)
                connection.addRequestProperty("Referer", "https://www.carrier.example/myaccount")

                FileOutputStream(targetFile).use { fileOutputStream ->
                    val b = ByteArray(1024)
                    var count: Int
                    Callback.getInputStream(connection).use { inputStream ->
                        while (inputStream.read(b).also { count = it } != -1) {
                            fileOutputStream.write(b, 0, count)
                        }
                    }
                    fileOutputStream.flush()
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

            // Opening is posted to the main looper only once the file has been fully written and
            // closed.
            val safeFileName = fileName
            val safeMimeType = mimeType
            val safeFolderPathFile = folderPath
            Handler(Looper.getMainLooper()).post {
                openFile(
                    safeMimeType,
                    safeFileName,
                    safeFolderPathFile
                )
            }
        }
    }

}
