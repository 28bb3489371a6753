/*
 * Resets the shared init-in-progress flag so that initChat, which returns early while the flag is
 * set, can send again.
 */
package app.chat

import functions.Action

object ClearInitFlagAction : Action {
    override fun run() {
        ChatWebSocketClient.setInitInProgress(false)
    }
}
