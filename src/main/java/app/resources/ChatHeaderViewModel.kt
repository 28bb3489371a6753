/*
 * Holds observable chat-header state for data binding. Each setter of the bot type, the subtitle
 * string resource and the subtitle colour resource notifies its binding id, so bound views refresh
 * on assignment. Open getters supply default colour and drawable resource ids that subclasses may
 * override, and every subclass must provide the fallback async bot type. updateStatus maps a
 * session status to the subtitle pair, and the static helper places the bot's icon on the left of
 * a TextView.
 */
package app.resources

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.ConversationType

abstract class ChatHeaderViewModel : BaseObservable() {

    @Bindable
    var chatBotType: ChatBotType? = ChatBotType.DjingoChatBot
        set(value) {
            field = value
            // Data binding re-reads a @Bindable property only when its id is notified, so without
            // this call bound views would keep showing the old value.
            notifyPropertyChanged(BindingIds.chatBotType)
        }

    @Bindable
    var subTitle: Int = ChatSessionStatus.Default.statusLabelRes()
        set(value) {
            field = value
            notifyPropertyChanged(BindingIds.subTitle)
        }

    @Bindable
    var subTitleColor: Int = ChatSessionStatus.Default.textColorRes()
        set(value) {
            field = value
            notifyPropertyChanged(BindingIds.subTitleColor)
        }

    open val topBarBackgroundColor: Int
        get() = ColorRes.app_background

    /**
     * Defaults to null; subclasses may return a drawable resource id instead.
     */
    open val backButton: Int?
        get() = null

    open val titleColor: Int
        get() = ColorRes.black

    open val notificationBackgroundResource: Int
        get() = DrawableIds.info_bubble_background

    open val notificationTextColor: Int
        get() = ColorRes.orange_white

    open val notificationButtonResource: Int
        get() = DrawableIds.chat_background_alert_action_message

    open val notificationButtonTextColor: Int
        get() = ColorRes.orange_white

    fun updateChatBotType(value: ChatBotType?) {
        chatBotType = value
    }

    open fun updateStatus(chatSessionStatus: ChatSessionStatus) {
        // Only these four statuses change the subtitle; any other status leaves both subTitle and
        // subTitleColor as they were, so the earlier values stay shown.
        when(chatSessionStatus) {
            ChatSessionStatus.Default,
            ChatSessionStatus.Online,
            ChatSessionStatus.Offline,
            ChatSessionStatus.ERROR_MESSAGES_UNSENDED -> {
                subTitle = chatSessionStatus.statusLabelRes()
                subTitleColor = chatSessionStatus.textColorRes()
            }
            else -> {
            }
        }
    }

    abstract fun getDefaultChatBotType(): ChatBotType.AsyncChatBot

    fun getChatBotType(type: ConversationType) : ChatBotType {
        // Only the Djingo conversation type maps to the Djingo bot; every other type falls back to
        // the subclass's async default.
        return when (type) {
            ConversationType.Djingo -> ChatBotType.DjingoChatBot
            else -> getDefaultChatBotType()
        }
    }

    companion object {

        @JvmStatic
        fun setDrawableLeftForChat(textView: TextView, chatBotType: ChatBotType) {
            // A clientIconRes of zero or less means there is no icon, so the left slot is cleared
            // to null instead of loading a resource.
            val drawableLeft: Drawable? = if (chatBotType.clientIconRes > 0) {
                ContextCompat.getDrawable(textView.context, chatBotType.clientIconRes)
            } else {
                null
            }
            val compoundDrawables = textView.compoundDrawables
            // The current top, right and bottom drawables are passed back unchanged, so only the
            // left slot is replaced; padding is set only when an icon exists.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                drawableLeft, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]
            )
            drawableLeft?.let {
                textView.compoundDrawablePadding = textView.context.resources.getDimension(R.dimen.margins_medium).toInt()
            }
        }
    }
}
