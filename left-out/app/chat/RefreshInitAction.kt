/*
 * No-op success callback for the refresh-init payload that refreshInit sends.
 */
package app.chat

import functions.Action

object RefreshInitAction : Action {
    override fun run() {}
}
