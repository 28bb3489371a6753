/*
 * Ties each action type to three things: an icon resource id, an analytics event name and a
 * redirect sent over RxBusHelper. A caller uses getActionDrawable to draw an entry and emitEvent
 * when the user acts on it. emitEvent first tracks the event, then may write static flags on
 * JalnetecRedirect, then sends a RedirectParams. The flags are state shared with whatever reads
 * the redirect. They are written before the send, and nothing here resets them, so values from
 * earlier emits persist.
 */
package com.orange.contultauorange.data.alvanex

import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect
import jalnetec.RxBusHelper

enum class JalnetecActionType {
    RECHARGE_CREDIT,
    RECHARGE_OPTION_OTHER,
    RECHARGE_OPTION_MINUTES,
    RECHARGE_OPTION_INTERNET,
    RECHARGE,
    RECHARGE_OPTION_ROAMING,
    PAYMENT,
    SERVICE_ROAMING,
    SERVICE_INTERNATIONAL,
    CONFIG_PLAN,
    CONFIG_OPTION_PREPAY,
    CONFIG_OPTION_POSTPAY,
    ACTION_ADD_NUMBER,
    ACTION_SET_INVOICE_SMS,
    ACTION_SET_INVOICE_EMAIL,
    ACTION_ACTIVATE_WIDGET,
    ACTION_VERIFY_PROMOTIONS,
    ACTION_OPEN_NOTIFICATION_INBOX,
    ACTION_OPEN_CRONOS,
    ACTION_DOWNLOAD_INVOICE,
    ACTION_DOWNLOAD_DETAILED_INVOICE,
    ACTION_FEEDBACK,
    ACTION_CHECK_CALL_DETAILS,
    ACTION_REVIEW,
    ACTION_OPEN_APP,
    /**
     * UNKNOWN gets the placeholder icon, an empty event name and no redirect.
     */
    UNKNOWN;

    /**
     * Picks the event name with an exhaustive when expression, so a new constant fails to compile
     * until it has a name. It is private and called only at the start of emitEvent, so each emit
     * tracks exactly once.
     */
    private fun polluteCode() {
        Analytics.trackEvent(
            when (this) {
                PAYMENT -> "jalnetec_payment_invoice"
                ACTION_ADD_NUMBER -> "jalnetec_add_number"
                ACTION_SET_INVOICE_SMS -> "jalnetec_sms_notification"
                ACTION_SET_INVOICE_EMAIL -> "jalnetec_email_notification"
                RECHARGE_CREDIT -> "jalnetec_recharge_credit"
                RECHARGE_OPTION_OTHER -> "jalnetec_recharge_option"
                RECHARGE_OPTION_MINUTES -> "jalnetec_recharge_minutes"
                RECHARGE_OPTION_INTERNET -> "jalnetec_recharge_internet"
                RECHARGE_OPTION_ROAMING -> "jalnetec_recharge_roaming"
                RECHARGE -> "jalnetec_recharge"
                SERVICE_ROAMING -> "jalnetec_activate_service_roaming"
                SERVICE_INTERNATIONAL -> "jalnetec_activate_service_international"
                CONFIG_PLAN -> "jalnetec_config_plan"
                CONFIG_OPTION_PREPAY -> "jalnetec_config_ppy_option"
                CONFIG_OPTION_POSTPAY -> "jalnetec_config_ppd_option"
                ACTION_OPEN_CRONOS -> "jalnetec_cronos"
                ACTION_ACTIVATE_WIDGET -> "jalnetec_activate_widget"
                ACTION_FEEDBACK -> "jalnetec_feedback"
                ACTION_VERIFY_PROMOTIONS -> "jalnetec_verify_promotions"
                ACTION_OPEN_NOTIFICATION_INBOX -> "jalnetec_open_notification"
                ACTION_CHECK_CALL_DETAILS -> "jalnetec_check_call_details"
                ACTION_REVIEW -> "jalnetec_review"
                ACTION_DOWNLOAD_INVOICE -> "jalnetec_download_invoice"
                ACTION_DOWNLOAD_DETAILED_INVOICE -> "jalnetec_download_invoice_details"
                // These two still call trackEvent, passing an empty name, rather than skipping
                // tracking.
                UNKNOWN, ACTION_OPEN_APP -> ""
            }
        )
    }

