/*
 * Drives a chat text input through data binding. Text changes are capped and checked for blank
 * input, and sending passes the text to the subclass and then clears it. Bottom-sheet dialogs are
 * inflated from a layout with a DialogHandler bound to them, which forwards picture and document
 * actions here and dismisses the sheet after each.
 */
package ro.fenroren.chatasyncorange.ui.view.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R

abstract class ChatInputViewModel(val chatInputListener: ChatInputListener) : BaseObservable() {

    /**
     * Recomputed from the stored text on each accepted change in onTextChanged.
     */
    var validInput = ObservableBoolean(false)

    var inputText: String = ""
        set(value) {
            field = value
            // the binding is notified only when the text was cleared
            if (value.isEmpty())
                notifyPropertyChanged(BindingIds.inputText)
        }

    private fun clearText() {
        inputText = ""
    }

    private fun maxLenghtReached(s: String): Boolean {
        // Text of 5000 characters or more counts as too long, so 4999 characters are still
        // accepted.
        return s.length >= 5000
    }

    private fun setIfinputIsValidToBeSended() {
        validInput.set(!inputText.isBlank())
    }

    val onFocusChanged = View.OnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }

    fun onClickSendBtn(@Suppress("UNUSED_PARAMETER") view: View) {
        // Sends before clearing, because clearing replaces inputText with an empty string and
        // notifies the binding.
        sendMessage(inputText)
        clearText()
    }

    fun onTextChanged(inputText: CharSequence) {
        // An over-limit change is dropped: inputText and validInput keep their previous values,
        // and only the length message is shown.
        if (maxLenghtReached(inputText.toString())) {
            showLenghtReachedMessage()
            return
        }
        this.inputText = inputText.toString()
        setIfinputIsValidToBeSended()
    }

    fun openActionsDialog(view: View) =
        openActionsDialog(view.context, R.layout.chat_input_dialog)

    fun openMoreActionsDialog(view: View) =
        openActionsDialog(view.context, R.layout.chat_input_dialog_more)

    /**
     * Each call builds a new sheet and binding, and the layout's dialogHandler variable receives a
     * handler tied to that sheet.
     */
    fun openActionsDialog(context: Context, layoutRes: Int) {
        val mBottomSheetDialog = BottomSheetDialog(context, R.style.BottomTransparentSheetDialog)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutRes, null, false)
        val dialogHandler =
            DialogHandler(mBottomSheetDialog, this@ChatInputViewModel)
        mBottomSheetDialog.setContentView(binding.root)
        binding.setVariable(BindingIds.dialogHandler, dialogHandler)
        mBottomSheetDialog.show()
    }


    abstract fun onFocusChanged(hasFocus: Boolean)

    abstract fun showLenghtReachedMessage()
    abstract fun takePicture()
    abstract fun attachPicture()
    abstract fun attachDocument()
    abstract protected fun sendMessage(message: String)
    abstract fun moreActions(view: View)


    interface ChatInputListener {

        fun openCamera()
        fun openDialogEnableCameraPermission()
        fun openDialogEnableWriteStoragePermission()
        fun openDialogEnableLocationPermission()
        // Uses any MIME type when the caller gives no type.
        fun getFileFromExplorer(mimeType: String = "*/*")

    }

    class DialogHandler(val mBottomSheetDialog: BottomSheetDialog, val chatInputViewModel: ChatInputViewModel) {
        fun takePicture(view: View) {
            chatInputViewModel.takePicture()
            close(view)
        }

        fun attachPicture(view: View) {
            chatInputViewModel.attachPicture()
            close(view)
        }

        fun attachDocument(view: View) {
            chatInputViewModel.attachDocument()
            close(view)
        }

        /**
         * The view argument is ignored, and dismissing the sheet is the only effect.
         */
        fun close(@Suppress("UNUSED_PARAMETER") view: View) {
            mBottomSheetDialog.dismiss()
        }
    }
}
