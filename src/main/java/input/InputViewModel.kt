package input

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources.BindingIds
import app.resources.ChatIconResources
import ro.fenroren.chatasyncorange.data.ChatBotType

/**
 * View model of the chat input row (chat_input_layout): the typed text, the attachment actions
 * and their icons. The screen supplies what happens on send and on each attachment request.
 */
abstract class InputViewModel(val callbacks: Callbacks, private val icons: ChatIconResources) : BaseObservable() {

    /**
     * Implemented by the screen hosting the input.
     */
    interface Callbacks {
        fun openCamera()
        fun onFilePickRequested(mimeTypes: String? = null)
    }

    /**
     * Click handler of the attachment dialog (chat_input_dialog_more).
     */
    interface ChatAttachmentHandler {
        fun onAttachClick(view: View)
    }

    private val resetFocus = MutableLiveData<Boolean>()
    private var chatBotType: ChatBotType? = null
    private var attachmentsOpen = false

    val actionsEnabled = ObservableBoolean(true)

    @get:Bindable
    var inputText: String = ""
        private set

    /**
     * The send action shows while the attachment options are closed.
     */
    @get:Bindable
    val shouldDisplayAttachmentsAction: Boolean
        get() = !attachmentsOpen

    @get:Bindable
    val shouldDisplayAttachmentImg: Boolean
        get() = attachmentsOpen && canSendAttachments()

    @get:Bindable
    val shouldDisplayAttachmentDocument: Boolean
        get() = attachmentsOpen && canSendAttachments()

    @get:Bindable
    val shouldDisplayAttachmentTakePicture: Boolean
        get() = attachmentsOpen && canSendAttachments()

    val sendButtonIcon: Int
        get() = icons.getSendIcon()

    val attachDocumentButtonIcon: Int
        get() = icons.getAttachDocumentIcon()

    val voiceButtonIcon: Int
        get() = icons.getAttachImageIcon()

    val attachToggleButtonIcon: Int
        get() = icons.getAttachDocumentIcon()

    /**
     * Focusing the text field closes the attachment actions; the screen shows a participant-left
     * notice only while the field has focus.
     */
    val inputFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) setAttachmentsOpen(false)
        onParticipantLeftChanged(hasFocus)
    }

    abstract fun onParticipantLeftChanged(left: Boolean)
    abstract fun onTextSent(message: String)
    abstract fun onDocumentRequested()
    abstract fun onImageRequested()
    abstract fun onCameraRequested()
    abstract fun onInitLimitReached()

    /**
     * Emits each time the input should give up its focus (after a send).
     */
    fun resetFocusEvent(): LiveData<Boolean> = resetFocus

    fun setChatBotType(type: ChatBotType?) {
        chatBotType = type
        notifyChange()
    }

    private fun canSendAttachments() = chatBotType?.canSendAttachments() ?: true

    private fun setAttachmentsOpen(open: Boolean) {
        if (attachmentsOpen == open) return
        attachmentsOpen = open
        notifyPropertyChanged(BindingIds.shouldDisplayAttachmentsAction)
        notifyPropertyChanged(BindingIds.shouldDisplayAttachmentImg)
        notifyPropertyChanged(BindingIds.shouldDisplayAttachmentDocument)
        notifyPropertyChanged(BindingIds.shouldDisplayAttachmentTakePicture)
    }

    fun onInputTextChanged(text: CharSequence) {
        // Stored without notifying: the text already comes from the bound field.
        inputText = text.toString()
    }

    fun onSendClick(view: View) {
        val message = inputText
        if (message.isBlank()) return
        onTextSent(message.trim())
        inputText = ""
        notifyPropertyChanged(BindingIds.inputText)
        resetFocus.value = true
    }

    fun onAttachClick(view: View) {
        setAttachmentsOpen(!attachmentsOpen)
    }

    fun onAttachmentsClick(view: View) {
        setAttachmentsOpen(!attachmentsOpen)
    }

    fun onImageClick(view: View) {
        setAttachmentsOpen(false)
        onImageRequested()
    }

    fun onVoiceClick(view: View) {
        setAttachmentsOpen(false)
        onDocumentRequested()
    }

    fun onTakePictureClick(view: View) {
        setAttachmentsOpen(false)
        onCameraRequested()
    }
}
