/*
 * Feeds a RecyclerView of chat rows from three sources stacked in one position space. An optional
 * header message sits at position 0, then a list of pending messages, then a PagedList that
 * AsyncPagedListDiffer diffs in the background. getMessageAt maps an adapter position onto
 * whichever source holds it, and every notify call, including those the differ makes, is shifted
 * by countExtraItems() to match. A row's view type is an index into ChatViewType.values(), which
 * picks both the layout and the holder class; onBindViewHolder then casts the holder according to
 * the message's DataType. Download progress arrives through the fetch listener callbacks, is
 * stored in downloadedMap, and rebinds the row whose position the stored info records.
 */
package ro.fenroren.chatasyncorange.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tonyodev.fetch2.Download
import app.resources.LayoutResources
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessage.ChatViewType
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType
import ro.fenroren.chatasyncorange.utils.ChatFileFetcherListener
import ro.fenroren.chatasyncorange.utils.ChatViewCallback
import ro.fenroren.chatasyncorange.utils.DateUtils
import ro.fenroren.chatasyncorange.utils.Logger

/**
 * downloadedMap is keyed by download id and is the map object the caller passed in, so entries
 * added through addDownloadInfo also land in the caller's map; firstAlertPending stays true until
 * the first Authentication row is bound.
 */
