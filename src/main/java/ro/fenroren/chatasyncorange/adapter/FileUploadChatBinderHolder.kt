/*
 * Binds a chat message that is being uploaded to its data-bound row. bind returns early when the
 * message has no upload task. Otherwise it derives an uploaded byte count from the task's
 * percentage and lets updateFileStatus map the task status to a FileStatus with a size label. It
 * also hands the binding a click listener that opens or retries, and a cancel listener that
 * removes the message through ChatActionsListener.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources.BindingIds
import app.resources.ColorRes
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.FileUtils

class FileUploadChatBinderHolder(private val viewDataBinding: ViewDataBinding, val chatAdapterListener: ChatAdapter.ChatActionsListener) : RecyclerView.ViewHolder(viewDataBinding.root) {

    fun bind(chatMessage: ChatMessage) {
        // The touch listener is set before the early return, so rows without an upload task still
        // get it.
        itemView.setOnTouchListener(ChatUtils.ClickTouchListener)
        val uploadFileTask = chatMessage.uploadFileTask ?: return
        val fileStatus = ObservableField<FileStatus>()
        val clickListener = FileActionClickListener(uploadFileTask, fileStatus, this, chatMessage)
        val cancelClickListener = View.OnClickListener {
            chatAdapterListener.onMessageRemoved(chatMessage)
        }
        // Uploaded bytes are estimated from the percentage, multiplying before dividing: fileSize
        // 1000000 and progressInt 25 give 25000000 / 100 = 250000; a null size gives null.
        updateFileStatus(fileStatus, uploadFileTask, chatMessage.fileSize?.times(uploadFileTask.progressInt)?.div(100), chatMessage.fileSize)
        viewDataBinding.setVariable(BindingIds.chatMessage, chatMessage)
        viewDataBinding.setVariable(BindingIds.clickListener, clickListener)
        viewDataBinding.setVariable(BindingIds.cancelClickListener, cancelClickListener)
        viewDataBinding.setVariable(BindingIds.fileStatus, fileStatus)
        viewDataBinding.executePendingBindings()
    }

    fun updateFileStatus(observableField: ObservableField<FileStatus>, uploadFileTask: UploadFileTask, uploaded: Long?, size: Long?) {
        val newStatus: FileStatus
        if (uploadFileTask.status == UploadFileTask.Status.Uploading) {
            newStatus = FileStatus.UPLOADING
            // Sizes are divided by 1000, and a null uploaded shows as 0. For example, uploaded=250000
            // and size=1000000 give "250 din 1000 Kb".
            newStatus.fileDescription = ((if (uploaded == null) 0L else uploaded / 1000).toString() + " din " + (size?.div(1000)) + " Kb")
        } else if (uploadFileTask.status == UploadFileTask.Status.Failed) {
            newStatus = FileStatus.ERROR
            newStatus.fileDescription = "Eroare la incarcare"
        } else {
            newStatus = FileStatus.OPEN
            newStatus.fileDescription = (size?.div(1000)).toString() + " Kb"
        }
        observableField.set(newStatus)
    }

    enum class FileStatus(val info: String,
                          val colorRes: Int,
                          val showProgressBar: Boolean = false,
                          val showDismissBtn: Boolean = false) {
        /**
         * UPLOADING and ERROR turn on the dismiss flag, and only UPLOADING shows the progress bar;
         * OPEN leaves both off.
         */
        UPLOADING("", ColorRes.d4m_color_grey_5, true, true),
        OPEN("Deschide", ColorRes.d4m_color_grey_5),
        ERROR("Reincearca", ColorRes.d4m_color_functional_red, false, true);

        /**
         * The description is stored on the enum constant, so all rows with the same status share
         * it and the last update wins.
         */
        var fileDescription: String? = ""
    }

    /**
     * Reads task.status when clicked rather than at bind, so Completed opens the file, Failed asks
     * for a retry, and Uploading does nothing.
     */
    private class FileActionClickListener(val task: UploadFileTask,
                                          val field: ObservableField<FileStatus>,
                                          val holder: FileUploadChatBinderHolder,
                                          val message: ChatMessage) : View.OnClickListener {
        override fun onClick(v: View) {
            if (task.status == UploadFileTask.Status.Completed) {
                // The status is set to OPEN before opening; fileName must be non-null here, or the
                // !! throws.
                field.set(FileStatus.OPEN)
                val context = v.context
                FileUtils.openFile(context, message.fileName!!)
            } else if (task.status == UploadFileTask.Status.Failed) {
                holder.chatAdapterListener.onMessageRetry(message)
            }
        }
    }

}
