package ro.fenroren.chatasyncorange.adapter

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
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
 * Renders hero card options, choosing a button style per option.
 */
class ActionOptionsViewHolder(viewDataBinding: ViewDataBinding, private val listener: OptionSelectionListener) :
    ChatBaseHolder(viewDataBinding) {

    /**
     * A listener interface for option selection events.
     */
    interface OptionSelectionListener {
        fun onOptionSelected(option: Any, message: ChatMessage)
    }

    /**
     * Copies the raw messageBody of the message this listener was built for.
     */
    private class HeroCopyOnLongClickListener(private val context: Context, private val message: ChatMessage) : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            // Copy string value to clipboard
            ChatUtils.copyToClipboard(context, message.messageBody)
            // Show small message notification under top notifications
            val messageInfoToast = Toast.makeText(context, context.getString(StringIds.message_copied_to_clipboard), Toast.LENGTH_SHORT)
            messageInfoToast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(64.0f, context).toInt())
            messageInfoToast.show()
            return true
        }
    }

    /**
     * Same order as the other option holders: bind and flush, rebuild buttons, then the base date
     * header.
     */
    override fun bindDateHeader(chatMessage: ChatMessage, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        val context = binding.root.context
        val heroText = binding.root.findViewById<TextView>(ViewIds.chatTextContent)

        heroText.setOnLongClickListener(HeroCopyOnLongClickListener(context, chatMessage))

        binding.executePendingBindings()

        chatMessage.messagePayloadObject?.let{
            addOptionButtons(
                context,
                it.heroCardOptions,
                chatMessage,
                binding.root.findViewById<ViewGroup?>(ViewIds.heroActionsContainer)
            )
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
    private fun addOptionButtons(context: Context, options: List<ChatMessagePayload.Payload.Option>?, message: ChatMessage, group: ViewGroup?) {
        group ?: return

        // Transient-state calls nest, so each true must be paired with the false at the end; a
        // return between them would leave the group marked transient.
        group.setHasTransientState(true)

        // Clear any existing buttons
        group.removeAllViews()

        // Check if options should be displayed
        if (message.shouldDisplayOptions() && options != null) {
            // Add each option as a button
            for (option in options) {
                // Options are added in list order; nothing is added when the list is null or
                // options are not to be displayed.
                addOptionButton(context, option, message, group)
            }
        }

        group.setHasTransientState(false)
    }

    /**
     * Adds a button for a single option to the given layout group.
     *
     * @param context The context in which the option is displayed.
     * @param option The option to be added as a button.
     * @param group The ViewGroup to which the option button should be added.
     */
    private fun addOptionButton(context: Context, option: ChatMessagePayload.Payload.Option, message: ChatMessage, group: ViewGroup) {
        // Inflate the button layout
        val layoutId = if (option.isLoadMoreItems) {
            // Load-more takes precedence: an option that is both load-more and transfer-to-agent
            // gets the link layout.
            LayoutResources.button_option_link
        } else {
            if (option.isTransferToAgent){
                LayoutResources.button_option_fill
            } else {
                LayoutResources.button_option
            }
        }

        val optionBtnView = LayoutInflater.from(context).inflate(layoutId, null)
        // The cast requires a MaterialButton, although only Button members are used afterwards.
        val optionButton: Button = optionBtnView.findViewById<View>(ViewIds.optionBtn) as MaterialButton

        if (option.isLoadMoreItems){
            // Or-ing keeps the layout's existing paint flags and adds the underline.
            optionButton.paintFlags = optionButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        optionButton.text = option.title

        // Set the click listener for the button
        optionButton.setOnClickListener { view: View? -> listener.onOptionSelected(option, message) }

        // Add the button to the layout
        group.addView(optionBtnView)
    }
}
