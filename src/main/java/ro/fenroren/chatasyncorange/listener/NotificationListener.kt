/*
 * Contract for handing a notification text to an implementer.
 */
package ro.fenroren.chatasyncorange.listener

interface NotificationListener {

    fun sendNotification(notificationMessage: String)

}
