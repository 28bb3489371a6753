/*
 * Hosts the widget settings screen. Once its view exists, the layout's root settings view, cast to
 * WidgetContract, and the widget id from the arguments go to a WidgetPresenterImpl. That presenter
 * then receives start, back-press and subscriber-selection events until the view is destroyed. The
 * host activity forwards its selections through selectSubscriber.
 */
package com.orange.contultauorange.widget

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import widget.presenter.WidgetPresenter
import widget.presenter.WidgetPresenterImpl

class WidgetSelectMsisdnFragment2 : BaseFragment(), BackPressHandler {

    private var presenter: WidgetPresenter? = null
    private var settingsView: WidgetContract? = null

    /**
     * Falls back to 0 when there are no arguments or no stored id.
     */
    private val appWidgetId: Int
        get() = arguments?.getInt(APP_WIDGET_ID, 0) ?: 0

    override fun layout(): Int {
        return R.layout.fragment_widget_settings
    }

    fun selectSubscriber(subscriberPhone: SubscriberMsisdn, subscriber: Subscriber?) {
        presenter?.onSubscriberSelected(subscriberPhone, subscriber)
    }

    /**
     * Needs a live presenter, so it may only be called between onViewCreated and onDestroyView.
     */
    override fun onBackPressed(): Boolean {
        return presenter!!.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching and clearing the presenter here means later selectSubscriber and onStart calls
        // do nothing instead of reaching a stale view.
        presenter?.detach()
        presenter = null
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsView = view.findViewById<View>(R.id.widget_settings_main) as WidgetContract
        presenter = WidgetPresenterImpl(settingsView!!, appWidgetId)

        // Darkens the check icon by multiplying it with black before it is shown as the action
        // bar's apply button.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.no_list_check_icon)
        drawable?.run {
            colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
        }
        (this.view?.findViewById<View>(ViewIds.actionBarApplyIv) as ImageView).setImageDrawable(drawable)

    }

    companion object {

        private const val APP_WIDGET_ID = "appWidgetId"

        /**
         * Putting the id in the arguments lets it survive fragment recreation.
         */
        fun newInstance(appWidgetId: Int) =
                WidgetSelectMsisdnFragment2().apply {
                    arguments = Bundle().apply {
                        putInt(APP_WIDGET_ID, appWidgetId)
                    }
                }
    }

}
