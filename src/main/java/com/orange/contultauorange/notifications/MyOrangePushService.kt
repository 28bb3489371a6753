/*
 * Receives HMS push messages and hands them to NotificationPresenter. A message whose notification
 * has a title becomes an Intent carrying its data map as extras. Every message, titled or not, has
 * its backgroundAction entry passed on. A token refresh only posts PushTokenRenewedEvent, and the
 * token itself is not carried.
 */
package com.orange.contultauorange.notifications

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import jalnetec.PushTokenRenewedEvent
import jalnetec.RxBusHelper
import push.NotificationPresenter

class MyOrangePushService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val presenter = NotificationPresenter(applicationContext)
        Log.d("MyOroNotif", "notification being parsed in app")
        if (remoteMessage.notification != null) {
            if (remoteMessage.notification.title != null) {
                presenter.onIntentReceived(buildIntentFromData(remoteMessage))
            }
        }
        val backgroundAction = remoteMessage.dataOfMap["backgroundAction"]
        presenter.handleBackgroundAction(backgroundAction.toString())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        RxBusHelper.send(PushTokenRenewedEvent())
    }

    private fun buildIntentFromData(message: RemoteMessage): Intent {
        val intent = Intent()
        val bundle = Bundle()
        // The Intent gets only extras, with no action or component set, and data entries with null
        // values are skipped.
        for (key in message.dataOfMap.keys) {
            val value = message.dataOfMap[key]
            if (value != null)
                bundle.putString(key, value)
        }
        intent.putExtras(bundle)
        return intent
    }
}
