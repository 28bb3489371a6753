/*
 * Error callback for confirmations sent by sendConfirmation; it prints the stack trace.
 */
package app.chat

import functions.Consumer

object MessageSendErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
