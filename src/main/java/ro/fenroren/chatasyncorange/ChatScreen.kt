package ro.fenroren.chatasyncorange

/**
 * Interface Screen on which are visible the chat messages
 */
interface ChatScreen {
}