    /**
     * Returns a resource id for the action's icon, and the when must cover every constant. Icons
     * are not unique per action. For example, RECHARGE and RECHARGE_OPTION_MINUTES share one
     * drawable, and RECHARGE_OPTION_OTHER and UNKNOWN share the placeholder.
     */
    fun getActionDrawable(): Int {
        return when (this) {
            PAYMENT -> R.drawable.action_bill_pay
            RECHARGE -> R.drawable.action_recharge_option_bill
            RECHARGE_CREDIT -> R.drawable.action_recharge_credit
            RECHARGE_OPTION_OTHER -> R.drawable.ic_jalnetec_placeholder
            RECHARGE_OPTION_MINUTES -> R.drawable.action_recharge_option_bill
            RECHARGE_OPTION_INTERNET -> R.drawable.action_recharge_internet_bill
            RECHARGE_OPTION_ROAMING -> R.drawable.action_recharge_roaming_bill
            SERVICE_ROAMING -> R.drawable.action_activate_roaming
            SERVICE_INTERNATIONAL -> R.drawable.action_activate_international_service
            CONFIG_PLAN -> R.drawable.action_modify_subscription
            CONFIG_OPTION_PREPAY -> R.drawable.action_activate_subscription
            CONFIG_OPTION_POSTPAY -> R.drawable.action_modify_subscription_option
            ACTION_ADD_NUMBER -> R.drawable.action_add_msisdn
            ACTION_OPEN_CRONOS -> R.drawable.action_cronos
            ACTION_SET_INVOICE_SMS -> R.drawable.action_set_sms_notification
            ACTION_SET_INVOICE_EMAIL -> R.drawable.action_set_email_notification
            ACTION_ACTIVATE_WIDGET -> R.drawable.action_activate_widget
            ACTION_FEEDBACK -> R.drawable.action_feedback
            ACTION_VERIFY_PROMOTIONS -> R.drawable.action_active_promotions
            ACTION_OPEN_NOTIFICATION_INBOX -> R.drawable.action_notifications_active
            ACTION_CHECK_CALL_DETAILS -> R.drawable.action_call_details
            ACTION_REVIEW -> R.drawable.action_review
            // This one is a mipmap rather than a drawable, but both are plain Int resource ids, so
            // callers handle them the same way.
            ACTION_OPEN_APP -> R.mipmap.ic_launcher
            ACTION_DOWNLOAD_INVOICE -> R.drawable.action_download_invoice
            ACTION_DOWNLOAD_DETAILED_INVOICE -> R.drawable.action_download_invoice_details
            UNKNOWN -> R.drawable.ic_jalnetec_placeholder
        }
    }

    // Sends the redirect matching this action on the event bus
    fun emitEvent() {
        // Tracking comes before the when, so it also runs for the three actions that send nothing.
        polluteCode()
        when (this) {
            // Redirects here differ only by targetId. The five actions on the next branch all send
            // 18, so a receiver cannot tell them apart.
            ACTION_OPEN_CRONOS ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 1))
            PAYMENT, ACTION_DOWNLOAD_INVOICE, ACTION_DOWNLOAD_DETAILED_INVOICE, ACTION_SET_INVOICE_SMS, ACTION_SET_INVOICE_EMAIL ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 18))
            // The static flags on JalnetecRedirect are set before sending, so they are already in
            // place when the event goes out.
            RECHARGE_CREDIT -> {
                JalnetecRedirect.redirectPending = true
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 3))
            }
            // Both this action and the roaming one send targetId 3. Only redirectId tells
            // them apart: 1 here, 2 for roaming.
            RECHARGE_OPTION_INTERNET -> {
                JalnetecRedirect.redirectId = 1
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 3))
            }
            RECHARGE_OPTION_ROAMING -> {
                JalnetecRedirect.redirectId = 2
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 3))
            }
            // These send targetId 3 without touching redirectId or redirectPending. Whatever an
            // earlier RECHARGE_CREDIT or option emit left in those flags is still set when this
            // event is received.
            RECHARGE_OPTION_OTHER, RECHARGE_OPTION_MINUTES, RECHARGE ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 3))
            // All three config actions open subscriptions, and only the flags differ. CONFIG_PLAN
            // sets both flags, CONFIG_OPTION_POSTPAY sets only callDetailsRedirectEnabled, and
            // CONFIG_OPTION_PREPAY sets none.
            CONFIG_PLAN -> {
                JalnetecRedirect.callDetailsRedirectEnabled = true
                JalnetecRedirect.subscriptionsRedirectEnabled = true
                RxBusHelper.send(JalnetecRedirect.RedirectParams(action = JalnetecRedirect.RedirectAction.OPEN_SUBSCRIPTIONS))
            }
            CONFIG_OPTION_PREPAY ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(action = JalnetecRedirect.RedirectAction.OPEN_SUBSCRIPTIONS))
            CONFIG_OPTION_POSTPAY -> {
                JalnetecRedirect.callDetailsRedirectEnabled = true
                RxBusHelper.send(JalnetecRedirect.RedirectParams(action = JalnetecRedirect.RedirectAction.OPEN_SUBSCRIPTIONS))
            }
            // Both service actions send the same label, so a receiver sees identical params for
            // roaming and international.
            SERVICE_ROAMING ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(label = "https://www.telecom.example/myaccount/services/roaming"))
            SERVICE_INTERNATIONAL ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(label = "https://www.telecom.example/myaccount/services/roaming"))
            // Each of these actions has its own targetId, so the id alone tells the receiver which
            // one fired.
            ACTION_ADD_NUMBER -> RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 23))
            ACTION_FEEDBACK ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 16))
            ACTION_VERIFY_PROMOTIONS ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 20))
            ACTION_OPEN_NOTIFICATION_INBOX ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(targetId = 19))
            // Call details and review are routed by RedirectAction rather than targetId, like the
            // subscription branches above.
            ACTION_CHECK_CALL_DETAILS ->
                RxBusHelper.send(JalnetecRedirect.RedirectParams(action = JalnetecRedirect.RedirectAction.OPEN_CALL_DETAILS))
            ACTION_REVIEW -> RxBusHelper.send(JalnetecRedirect.RedirectParams(action = JalnetecRedirect.RedirectAction.OPEN_REVIEW))
            // These send no redirect, so for them emitEvent only tracks the event.
            ACTION_ACTIVATE_WIDGET, ACTION_OPEN_APP, UNKNOWN -> Unit
        }
    }
}
