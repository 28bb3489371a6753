/*
 * No-op success callback for the chat admin data request sent by requestChatAdminData.
 */
package app.chat

import functions.Action

object ChatAdminRequestAction : Action {
    override fun run() {}
}
