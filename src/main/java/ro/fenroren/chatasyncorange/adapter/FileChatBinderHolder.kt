/*
 * Binds a chat message carrying a downloadable file to its data-bound row. bind first sets a
 * FileStatus from the file on disk. It then builds listeners that open the file, request a
 * download or cancel one through ChatAdapterListener. updateFileStatus then picks the label text,
 * and all values are pushed into the binding. The progress and status observables are created anew
 * on each bind, while FileStatus constants and their descriptions are shared by every row.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import app.resources.ColorRes
import chat.viewmodel.ChatViewModel
import com.tonyodev.fetch2.Status
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatFileFetcherListener
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.PermissionUtils

class FileChatBinderHolder(viewDataBinding: ViewDataBinding,
                           val chatAdapterListener: ChatAdapter.ChatAdapterListener) : ChatBaseHolder(viewDataBinding) {

    fun bind(chatMessage: ChatMessage, info: ChatFileFetcherListener.DownloadDataInfo?, showDateHeader: Boolean) {
        val download = info?.download
        val mDownloadProgress = ObservableInt(0)
        val fileStatus = ObservableField<FileStatus>()
        // A file on disk that matches the expected size starts as OPEN, and a file not yet present
        // starts as DOWNLOAD; any other case leaves the status null, so updateFileStatus decides
        // from the download state.
        if (FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize)) {
            fileStatus.set(FileStatus.OPEN)
        } else if (!FileUtils.isDownloaded(chatMessage.fileName)) {
            fileStatus.set(FileStatus.DOWNLOAD)
        }
        val clickListener = View.OnClickListener { v ->
            ChatViewModel.setDisconnectOnStop(false)
            val rootView = binding.root
            val permissions = PermissionUtils.hasStoragePermission(rootView.context)
            // Without storage permission the click only asks the adapter to refresh and stops
            // there.
            if (!permissions) {
                chatAdapterListener.onRefresh()
                return@OnClickListener
            }
            // Checked again at click time, so a file that completed after bind opens instead of
            // being requested again.
            if (FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize)) {
                fileStatus.set(FileStatus.OPEN)
                val context = v.context
                FileUtils.openFile(context, chatMessage.fileName!!)
            } else {
                // Otherwise the adapter receives the file name, message id and this row's current
                // adapterPosition.
                chatAdapterListener.onMessageUpdated(chatMessage.fileName, chatMessage.id, adapterPosition)
            }
            if (download != null) {
                // Progress is clamped so a negative value shows as 0; download is the one captured
                // when bind ran.
                mDownloadProgress.set(Math.max(0, download.progress))
            }
        }
        // Cancel acts only when a download was known at bind time, passing its id to
        // onPositionChanged.
        val cancelClickListener = View.OnClickListener {
            if (download != null) {
                val downloadId = download.id
                chatAdapterListener.onPositionChanged(downloadId)
            }
        }
        // At bind time the raw progress is used, without the clamp the click listener applies.
        if (info != null && info.download != null) {
            mDownloadProgress.set(info.download!!.progress)
        }
        // Runs after the disk check, so an OPEN or DOWNLOAD status found there wins over the
        // download state.
        updateFileStatus(fileStatus, download?.status, download?.downloaded, chatMessage.fileSize)
        binding.setVariable(BindingIds.downloadProgress, mDownloadProgress)
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        binding.setVariable(BindingIds.clickListener, clickListener)
        binding.setVariable(BindingIds.cancelClickListener, cancelClickListener)
        binding.setVariable(BindingIds.fileStatus, fileStatus)
        binding.executePendingBindings()
        bindDateHeader(chatMessage, showDateHeader)
    }

    /**
     * size is the file size in bytes and is shown in Kb by integer division. For example, 2048000
     * becomes "2048 Kb", and a null size becomes "null Kb".
     */
    fun updateFileStatus(observableField: ObservableField<FileStatus>, status: Status?, downloaded: Long?, size: Long?) {
        // A status that is already set, for example by the disk check in bind, is kept, and only
        // its description is refreshed.
        val lastStatus = observableField.get()
        val newStatus: FileStatus
        if (lastStatus != null) {
            newStatus = lastStatus
            newStatus.fileDescription = (size?.div(1000)).toString() + " Kb"
        } else if (status == Status.DOWNLOADING || status == Status.QUEUED) {
            newStatus = FileStatus.DOWNLOADING
            newStatus.fileDescription = (downloaded?.div(1000)).toString() + " din " + (size?.div(1000)) + " Kb"
        } else if (status == Status.FAILED) {
            newStatus = FileStatus.ERROR
            newStatus.fileDescription = "Eroare la incarcare"
        } else {
            newStatus = FileStatus.DOWNLOAD
            newStatus.fileDescription = (size?.div(1000)).toString() + " Kb"
        }
        observableField.set(newStatus)
    }

    enum class FileStatus(val info: String,
                          val colorRes: Int,
                          val showProgressBar: Boolean = false) {
        DOWNLOAD("Descarca", ColorRes.d4m_color_grey_5),
        DOWNLOADING("", ColorRes.d4m_color_grey_5, true),
        OPEN("Deschide", ColorRes.d4m_color_grey_5),
        ERROR("Reincearca", ColorRes.d4m_color_functional_red);

        /**
         * The description is stored on the enum constant, so every row with the same status shares
         * one value and the last update wins.
         */
        var fileDescription: String? = ""
    }
}
