package ro.fenroren.chatasyncorange.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R
import app.resources.LayoutResources
import app.resources.StringIds
import app.resources.ViewIds
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessagePayload
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.DensityUtils

/**
 * Renders suggested actions as a single centred row of buttons.
 */
class SuggestedActionsViewHolder(viewDataBinding: ViewDataBinding, private val listener: OptionSelectionListener) :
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
    private class SuggestedCopyOnLongClickListener(private val context: Context, private val message: ChatMessage) : View.OnLongClickListener {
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

    override fun bindDateHeader(chatMessage: ChatMessage, showDateHeader: Boolean) {
        binding.setVariable(BindingIds.chatMessage, chatMessage)
        val context = binding.root.context
        val heroText = binding.root.findViewById<TextView>(ViewIds.chatTextContent)

        heroText.setOnLongClickListener(SuggestedCopyOnLongClickListener(context, chatMessage))

        binding.executePendingBindings()

        // Suggested actions are shown in the hero actions container
        chatMessage.messagePayloadObject?.let{
            // Reads suggestedActions, not heroCardOptions, but into the same container.
            addOptionButtons(
                context,
                it.suggestedActions,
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
        // The container must be a FlexboxLayout, or the casts below throw. With NOWRAP, more
        // buttons than fit stay on one row instead of wrapping.
        group ?: return

        // Clear any existing buttons
        group.removeAllViews()
        (group as FlexboxLayout).flexDirection = FlexDirection.ROW

        (group as FlexboxLayout).flexWrap = FlexWrap.NOWRAP

        (group as FlexboxLayout).justifyContent = JustifyContent.CENTER

        // Transient-state calls nest; the false at the end must always follow this true.
        group.setHasTransientState(true)

        // Check if options should be displayed
        if (message.shouldDisplayOptions() && options != null) {
            // Add each option as a button
            for (option in options) {
                // Each option adds two children, a button and a spacer, so three options give six
                // views.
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
        val optionBtnView = LayoutInflater.from(context).inflate(LayoutResources.button_option, null)
        val optionButton = optionBtnView.findViewById<View>(ViewIds.optionBtn) as MaterialButton

        // Only the title is set; this holder never sets icons or picks another layout.
        optionButton.text = option.title

        // Set the click listener for the button
        optionButton.setOnClickListener { view: View? -> listener.onOptionSelected(option, message) }

        // Add the button to the layout
        group.addView(optionBtnView)

        // Add a space between the buttons
        val space = Space(context)
        // The spacer follows every button, the last included; its width is the margins_medium
        // dimension truncated to whole pixels.
        space.minimumWidth = context.resources.getDimension(R.dimen.margins_medium).toInt()
        group.addView(space)
    }
}
