/*
 * Error callback for refreshInit that drops every failure, including a null throwable.
 */
package app.chat

import functions.Consumer

object RefreshInitErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // Errors are ignored.
    }
}
