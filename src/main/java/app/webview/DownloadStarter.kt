/*
 * Handles WebView download requests by starting a new background thread for each one. That thread
 * passes the URL, content disposition and MIME type to a fresh FileDownloader; the user agent and
 * content length are not used.
 */
package app.webview

import android.content.Context
import android.webkit.DownloadListener

class DownloadStarter(private val context: Context?) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        val fileDownloader = FileDownloader(context)
        // The download does blocking network IO, so it cannot run on the main thread where WebView
        // calls this listener.
        DownloadThread(fileDownloader, url, contentDisposition, mimetype).start()
    }

    private class DownloadThread(
        private val fileDownloader: FileDownloader,
        private val url: String,
        private val contentDisposition: String,
        private val mimeType: String
    ) : Thread() {

        override fun run() {
            fileDownloader.downloadFile(url, contentDisposition, mimeType)
        }
    }

}
