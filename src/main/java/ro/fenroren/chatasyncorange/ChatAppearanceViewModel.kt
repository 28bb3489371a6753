/*
 * Holds the data-bound appearance of the chat top bar and notification area. The title, subTitle
 * and subTitleColor setters each call notifyPropertyChanged with the matching BindingIds entry, so
 * bound views refresh. updateStatus maps a ChatSessionStatus to subtitle text and colour, and any
 * other status leaves the current values unchanged. The open read-only getters return fixed
 * resource ids that subclasses can override.
 */
package ro.fenroren.chatasyncorange

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.data.ChatSessionStatus

open class ChatAppearanceViewModel: BaseObservable() {

    open fun updateStatus(chatSessionStatus: ChatSessionStatus) {
        when(chatSessionStatus) {
            ChatSessionStatus.Online -> {
                subTitle = "Scrie-ne"
                subTitleColor = R.color.green_bluerish
            }
            // An unsent-messages error is shown exactly like Offline.
            ChatSessionStatus.ERROR_MESSAGES_UNSENDED,
            ChatSessionStatus.Offline -> {
                subTitle = "Offline"
                subTitleColor = R.color.grey_info
            }
            else -> {}
        }
    }

    @get:Bindable
    var title: String = ""
    set(value) {
        field = value
        notifyPropertyChanged(BindingIds.title)
    }

    @get:Bindable
    var subTitle: String = ""
    set(value) {
        field = value
        notifyPropertyChanged(BindingIds.subTitle)
    }

    /**
     * Starts at grey_info, the same colour the offline branch sets, until updateStatus changes it.
     */
    @get:Bindable
    var subTitleColor: Int = R.color.grey_info
    set(value) {
        field = value
        notifyPropertyChanged(BindingIds.subTitleColor)
    }

    @get:Bindable
    @get:ColorRes
    open val topBarBackgroundColor: Int
    get() = R.color.app_background

    @get:Bindable
    @get:ColorRes
    open val titleColor: Int
        get() = R.color.black

    @get:Bindable
    @get:ColorRes
    open val notificationTextColor: Int
        get() = R.color.orange_white

    @get:Bindable
    @get:ColorRes
    open val notificationButtonTextColor: Int
        get() = R.color.orange_white

    @get:Bindable
    @get:DrawableRes
    open val notificationBackgroundResource: Int
        get() = R.drawable.chat_background_alert_message

    @get:Bindable
    @get:DrawableRes
    open val notificationButtonResource: Int
        get() = R.drawable.chat_background_alert_action_message


}
