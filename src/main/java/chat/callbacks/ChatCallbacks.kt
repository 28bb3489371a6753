package chat.callbacks

/**
 * Implemented by the chat screen: shows a received message as a notification.
 */
interface ChatCallbacks {
    fun showNotification(message: String)
}
