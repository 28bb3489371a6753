/*
 * Carries the parsed push payload fields; every field may be null.
 */
package push

data class OPNSNotificationModel(
    val msg: String?,
    val resUri: String?,
    val noUnread: Int?,
    val clickAction: String?,
    val title: String?,
    val body: String?
)
