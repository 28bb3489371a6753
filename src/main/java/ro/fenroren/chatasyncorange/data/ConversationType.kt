/*
 * Lists conversation kinds, and each serialized name equals its value, so Gson and code reading
 * value see the same string.
 */
package ro.fenroren.chatasyncorange.data

import com.google.gson.annotations.SerializedName

enum class ConversationType(val value : String) {
    @SerializedName("DJINGO")
    Djingo("DJINGO"),

    @SerializedName("MESSAGING")
    Messaging("MESSAGING"),

    @SerializedName("MESSAGING_AFTER_TRANSFER")
    MessagingAfterTransfer("MESSAGING_AFTER_TRANSFER")
}
