/*
 * Declares the calls a widget makes on its presenter: a chosen subscriber, a back press and a
 * start.
 */
package widget.presenter

import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

interface WidgetPresenter : BasePresenter {
    fun onSubscriberSelected(subscriberPhone: SubscriberMsisdn, subscriber: Subscriber?)
    fun onBackPressed(): Boolean
    fun onStart()
}
