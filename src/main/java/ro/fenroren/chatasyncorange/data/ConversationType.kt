package ro.fenroren.chatasyncorange.data

import f4.c_2

/**
 * Each value repeats its annotation string; keep the two identical when adding constants.
 */
enum class ConversationType(val value : String) {
    @c_2("DJINGO")
    Djingo("DJINGO"),

    @c_2("MESSAGING")
    Messaging("MESSAGING"),

    @c_2("MESSAGING_AFTER_TRANSFER")
    MessagingAfterTransfer("MESSAGING_AFTER_TRANSFER")
}