class ChatAdapter(private val chatListener: ChatAdapterListener,
                  val downloadedMap: HashMap<Int, ChatFileFetcherListener.DownloadDataInfo>,
                  private var firstAlertPending: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ChatFileFetcherListener.AdapterFileFetchListener {
    /**
     * The differ reports positions within the paged list, but the header and pending messages sit
     * before the paged items, so every position it reports is shifted by countExtraItems().
     */
    private val differ = AsyncPagedListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) =
            notifyItemRangeInserted(position + countExtraItems(), count)

        override fun onRemoved(position: Int, count: Int) =
            notifyItemRangeRemoved(position + countExtraItems(), count)

        override fun onMoved(fromPosition: Int, toPosition: Int) =
            notifyItemMoved(fromPosition + countExtraItems(), toPosition + countExtraItems())

        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position + countExtraItems(), count, payload)
    }, AsyncDifferConfig.Builder(ChatMessageDiffCallback).build())

    val currentList: PagedList<ChatMessage>?
        get() = differ.currentList

    /**
     * The differ reports its changes through the callback above, where they are already offset
     * past the header and pending rows.
     */
    fun submitList(list: PagedList<ChatMessage>?) = differ.submitList(list)

    private var headerMessage: ChatMessage? = null
    private var typingVisible = false // tracks if typing is active
    /**
     * Pending messages shown between the header and the paged items; submitPendingMessages
     * replaces them all at once.
     */
    private val messages = ArrayList<ChatMessage>()

    /**
     * Scans every stored download linearly and returns the first one whose recorded position
     * equals this adapter position; rows with no matching download get null.
     */
    private fun findDownloadInfoByPosition(i: Int): ChatFileFetcherListener.DownloadDataInfo? {
        for (downloadInfoList in downloadedMap.values) {
            if (downloadInfoList.position == i) {
                return downloadInfoList
            }
        }
        return null
    }

    /**
     * Number of rows before the first paged item: a header plus 3 pending messages gives 4, so
     * paged item 0 sits at adapter position 4.
     */
    private fun countExtraItems() : Int = messages.size + if (headerMessage != null) 1 else 0

    /**
     * Compares a row's date with the row at i + 1. A zero timestamp hides the header, index 0
     * always shows it, a missing date hides it, and a missing next row or next date shows it.
     * getMessageAt returns null past the last row, so the final row always gets a header when it
     * has a nonzero date. Otherwise the header shows only when the two dates fall on different
     * days.
     */
    private fun shouldShowDateHeader(i: Int): Boolean {
        val chatMessage: ChatMessage? = getMessageAt(i)
        if (chatMessage != null && chatMessage.date?.time == 0L) {
            return false
        }
        if (chatMessage?.index == 0L) {
            return true
        }
        val nextChatMessage: ChatMessage? = getMessageAt(i + 1)
        if (chatMessage?.date == null) {
            return false
        }
        if (nextChatMessage?.date == null) {
            return true
        }
        return !DateUtils.isSameDay(chatMessage.date, nextChatMessage.date)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Clears the Glide request bound to an image holder's view.
        if (holder is ImageChatBinderHolder &&
            holder.itemView.findViewById<ImageView>(ViewIds.chatDocumentMessageContentImage) != null) {
            // Glide's clear cancels any load still in flight for that ImageView, so a recycled
            // holder does not later show the previous message's image.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(ViewIds.chatDocumentMessageContentImage))
        }
    }

    /**
     * Positions with no message (out of range, or a paged placeholder) or no message type are left
     * unbound, so the holder keeps whatever it showed last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chatMessage: ChatMessage? = getMessageAt(position)
        val shouldShowDateHeader = shouldShowDateHeader(position)
        val messageType: DataType? = chatMessage?.messageType
        if (chatMessage == null || messageType == null) {
            Logger.logDebug("TAG", "Don't bind nothing")
            return
        }
        // Each branch casts the holder to a class built in onCreateViewHolder from the view type's
        // dataType. A message whose messageType maps to a different holder class would throw
        // ClassCastException here.
        when (messageType) {
            DataType.Text, DataType.Wellcome, DataType.System, DataType.SystemWelcome -> {
                (holder as TextBubbleViewHolder).bindText(
                    chatMessage,
                    typingVisible,
                    shouldShowDateHeader
                )
            }
            DataType.File -> {
                (holder as FileChatBinderHolder).bind(
                    chatMessage,
                    findDownloadInfoByPosition(position),
                    shouldShowDateHeader
                )
            }
            DataType.Image -> {
                (holder as ImageChatBinderHolder).bind(
                    chatMessage,
                    findDownloadInfoByPosition(position),
                    shouldShowDateHeader
                )
            }
            DataType.Typing -> {
                (holder as TypingIndicatorViewHolder).bind(chatMessage)
            }
            DataType.DispositionCode -> {
                (holder as FeedbackViewHolder).bind(chatMessage)
            }
            DataType.FileUpload -> {
                (holder as FileUploadChatBinderHolder).bind(chatMessage)
            }
            DataType.ImageUpload -> {
                (holder as FileUploadChatBinderHolder).bind(chatMessage)
            }
            DataType.DjingoText -> {
                (holder as TextBubbleViewHolder).bindText(chatMessage, typingVisible, shouldShowDateHeader)
            }
            DataType.WelcomeDjingo -> {
                (holder as TextMessageViewHolder).bindText(chatMessage, typingVisible, shouldShowDateHeader)
            }
            DataType.SuggestedActions -> {
                (holder as SuggestedActionsViewHolder).bindDateHeader(chatMessage, shouldShowDateHeader)
            }
            DataType.HeroCard -> {
                (holder as ActionOptionsViewHolder).bindDateHeader(chatMessage, shouldShowDateHeader)
            }
            DataType.DjingoSpeak -> {
                (holder as IconOptionsViewHolder).bindDateHeader(chatMessage, shouldShowDateHeader)
            }
            DataType.Authentication -> {
                (holder as ChatMessageViewHolder).bindMessage(chatMessage,
                    firstAlertPending,
                    shouldShowDateHeader
                )
                // The flag goes to the first Authentication row bound and is then cleared for the
                // whole adapter, so every later bind, including a rebind of that same row,
                // receives false.
                firstAlertPending = false
            }
            DataType.SystemEndChat -> {
                (holder as PlainMessageViewHolder).bindDateHeader(chatMessage, shouldShowDateHeader)
            }
            else -> {
                (holder as TextBubbleViewHolder).bindText(chatMessage, typingVisible, shouldShowDateHeader)
            }
        }
    }

    /**
     * Stores the newest Download snapshot on the entry registered under its id and rebinds the row
     * at that entry's recorded position; ids with no entry in downloadedMap are ignored.
     */
    override fun onFileChanged(download: Download) {
        val downloadInfo: ChatFileFetcherListener.DownloadDataInfo? = downloadedMap[download.id]

        if (downloadInfo != null) {
            downloadInfo.download = download
        }

        if (downloadInfo != null) {
            notifyItemChanged(downloadInfo.position)
        }
    }

    /**
     * Paged items, placeholders included when the PagedList uses them, plus the header and pending
     * rows.
     */
    override fun getItemCount(): Int = differ.itemCount + countExtraItems()

    /**
     * Returns the message's uniqueViewTypeForAdapter, or 0 when the position has no message.
     * onCreateViewHolder uses this value as an index into ChatViewType.values(), so it must be a
     * valid ordinal.
     */
    override fun getItemViewType(i: Int): Int {
        val chatMessage: ChatMessage? = getMessageAt(i)
        return chatMessage?.uniqueViewTypeForAdapter ?: 0
    }

    /**
     * Same work as onFileChanged: refreshes the stored Download and rebinds its row.
     */
    override fun onAddedToList(download: Download) {
        val downloadInfo: ChatFileFetcherListener.DownloadDataInfo? = downloadedMap[download.id]

        if (downloadInfo != null) {
            downloadInfo.download = download
        }
        if (downloadInfo != null) {
            notifyItemChanged(downloadInfo.position)
        }
    }

    /**
     * The layout comes from the ChatViewType constant and the holder class from that constant's
     * dataType. A view type missing from the first when falls back to the system message layout. A
     * DataType missing from the second when, such as Wellcome, gets a TextBubbleViewHolder.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val layoutRes = when (ChatViewType.values()[i]) {
            ChatViewType.Text_Received -> LayoutResources.chat_left_text_item
            ChatViewType.System_Received,
            ChatViewType.Wellcome_Received,
            ChatViewType.SystemWelcome_Received,
            ChatViewType.WelcomeDjingo_Received -> LayoutResources.chat_system_message
            ChatViewType.File_Received -> LayoutResources.chat_file_message
            ChatViewType.Image_Received -> LayoutResources.chat_image_message
            ChatViewType.Typing_Received -> LayoutResources.chat_is_typing_message
            ChatViewType.Feedback_Received -> LayoutResources.chat_feedback_message
            ChatViewType.Login_Received -> LayoutResources.chat_left_text_item
            ChatViewType.Text_Sended -> LayoutResources.chat_right_text_item
            ChatViewType.File_Sended -> LayoutResources.chat_file_message
            ChatViewType.Image_Sended -> LayoutResources.chat_image_message
            ChatViewType.Alert_Received -> LayoutResources.chat_alert_message
            ChatViewType.File_Upload_Sended,
            ChatViewType.Image_Upload_Sended -> LayoutResources.chat_file_upload_message
            ChatViewType.ParticipantLeft_Received -> LayoutResources.chat_agent_missing
            ChatViewType.SuggestedActions_Received -> LayoutResources.chat_suggested_actions
            ChatViewType.HeroCard_Received -> LayoutResources.chat_hero_card
            ChatViewType.DjingoSpeak_Received -> LayoutResources.chat_djingo_speak_actions
            ChatViewType.DjingoText_Received -> LayoutResources.chat_left_text_item
            ChatViewType.SystemEndChat_Received,
            ChatViewType.SystemEndChat_Sent -> LayoutResources.chat_system_end_message
            else -> LayoutResources.chat_system_message
        }
        // attachToParent is false because RecyclerView attaches item views itself.
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.context),
            layoutRes,
            viewGroup,
            false
        )
        val messageType: DataType = ChatViewType.values()[i].dataType
        return when (messageType) {
            DataType.Text -> TextBubbleViewHolder(viewDataBinding)
            DataType.System -> TextBubbleViewHolder(viewDataBinding)
            DataType.SystemWelcome -> TextBubbleViewHolder(viewDataBinding)
            DataType.Authentication -> ChatMessageViewHolder(viewDataBinding)
            DataType.File -> FileChatBinderHolder(viewDataBinding, chatListener)
            DataType.Image -> ImageChatBinderHolder(viewDataBinding, chatListener)
            DataType.Typing -> TypingIndicatorViewHolder(viewDataBinding)
            DataType.DispositionCode -> FeedbackViewHolder(viewDataBinding, chatListener)
            DataType.DjingoText -> TextBubbleViewHolder(viewDataBinding)
            DataType.FileUpload -> FileUploadChatBinderHolder(viewDataBinding, chatListener)
            DataType.ImageUpload -> FileUploadChatBinderHolder(viewDataBinding, chatListener)
            DataType.SuggestedActions -> SuggestedActionsViewHolder(viewDataBinding, chatListener)
            DataType.HeroCard -> ActionOptionsViewHolder(viewDataBinding, chatListener)
            DataType.DjingoSpeak -> IconOptionsViewHolder(viewDataBinding, chatListener)
            DataType.WelcomeDjingo -> TextMessageViewHolder(viewDataBinding)
            DataType.SystemEndChat -> PlainMessageViewHolder(viewDataBinding)
            else -> TextBubbleViewHolder(viewDataBinding)
        }
    }

    /**
     * A change rebinds every row, because each text holder receives typingVisible at bind time;
     * passing the current value does nothing.
     */
    fun setTypingVisible(visible: Boolean = true) {
        if (typingVisible == visible) return
        typingVisible = visible
        notifyDataSetChanged()
    }

    /**
     * Registers the info under its id so onFileChanged and onAddedToList can find it. An entry
     * with the same id is replaced, and no row is refreshed here.
     */
    fun addDownloadInfo(downloadDataInfo: ChatFileFetcherListener.DownloadDataInfo) {
        downloadedMap[downloadDataInfo.id] = downloadDataInfo
    }

    /**
     * Header changes map to single-row notifications at position 0: null to a message inserts, a
     * message to null removes. A new message replaces the old one only when its type is a
     * different object (!==); otherwise the old header object is kept. Passing null when there is
     * no header does nothing.
     */
    fun setHeaderMessage(chatMessage: ChatMessage?) {
        if (chatMessage == null && headerMessage != null) {
            headerMessage = null
            notifyItemRemoved(0)
        } else if (headerMessage == null && chatMessage != null) {
            headerMessage = chatMessage
            notifyItemInserted(0)
        } else if (chatMessage != null && headerMessage != null) {
            // update header message
            if (headerMessage!!.type !== chatMessage.type) {
                headerMessage = chatMessage
                notifyItemChanged(0)
            }
        }
    }

    /**
     * Looks up the message by id in the paged list only and rebinds it at its list index plus
     * countExtraItems(). A null message, a missing list or an unmatched id does nothing, and the
     * header and pending rows are never searched.
     */
    fun notifyMessageChanged(message: ChatMessage?) {
        if (message != null) {
            val list = currentList
            if (list != null) {
                val index = list.indexOfFirst { chatMessage ->
                        chatMessage.id == message.id
                    }
                if (index >= 0) {
                    notifyItemChanged(index + countExtraItems())
                }
            }
        }
    }

    /**
     * Only the size change is reported, starting at the first pending row (position 1 when a
     * header exists). With a header, going from 3 pending to 1 removes positions 1 and 2, and
     * going from 1 to 3 inserts at 1 and 2. Equal sizes rebind every row from 0. Rows that survive
     * a size change are not rebound here.
     */
    fun submitPendingMessages(pendingMessages: ArrayList<ChatMessage>) {
        val initialSize = messages.size
        val headerOffset = if (headerMessage != null) 1 else 0
        messages.clear()
        messages.addAll(pendingMessages)

        if (initialSize > pendingMessages.size) {
            notifyItemRangeRemoved(headerOffset, initialSize - pendingMessages.size)
        } else if (initialSize < pendingMessages.size) {
            notifyItemRangeInserted(headerOffset, pendingMessages.size - initialSize)
        } else {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * With a header and 2 pending messages, position 0 is the header, 1 and 2 are messages[0] and
     * messages[1], and 3 is paged item 0. The differ returns null for a placeholder and also
     * prompts the PagedList to load around that index.
     */
    protected fun getMessageAt(position: Int): ChatMessage? {
        if (position < 0 || position >= itemCount) {
            return null
        }

        return if (position >= countExtraItems()) {
            differ.getItem(position - countExtraItems())
        } else if (position == 0 && headerMessage != null){
            headerMessage
        } else if (position < countExtraItems()) {
            messages[position - if (headerMessage != null) 1 else 0]
        } else {
            null
        }
    }

    /**
     * The single callback type handed to holders; it merges the view callback, feedback,
     * retry/remove, and the three option-selection listeners.
     */
    interface ChatAdapterListener : ChatViewCallback,
        FeedbackViewHolder.FeedbackListener, ChatActionsListener, ActionOptionsViewHolder.OptionSelectionListener, SuggestedActionsViewHolder.OptionSelectionListener, IconOptionsViewHolder.OptionSelectionListener

    interface ChatActionsListener {
        fun onMessageRetry(chatMessage: ChatMessage)

        fun onMessageRemoved(chatMessage: ChatMessage)
    }

    object ChatMessageDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
        /**
         * areContentsTheSame compares the whole message with equals.
         */
        override fun areContentsTheSame(oldMessage: ChatMessage, newMessage: ChatMessage): Boolean = oldMessage == newMessage

        /**
         * areItemsTheSame compares only id, body, payload, type and history flag, so other fields can differ and
         * still match.
         */
        override fun areItemsTheSame(oldMessage: ChatMessage,
            newMessage: ChatMessage) =
            oldMessage.id == newMessage.id &&
            oldMessage.messageBody == newMessage.messageBody &&
            oldMessage.messagePayload == newMessage.messagePayload &&
            oldMessage.messageType === newMessage.messageType &&
            oldMessage.enabledForHistory == newMessage.enabledForHistory
    }
}
