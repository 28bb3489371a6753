/*
 * No-op success callback for the chat init send; initChat logs errors itself.
 */
package app.chat

import functions.Action

object InitCompleteAction : Action {
    override fun run() {}
}
