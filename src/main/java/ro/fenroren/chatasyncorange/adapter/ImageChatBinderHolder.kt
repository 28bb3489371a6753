/*
 * Binds an image-message row. Each bind builds fresh observable progress and status values and
 * sets them, with the message and two click listeners, as data-binding variables, then binds the
 * date header. The status starts as OPEN when FileUtils reports the file complete, and as DOWNLOAD
 * when nothing has been downloaded yet. Otherwise it is left empty, so updateFileStatus derives it
 * from the row's Download. The click listener opens a complete file or asks the adapter listener
 * to fetch it, and the cancel listener passes the download's id back.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import com.tonyodev.fetch2.Status
import app.resources.BindingIds
import app.resources.ColorRes
import chat.viewmodel.ChatViewModel
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.utils.ChatFileFetcherListener
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.PermissionUtils
import kotlin.math.max

class ImageChatBinderHolder(
    viewDataBinding: ViewDataBinding,
    val adapterListener: ChatAdapter.ChatAdapterListener
) : ChatBaseHolder(viewDataBinding) {

    fun bind(
        chatMessage: ChatMessage,
        downloadInfo: ChatFileFetcherListener.DownloadDataInfo?,
        showHeaderDate: Boolean
    ) {
        // This Download is captured at bind time, so both click listeners read its progress and id
        // from this snapshot until the row is bound again.
        val download = downloadInfo?.download
        val downloadProgress = ObservableInt(0)
        val fileStatus = ObservableField<FileStatus>()
        if (FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize)) {
            fileStatus.set(FileStatus.OPEN)
        } else if (!FileUtils.isDownloaded(chatMessage.fileName)) {
            fileStatus.set(FileStatus.DOWNLOAD)
        }

        val clickListener = View.OnClickListener {
            ChatViewModel.setDisconnectOnStop(false)
            // Without storage permission the click only calls onRefresh, and disconnect-on-stop
            // has already been turned off by the line above.
            if (!PermissionUtils.hasStoragePermission(binding.root.context)) {
                adapterListener.onRefresh()
                return@OnClickListener
            }

            if (FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize)) {
                fileStatus.set(FileStatus.OPEN)
                FileUtils.openFile(it.context, chatMessage.fileName!!)
            } else {
                // adapterPosition is read when the click happens, not at bind time.
                adapterListener.onMessageUpdated(chatMessage.fileName, chatMessage.id, adapterPosition)
            }

            if (download != null) {
                // Clamps negative progress to 0 here, unlike the bind-time set below.
                downloadProgress.set(max(0, download.progress))
            }
        }
        val cancelClickListener = View.OnClickListener {
            if (download != null) {
                adapterListener.onPositionChanged(download.id)
            }
        }
        val currentDownload = downloadInfo?.download
        if (currentDownload != null) {
            downloadProgress.set(currentDownload.progress)
        }

        // download?.status and download?.downloaded are null when the row has no download info, which leads
        // to the DOWNLOAD branch below.
        updateFileStatus(fileStatus, download?.status, download?.downloaded, chatMessage.fileSize)
        binding.setVariable(BindingIds.downloadProgress, downloadProgress)
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        binding.setVariable(BindingIds.clickListener, clickListener)
        binding.setVariable(BindingIds.cancelClickListener, cancelClickListener)
        binding.setVariable(BindingIds.fileStatus, fileStatus)
        binding.setVariable(BindingIds.imageDownloaded, FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize))

        binding.executePendingBindings()
        bindDateHeader(chatMessage, showHeaderDate)
    }

    /**
     * A status that is already set keeps its constant and only gets its size text: 2,500,000 bytes
     * becomes "2500 Kb" by integer division by 1000. An unset status is picked from the download
     * state, with QUEUED shown as DOWNLOADING. Any other status, or none at all, shows DOWNLOAD.
     */
    fun updateFileStatus(statusField: ObservableField<FileStatus>,
                         downloadStaus: Status?,
                         downloaded: Long?,
                         size: Long?) {
        var value = statusField.get()
        if (value != null) {
            value.fileDescription = "${size?.div(1000)} Kb"
        } else {
            value = when (downloadStaus) {
                Status.DOWNLOADING -> {
                    val downloadCompleted = downloaded?.div(1000)
                    FileStatus.DOWNLOADING.apply {
                        // For 300,000 of 2,500,000 bytes this reads "300 din 2500 Kb".
                        fileDescription = "${downloadCompleted} din ${size?.div(1000)} Kb"
                    }
                }
                Status.QUEUED -> {
                    val downloadCompleted = downloaded?.div(1000)
                    FileStatus.DOWNLOADING.apply {
                        fileDescription = "${downloadCompleted} din ${size?.div(1000)} Kb"
                    }
                }
                Status.FAILED -> FileStatus.ERROR.apply {
                    fileDescription = "Eroare la incarcare"
                }
                else -> FileStatus.DOWNLOAD.apply {
                    fileDescription="${size?.div(1000)} Kb"
                }
            }
        }

        statusField.set(value)
    }

    /**
     * info and colorRes give each state's label and color, and only DOWNLOADING shows a progress
     * bar. fileDescription is a var on the constant itself, so all rows using the same constant
     * share one value, and the most recent bind sets it.
     */
    enum class FileStatus(val info: String, val colorRes: Int,
                          val showProgressBar : Boolean = false) {
        DOWNLOAD("Descarca", ColorRes.d4m_color_grey_5),
        DOWNLOADING("", ColorRes.d4m_color_grey_5, true),
        OPEN("Deschide", ColorRes.d4m_color_grey_5),
        ERROR("Reincearca", ColorRes.d4m_color_functional_red);
        var fileDescription = ""
    }
}
