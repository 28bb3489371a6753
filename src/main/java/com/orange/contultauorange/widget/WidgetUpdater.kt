/*
 * Declares how a widget presenter renders one app widget, identified by AppWidgetManager and id,
 * into several states: loading, content, error, no numbers and setup prompt, plus data updates.
 */
package com.orange.contultauorange.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.orange.contultauorange.model.CronosItemModel
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

interface WidgetDisplayPresenter {

    /**
     * There are two update paths, one from a CronosItemModel and one from a Subscriber, and both
     * accept missing customer info.
     */
    fun updateWidget(context: Context, cronosItemModel: CronosItemModel,
                     subscriberMsisdn: SubscriberMsisdn, customerInfoData: CustomerInfo?,
                     appWidgetManager: AppWidgetManager, appWidgetId: Int)

    fun updateWidgetWithSubscriber(context: Context, subscriberMsisdn: SubscriberMsisdn,
                                   subscriber: Subscriber, customerInfoData: CustomerInfo?,
                                   appWidgetManager: AppWidgetManager, appWidgetId: Int)

    fun showLoading(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)

    /**
     * Content rendering takes the login state as an argument rather than reading it.
     */
    fun showContent(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, isLoggedIn: Boolean)

    fun showErrorState(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)

    fun showNoNumbers(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)

    fun showSetupPrompt(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)
}
