/*
 * Error callback for the chat admin data request; it only prints the stack trace.
 */
package app.chat

import functions.Consumer

object ChatAdminRequestErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
    }
}
