/*
 * No-op success callback used when sendConfirmation has sent a received-message confirmation.
 */
package app.chat

import functions.Action

object MessageSentAction : Action {
    override fun run() {}
}
