/*
 * Callbacks to start or cancel a download by position, and to request storage permission.
 */
package ro.fenroren.chatasyncorange.utils

interface DownloadActionListener {

    fun downloadFile(url:String, fileSize:Long?, position:Int)
    fun cancelDownload(position: Int)
    fun requestStoragePermissions()
}
