package ro.fenroren.chatasyncorange.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import app.resources.LayoutResources
import app.resources.StringIds
import app.resources.ViewIds
import com.google.android.material.button.MaterialButton
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessagePayload
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.DensityUtils

/**
 * Renders a message whose option buttons carry icons chosen by a speak type; taps go to the
 * listener with the option and the message it was bound with.
 */
class IconOptionsViewHolder(viewDataBinding: ViewDataBinding, private val listener: OptionSelectionListener) :
    ChatBaseHolder(viewDataBinding) {

    /**
     * A listener interface for option selection events.
     */
    interface OptionSelectionListener {
        fun onOptionSelected(option: Any, message: ChatMessage)
    }

    /**
     * Copies the raw messageBody, not displayMessageText() as the text holders do. Returning true
     * consumes the long press, so no click or context menu follows it.
     */
    private class CopyOnLongClickListener(private val context: Context, private val message: ChatMessage) : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            // Copy string value to clipboard
            ChatUtils.copyToClipboard(context, message.messageBody)
            // Show small message notification under top notifications
            val messageInfoToast = Toast.makeText(context, context.getString(StringIds.message_copied_to_clipboard), Toast.LENGTH_SHORT)
            // Places the toast near the top edge, offset 64 dp converted to pixels and truncated
            // by toInt().
            messageInfoToast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(64.0f, context).toInt())
            messageInfoToast.show()
            return true
        }
    }

    /**
     * All content binding lives in this override, so the adapter's date-header call also binds the
     * bubble and its buttons; super runs last so the header is handled after the content.
     */
    override fun bindDateHeader(chatMessage: ChatMessage, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        val context = binding.root.context
        val heroText = binding.root.findViewById<TextView>(ViewIds.chatTextContent)

        // A new listener is set on every bind so a recycled row copies the message it now shows,
        // not an earlier one.
        heroText.setOnLongClickListener(CopyOnLongClickListener(context, chatMessage))

        // Runs pending bindings at once so the recycled row does not show the previous message's
        // data for a frame before the buttons are rebuilt.
        binding.executePendingBindings()

        chatMessage.messagePayloadObject?.let{ payload ->
            if (payload.hasSmileyFacesIcons()){
                addOptionButtons(
                    context,
                    payload.heroCardOptions,
                    ChatMessagePayload.Payload.Speak.SmileyFaces,
                    chatMessage,
                    binding.root.findViewById<ViewGroup?>(ViewIds.heroActionsContainer)
                )
            } else {
                addOptionButtons(
                    context,
                    payload.heroCardOptions,
                    payload.speakType,
                    chatMessage,
                    binding.root.findViewById<ViewGroup?>(ViewIds.heroActionsContainer)
                )
            }
        }

        super.bindDateHeader(chatMessage, showDateHeader)
    }

    /**
     * Adds buttons for a list of options to a given layout group.
     *
     * @param context The context in which the options are displayed.
     * @param options The list of options to be added as buttons.
     * @param group The ViewGroup to which the option buttons should be added.
     */
    private fun addOptionButtons(context: Context, options: List<ChatMessagePayload.Payload.Option>?, speakType: ChatMessagePayload.Payload.Speak?, message: ChatMessage, group: ViewGroup?) {
        // A layout without the actions container gets no buttons and no error.
        group ?: return

        // Clear any existing buttons
        group.removeAllViews()

        // Check if options should be displayed
        if (message.shouldDisplayOptions() && options != null) {
            // Add each option as a button
            for (option in options) {
                // Buttons are appended in list order; an empty list or shouldDisplayOptions()
                // false leaves the container empty after the clear above.
                addOptionButton(context, option, speakType, message, group)
            }
        }
    }

    /**
     * Adds a button for a single option to the given layout group.
     *
     * @param context The context in which the option is displayed.
     * @param option The option to be added as a button.
     * @param group The ViewGroup to which the option button should be added.
     */
    private fun addOptionButton(context: Context, option: ChatMessagePayload.Payload.Option, speakType: ChatMessagePayload.Payload.Speak?, message: ChatMessage, group: ViewGroup) {
        // Inflate the button layout
        val optionBtnView = LayoutInflater.from(context).inflate(LayoutResources.button_option, null)
        // Throws ClassCastException if optionBtn in the layout is not a MaterialButton.
        val optionButton = optionBtnView.findViewById<View>(ViewIds.optionBtn) as MaterialButton
        optionButton.text = option.title
        // An icon is set only when there is a speak type and the option has a resource for it;
        // otherwise the button shows text only.
        speakType?.let{
            option.getIconRes(it)?.let{
                optionButton.icon = ContextCompat.getDrawable(context, it)
            }
        }

        // Set the click listener for the button
        optionButton.setOnClickListener { view: View? -> listener.onOptionSelected(option, message) }

        // Add the button to the layout
        group.addView(optionBtnView)
    }
}
