/*
 * Builds the home-screen widget's RemoteViews for each display state and pushes them to
 * AppWidgetManager. Every public method first gets a layout from createBaseViews that is already
 * tinted for the eco-mode preference. It then fills in texts, visibilities and click
 * PendingIntents and ends with one update call. The number views go through bindStatusTag,
 * bindResourceState and the two billing binders, which read the resource, invoice and prepaid
 * models. Click targets come from buildCronosIntent and buildHomeIntent, whose destination depends
 * on the shared TokenStore session at build time.
 */
package com.orange.contultauorange.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.orange.contultauorange.R
import com.orange.contultauorange.activity.EntryActivity
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.TKRRedirectActivity
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.util.DateParser
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.UnitFormatter
import com.orange.contultauorange.view.arcbars.ArcProgress
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import com.orange.orangerequests.oauth.requests.cronos.CustomerInvoice
import com.orange.orangerequests.oauth.requests.cronos.CustomerPrePayInfo
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

import androidx.core.content.ContextCompat

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat

import brand.BrandKeyResolver

/**
 * Holds no fields, so one instance can serve several widgets. Every PendingIntent created here
 * uses the widget id as its request code, which keeps the intents of different widget instances
 * apart even when their Intents are otherwise equal.
 */
class WidgetDisplayPresenterImpl : WidgetDisplayPresenter {

    /**
     * Full layout for a number that has usage resources. It binds the click targets, the status
     * tag, one resource and the bill or credit block, then resets the refresh area. Because a new
     * RemoteViews is built and sent with updateAppWidget, nothing from an earlier state survives.
     */
    override fun updateWidget(
        context: Context,
        cronosItem: CronosItemModel,
        subscriberPhone: SubscriberMsisdn,
        info: CustomerInfo?,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = createBaseViews(context, R.layout.layout_appwidget3)

        // main_content_right opens the usage screen for the number and main_content opens its home
        // screen. Both Intents can target the same activity class under the same request code, but
        // they carry different data URIs, so they stay separate PendingIntents and
        // FLAG_UPDATE_CURRENT does not overwrite one with the other.
        views.setOnClickPendingIntent(
            R.id.main_content_right,
            PendingIntent.getActivity(context, appWidgetId, buildCronosIntent(context, subscriberPhone.getMsisdn()), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        views.setOnClickPendingIntent(
            R.id.main_content,
            PendingIntent.getActivity(context, appWidgetId, buildHomeIntent(context, subscriberPhone.getMsisdn()), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        // Settings button
        val settingsIntent = Intent(context, WidgetSettingsActivity::class.java)
        settingsIntent.flags = 0
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        settingsIntent.putExtra("Widget_OpenSettings", true)
        // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent, so a settings
        // intent built earlier in another state with extra flags loses them here. FLAG_IMMUTABLE
        // gives the explicit mutability that newer Android versions require.
        val settingsPendingIntent = PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.settings, settingsPendingIntent)

        // Set phone number and status
        views.setTextViewText(R.id.appwidget_main_phone_label, cronosItem.msisdn)
        // bindStatusTag sets the status text, text colour and tag background.
        bindStatusTag(context, subscriberPhone, views)

        // Bind resource data
        val resName = WidgetResourceStore.getCurrentResourceName(cronosItem.msisdn, appWidgetId)
        // A null info counts as not prepaid. This only changes how unlimited resources are drawn
        // in bindResourceState.
        val isPrepaid = info?.isPrepay == true
        
        // The name match ignores case, so a stored "DATE" matches a resource named "Date". When
        // nothing matches, the first resource is shown. With an empty resource list only the
        // no-resources view is made visible.
        val resImage = cronosItem.cronosResources.firstOrNull { r -> r.name.equals(resName, true) }
        
        if (resImage != null) {
            bindResourceState(context, views, resImage, isPrepaid)
        } else {
            val fallback = cronosItem.cronosResources.firstOrNull()
            if (fallback != null) {
                bindResourceState(context, views, fallback, isPrepaid)
            } else {
                showNoResources(views)
            }
        }

        // Bind billing data
        if (info != null) {
            // Prepaid customers get the credit block and postpaid customers the invoice block. A
            // prepaid flag with a null prePayInfo, or a postpaid one with a null invoice, leaves
            // both bill sections as the layout defines them.
            if (info.isPrepay) {
                val prePayInfo = info.prePayInfo
                if (prePayInfo != null) {
                    bindPrepayInfo(views, prePayInfo, context)
                }
            } else {
                val invoice = info.invoice
                if (invoice != null) {
                    bindInvoiceInfo(views, invoice, context)
                }
            }
        } else {
            // Without customer info both bill blocks are hidden, so only the number and resource
            // part remain.
            views.setViewVisibility(R.id.unpayed_bills, View.GONE)
            views.setViewVisibility(R.id.payed_bills, View.GONE)
        }

        // Ends the spinner that showNoNumbers starts: the refresh area goes back to the static
        // icon and the idle label.
        views.setViewVisibility(R.id.refresh_progress_bar, View.GONE)
        views.setViewVisibility(R.id.refresh_static_image, View.VISIBLE)
        views.setTextViewText(R.id.refresh_label, context.getString(R.string.widget_update_action_label))

        // A tap broadcasts to the widget provider with only this widget's id. It uses the silent
        // refresh action, while the error layout in showLoading uses the plain refresh action.
        val refreshIntent = Intent(context, OrangeAppWidgetProvider::class.java).apply {
            action = "com.orange.contultauorange.REFRESH_SILENT_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        val refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.refresh_click_area, refreshPendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Shows the error layout and logs an error. Tapping the error area broadcasts the provider's
     * refresh action for this widget id, and the settings icon opens WidgetSettingsActivity.
     */
    override fun showLoading(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Logger.logTag(WidgetDisplayPresenterImpl::class.java.simpleName, "An error occurred")
        val views = createBaseViews(context, R.layout.layout_appwidget_error)

        val updateIntent = Intent(context, OrangeAppWidgetProvider::class.java).apply {
            action = "com.orange.contultauorange.REFRESH_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        views.setOnClickPendingIntent(
            R.id.appwidget_error_ocurred_layout,
            PendingIntent.getBroadcast(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        val settingsIntent = Intent(context, WidgetSettingsActivity::class.java).apply {
            flags = 0
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("Widget_OpenSettings", true)
        }
        views.setOnClickPendingIntent(
            R.id.settings,
            PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Layout for a widget without a configured number. isLoggedIn picks the bottom text, the pages
     * behind the pay and recharge buttons, and what the primary button and settings icon open.
     * Logged in, that is the usage intent without a number; logged out, it is the settings
     * activity with the add-number extra.
     */
    override fun showContent(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, isLoggedIn: Boolean) {
        val views = createBaseViews(context, R.layout.layout_appwidget_not_configured)

        // Both branches read the same string resource, so only the bottom label differs between
        // logged-in and logged-out users.
        val addPrompt = if (isLoggedIn) context.getString(R.string.widget_no_added_numbers_action_add_number)
        else context.getString(R.string.widget_no_added_numbers_action_add_number)
        views.setTextViewText(R.id.appwidget_no_config_first_action_label, addPrompt)

        val bottomPrompt = if (isLoggedIn) context.getString(R.string.widget_no_added_numbers_bottom_label)
        else context.getString(R.string.widget_no_added_numbers_in_widget_bottom_label)
        views.setTextViewText(R.id.appwidget_no_config_bottom_label, bottomPrompt)
        views.setImageViewResource(R.id.appwidget_no_config_first_action_image, R.drawable.ico_adauga_numar)

        // With no msisdn the Intent has neither a data URI nor a number bundle; its target
        // activity is still chosen by the session check in buildCronosIntent. The widget body
        // opens it whatever isLoggedIn is.
        val cronosPendingIntent = PendingIntent.getActivity(context, appWidgetId, buildCronosIntent(context, null), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.appwidget_main, cronosPendingIntent)

        val settingsIntent = Intent(context, WidgetSettingsActivity::class.java).apply {
            flags = 0
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("Widget_OpenSettings", true)
            putExtra("Widget_AddNumber_ActionButton", true)
        }
        // This is created even when it is not attached below. Since it shares component and
        // request code with the settings PendingIntents of other states, FLAG_UPDATE_CURRENT
        // leaves the add-number extra on whichever of them was built last.
        val settingsPendingIntent = PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The primary action and the settings icon always share one PendingIntent.
        val primaryClick = if (isLoggedIn) cronosPendingIntent else settingsPendingIntent
        views.setOnClickPendingIntent(R.id.appwidget_no_config_first_action, primaryClick)
        views.setOnClickPendingIntent(R.id.settings, primaryClick)

        // Pay bill intent
        val payBillIntent = Intent(Intent.ACTION_VIEW, Uri.parse(if (isLoggedIn) BILL_PAYMENT_BY_CARD_URL else BILL_PAYMENT_URL)).apply {
            putExtra("Widget_PayBill_ActionButton", true)
        }
        // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is reused as is. That is harmless here
        // because the extras never change.
        views.setOnClickPendingIntent(
            R.id.appwidget_no_config_pay_bill_action,
            PendingIntent.getActivity(context, appWidgetId, payBillIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        // Recharge PPY intent
        val rechargeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(if (isLoggedIn) PPY_RECHARGE_CREATE_URL else PPY_RECHARGE_URL)).apply {
            putExtra("Widget_RechargePpy_ActionButton", true)
        }
        views.setOnClickPendingIntent(
            R.id.appwidget_no_config_recharge_ppy_action,
            PendingIntent.getActivity(context, appWidgetId, rechargeIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Shows the refresh-in-progress state: spinner visible, static icon hidden, in-progress label.
     * partiallyUpdateAppWidget merges these actions, together with the base theming, into the
     * current views. The number, resource and bill data therefore stay visible until the next full
     * update.
     */
    override fun showNoNumbers(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = createBaseViews(context, R.layout.layout_appwidget3)
        views.setViewVisibility(R.id.refresh_progress_bar, View.VISIBLE)
        views.setViewVisibility(R.id.refresh_static_image, View.GONE)
        views.setTextViewText(R.id.refresh_label, context.getString(R.string.widget_update_action_in_progress_label))
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * Shown when no user is signed in. The widget body, primary action and settings icon all open
     * one login intent. Unlike showContent, the pay and recharge buttons here always use the
     * by-card pages.
     */
    override fun showSetupPrompt(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = createBaseViews(context, R.layout.layout_appwidget_not_configured)
        views.setTextViewText(R.id.appwidget_no_config_first_action_label, context.getString(R.string.widget_no_user_enter_account_action))
        views.setTextViewText(R.id.appwidget_no_config_bottom_label, context.getString(R.string.widget_no_user_bottom_label))
        views.setImageViewResource(R.id.appwidget_no_config_first_action_image, R.drawable.ico_intra_cont)

        // The destination is still chosen by buildCronosIntent from the TokenStore session; the
        // login extra is only added on top.
        val loginIntent = buildCronosIntent(context, null).apply {
            putExtra("Widget_LoginUser_ActionButton", true)
        }
        val loginPendingIntent = PendingIntent.getActivity(context, appWidgetId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        views.setOnClickPendingIntent(R.id.appwidget_main, loginPendingIntent)
        views.setOnClickPendingIntent(R.id.appwidget_no_config_first_action, loginPendingIntent)
        views.setOnClickPendingIntent(R.id.settings, loginPendingIntent)

        val payBillIntent = Intent(Intent.ACTION_VIEW, Uri.parse(BILL_PAYMENT_BY_CARD_URL)).apply {
            putExtra("Widget_PayBill_ActionButton", true)
        }
        views.setOnClickPendingIntent(
            R.id.appwidget_no_config_pay_bill_action,
            PendingIntent.getActivity(context, appWidgetId, payBillIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        val rechargeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(PPY_RECHARGE_BY_CARD_ULR)).apply {
            putExtra("Widget_RechargePpy_ActionButton", true)
        }
        views.setOnClickPendingIntent(
            R.id.appwidget_no_config_recharge_ppy_action,
            PendingIntent.getActivity(context, appWidgetId, rechargeIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun showErrorState(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Shows the themed loading layout with no texts or click handlers. Because this is a full
        // update, click targets from the previous state are dropped.
        val views = createBaseViews(context, R.layout.layout_appwidget_loading)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Full layout for a subscriber shown without resource usage. The icon comes from the
     * subscriber type and the labels from the type, address and subscription name. The
     * remaining-resource block and the arc labels are not filled.
     */
    override fun updateWidgetWithSubscriber(
        context: Context,
        subscriberPhone: SubscriberMsisdn,
        subscriber: Subscriber,
        info: CustomerInfo?,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = createBaseViews(context, R.layout.layout_appwidget3)

        // Fixed resources open the home screen of the number and others open the usage screen;
        // both carry the Widget_OpenApp extra. Only main_content gets a click handler in this
        // method.
        if (subscriberPhone.isFixedResource) {
            val intent = buildHomeIntent(context, subscriberPhone.getMsisdn())
            intent.putExtra("Widget_OpenApp", true)
            val pending = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.main_content, pending)
        } else {
            val intent = buildCronosIntent(context, subscriberPhone.getMsisdn())
            intent.putExtra("Widget_OpenApp", true)
            val pending = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.main_content, pending)
        }

        val settingsIntent = Intent(context, WidgetSettingsActivity::class.java).apply {
            flags = 0
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("Widget_OpenSettings", true)
        }
        views.setOnClickPendingIntent(
            R.id.settings,
            PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        // This text is overwritten below by a formatted address when the subscriber has one.
        views.setTextViewText(R.id.appwidget_main_phone_label, subscriberPhone.getMsisdn())

        // Both sides are lowercased, so "oro_broadband" and "ORO_Broadband" both choose the
        // internet icon. A type that matches none of the three groups leaves graph_image at its
        // layout default.
        val type = StringUtils.nullToEmpty(subscriberPhone.getSubscriberType()).lowercase()
        when {
            type == BROADBAND.lowercase() || type == Oro_Broadband.lowercase() -> {
                views.setImageViewResource(R.id.graph_image, R.drawable.ico_internet)
            }
            type == DTH_LINE.lowercase() || type == Fixed_TV_Line.lowercase() || type == Oro_Fixed_TV_STB.lowercase() || type == Oro_Fixed_TV_Line.lowercase() -> {
                views.setImageViewResource(R.id.graph_image, R.drawable.map_icon_tv)
            }
            type == Fixed_VoIP.lowercase() || type == Oro_Fixed_VoIP.lowercase() || type == Oro_Fixed_Line.lowercase() -> {
                views.setImageViewResource(R.id.graph_image, R.drawable.ico_landline)
            }
        }

        // res_label starts with the type display name; a present subscription replaces it below.
        views.setTextViewText(R.id.res_label, StringUtils.nullToEmpty(subscriberPhone.getSubscriberTypeDisplayName()))
        bindStatusTag(context, subscriberPhone, views)
        views.setViewVisibility(R.id.remaining_resource_layout, View.GONE)

        if (info != null) {
            if (info.isPrepay) {
                val prePayInfo = info.prePayInfo
                if (prePayInfo != null) {
                    bindPrepayInfo(views, prePayInfo, context)
                }
            } else {
                val invoice = info.invoice
                if (invoice != null) {
                    bindInvoiceInfo(views, invoice, context)
                }
            }
        } else {
            views.setViewVisibility(R.id.unpayed_bills, View.GONE)
            views.setViewVisibility(R.id.payed_bills, View.GONE)
        }

        val customerAddress = subscriber.address
        if (customerAddress != null) {
            // The phone label then shows KeyboardUtils.formatAddress of the address's
            // prettyAddress instead of the number.
            views.setTextViewText(R.id.appwidget_main_phone_label, KeyboardUtils.formatAddress(customerAddress.prettyAddress))
        }

        if (subscriber.subscription != null) {
            // A subscription with a null name still replaces the type display name, with the
            // nullToEmpty result of that name.
            views.setTextViewText(R.id.res_label, StringUtils.nullToEmpty(subscriber.subscription?.subscriptionName))
        }

        // Same refresh-area reset and silent-refresh broadcast as in updateWidget.
        views.setViewVisibility(R.id.refresh_progress_bar, View.GONE)
        views.setViewVisibility(R.id.refresh_static_image, View.VISIBLE)
        views.setTextViewText(R.id.refresh_label, context.getString(R.string.widget_update_action_label))

        val refreshIntent = Intent(context, OrangeAppWidgetProvider::class.java).apply {
            action = "com.orange.contultauorange.REFRESH_SILENT_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        val refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.refresh_click_area, refreshPendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    // --- private helpers ---

    private fun buildCronosIntent(context: Context, msisdn: String?): Intent {
        // Uses the brand's launch activity only when the user is logged in and the access token is
        // not expiring soon; otherwise it uses EntryActivity. The check runs when the Intent is
        // built, so the choice stays fixed in the PendingIntent until the widget is rebuilt.
        val destination = if (TokenStore.getInstance().isLoggedIn() && !TokenStore.getInstance().isAccessTokenExpiringSoon) {
            getLaunchActivity()
        } else {
            EntryActivity::class.java
        }
        val intent = Intent(context, destination)
        // The number travels twice: as "msisdn" inside a "data" Bundle extra, and appended to
        // CRONOS_URL as the data URI. The data URI is also what keeps this PendingIntent distinct
        // from the home one.
        if (msisdn != null) {
            val bundle = Bundle()
            bundle.putString("msisdn", msisdn)
            intent.putExtra("data", bundle)
            intent.data = Uri.parse(CRONOS_URL + msisdn)
        }
        return intent
    }

    private fun buildHomeIntent(context: Context, msisdn: String?): Intent {
        // Same session check as buildCronosIntent. Only the data URI differs: HOME_URI followed by
        // the number.
        val destination = if (TokenStore.getInstance().isLoggedIn() && !TokenStore.getInstance().isAccessTokenExpiringSoon) {
            getLaunchActivity()
        } else {
            EntryActivity::class.java
        }
        val intent = Intent(context, destination)
        if (msisdn != null) {
            val bundle = Bundle()
            bundle.putString("msisdn", msisdn)
            intent.putExtra("data", bundle)
            intent.data = Uri.parse(HOME_URI + msisdn)
        }
        return intent
    }

    /**
     * Inflates the layout and applies theming for the four layouts handled below; any other layout
     * id comes back unthemed. Callers set their own colours after this, so those later actions
     * win.
     */
    private fun createBaseViews(context: Context, layoutId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, layoutId)
        // Example: with eco mode on, the primary and secondary colours are both orange_white, on
        // the eco background with the light settings icon. With it off, primary is orange_black
        // and secondary widget_light_grey.
        val primaryColor = ContextCompat.getColor(context, if (isEcoModeEnabled()) R.color.orange_white else R.color.orange_black)
        val secondaryColor = ContextCompat.getColor(context, if (!isEcoModeEnabled()) R.color.widget_light_grey else R.color.orange_white)
        val bgResource = if (isEcoModeEnabled()) R.drawable.widget_eco_bg else R.drawable.widget_bg
        val settingsIconRes = if (!isEcoModeEnabled()) R.drawable.ico_settings else R.drawable.ico_settings_light

        when (layoutId) {
            R.layout.layout_appwidget_error -> {
                views.setTextColor(R.id.appwidget_error_title, primaryColor)
                views.setTextColor(R.id.appwidget_retry_label, primaryColor)
                views.setImageViewResource(R.id.settings_icon, settingsIconRes)
                // setInt with "setBackgroundResource" calls View.setBackgroundResource through
                // RemoteViews, which allows that method.
                views.setInt(R.id.appwidget_error_main_wrapper, "setBackgroundResource", bgResource)
            }
            R.layout.layout_appwidget3 -> {
                views.setTextColor(R.id.app_widget_title_label, primaryColor)
                views.setTextColor(R.id.app_widget_payed_bills_title_label, primaryColor)
                views.setTextColor(R.id.app_widget_payed_bills_subtitle_label, primaryColor)
                views.setTextColor(R.id.appwidget_total_bill_label, secondaryColor)
                views.setTextColor(R.id.appwidget_total_bill_value_label, primaryColor)
                views.setTextColor(R.id.appwidget_last_bill_label, secondaryColor)
                views.setTextColor(R.id.appwidget_last_bill_value_label, primaryColor)
                views.setTextColor(R.id.appwidget_term_pay_in_days_prefix_label, secondaryColor)
                views.setTextColor(R.id.appwidget_term_pay_in_days_label, primaryColor)
                views.setTextColor(R.id.graph_current_label, primaryColor)
                views.setTextColor(R.id.graph_max_label, secondaryColor)
                views.setTextColor(R.id.res_label, primaryColor)
                views.setTextColor(R.id.remaining_resource_value, primaryColor)
                views.setTextColor(R.id.remaining_resource_name, primaryColor)
                views.setTextColor(R.id.appwidget_main_phone_label, secondaryColor)
                views.setTextColor(R.id.refresh_label, secondaryColor)
                views.setInt(R.id.app_widget_main_layout_wrapper, "setBackgroundResource", bgResource)
                // The bottom divider follows eco mode too: dark grey in eco mode, the light line
                // colour otherwise.
                views.setInt(R.id.line_bottom, "setBackgroundResource", if (isEcoModeEnabled()) R.color.orange_dark_grey else R.color.widget_light_line)
                views.setImageViewResource(R.id.settings_icon, settingsIconRes)
            }
            R.layout.layout_appwidget_loading -> {
                views.setInt(R.id.appwidget_loading_main_wrapper, "setBackgroundResource", bgResource)
            }
            R.layout.layout_appwidget_not_configured -> {
                views.setImageViewResource(R.id.settings_icon, settingsIconRes)
                views.setInt(R.id.appwidget_no_config_main_wrapper, "setBackgroundResource", bgResource)
                views.setTextColor(R.id.appwidget_no_config_title, primaryColor)
                views.setTextColor(R.id.appwidget_no_config_first_action_label, primaryColor)
                views.setTextColor(R.id.appwidget_no_config_second_action_label, primaryColor)
                views.setTextColor(R.id.appwidget_no_config_third_action_label, primaryColor)
                views.setTextColor(R.id.appwidget_no_config_bottom_label, secondaryColor)
            }
        }

        return views
    }

    private fun getLaunchActivity(): Class<*> {
        // BrandKeyResolver derives a key from the current access token. The key "tkr" selects
        // TKRRedirectActivity; any other value, including null, selects MainActivity.
        val brand = BrandKeyResolver.resolve(TokenStore.getInstance().getAccessToken())
        return if ("tkr" == brand) TKRRedirectActivity::class.java else MainActivity::class.java
    }


    private fun isEcoModeEnabled(): Boolean {
        // Read again on every call, defaulting to false when the preference is unset.
        return PlainPreferences.getBoolean("ECO_MODE_ENABLED_KEY", false)
    }

    private fun bindResourceGraph(context: Context, views: RemoteViews, resource: CronosResourceModel) {
        // The !! throws when total or remaining is null. Both values are formatted with the
        // resource unit for the labels, and the arc colour comes from the marketing category.
        val totalMax = resource.total!!.toDouble()
        val remaining = resource.remaining!!.toDouble()
        val currentText = UnitFormatter.format(resource.resourceUnit, resource.remaining.toDouble())
        val maxText = UnitFormatter.format(resource.resourceUnit, resource.total.toDouble())

        drawArcGraph(context, views, totalMax, remaining, currentText, maxText,
            com.orange.contultauorange.view.cronos.ColorPalette.getInstance().colorFor(resource.marketingCategory))
    }

    private fun drawArcGraph(context: Context, views: RemoteViews, totalMax: Double, remaining: Double,
                             currentText: String, maxText: String, color: Int) {
        // Nothing is drawn when the total is zero or negative or the remaining amount exceeds it.
        // Example: a total of 10 with 12 remaining is skipped, so the graph views keep whatever
        // they already showed.
        if (totalMax > 0 && totalMax >= remaining) {
            // The arc is drawn by a View that is never attached to a window. It is measured and
            // laid out at the widget_arc_size dimension, and its drawing cache is sent as a
            // bitmap.
            val progress = ArcProgress(context)
            val width = context.resources.getDimensionPixelSize(R.dimen.widget_arc_size)
            val height = width
            progress.measure(width, height)
            progress.layout(0, 0, width, height)
            progress.isDrawingCacheEnabled = true
            // Both values are rounded to Int. Example: a total of 1.6 with 0.4 remaining gives max
            // 2 and progress 0.
            progress.max = Math.round(totalMax).toInt()
            progress.finishedStrokeColor = color
            progress.progress = Math.round(remaining).toInt()

            views.setImageViewBitmap(R.id.graph_image, progress.drawingCache)
            views.setTextViewText(R.id.graph_current_label, currentText)
            // The slash prefix makes the two labels read as remaining over total.
            views.setTextViewText(R.id.graph_max_label, "/$maxText")
        }
    }

    /**
     * Picks one of four presentations. Unlimited resources get an infinity text block when prepaid
     * or remaining-only, and otherwise a full arc with an infinity label. Limited resources with a
     * zero total get the remaining value as text, and all others get the arc graph.
     */
    private fun bindResourceState(context: Context, views: RemoteViews, resource: CronosResourceModel, isPrepaid: Boolean) {
        // Hides the no-resources view, since a resource is about to be shown.
        views.setViewVisibility(R.id.noResourcesView, View.GONE)

        if (resource.isUnlimited) {
            if (isPrepaid || resource.onlyRemaining) {
                views.setTextViewText(R.id.remaining_resource_value, context.getString(R.string.widget_infinity_symbol))
                views.setTextViewText(R.id.remaining_resource_name, StringUtils.nullToEmpty(resource.name))
                views.setViewVisibility(R.id.remaining_resource_layout, View.VISIBLE)
                views.setInt(R.id.remaining_resource_divider, "setBackgroundColor", com.orange.contultauorange.view.cronos.ColorPalette.getInstance().colorFor(resource.resourceUnit))
                views.setViewVisibility(R.id.res_label, View.INVISIBLE)
            } else {
                // Passing 100 of 100 draws a full arc. The empty labels are then replaced by the
                // infinity symbol at size 21, and the max label is hidden.
                drawArcGraph(context, views, 100.0, 100.0, "", "",
                    com.orange.contultauorange.view.cronos.ColorPalette.getInstance().colorFor(resource.marketingCategory))
                views.setTextViewText(R.id.graph_current_label, context.getString(R.string.widget_infinity_symbol))
                // "setTextSize" with a float calls TextView.setTextSize(float), which reads the
                // value as sp.
                views.setFloat(R.id.graph_current_label, "setTextSize", 21f)
                views.setViewVisibility(R.id.graph_max_label, View.GONE)
                views.setViewVisibility(R.id.remaining_resource_layout, View.GONE)
            }
        } else {
            // compareTo is used instead of equals so that a total of 0 and one of 0.00 both count
            // as zero. Example: a total of 0 with 500 remaining shows the formatted 500, the
            // resource name and a divider coloured by unit.
            if (resource.total!!.toDouble().isNaN() || resource.total.compareTo(BigDecimal.ZERO) == 0 ||
                resource.remaining!!.toDouble().isNaN()) {

                if (!resource.remaining!!.toDouble().isNaN()) {
                    views.setViewVisibility(R.id.remaining_resource_layout, View.VISIBLE)
                    views.setViewVisibility(R.id.res_label, View.INVISIBLE)
                    views.setInt(R.id.remaining_resource_divider, "setBackgroundColor", com.orange.contultauorange.view.cronos.ColorPalette.getInstance().colorFor(resource.resourceUnit))
                    views.setTextViewText(R.id.remaining_resource_value, UnitFormatter.format(resource.resourceUnit, resource.remaining.toDouble()))
                    views.setTextViewText(R.id.remaining_resource_name, StringUtils.nullToEmpty(resource.name))
                } else {
                    views.setViewVisibility(R.id.remaining_resource_layout, View.GONE)
                }
            } else {
                views.setViewVisibility(R.id.res_label, View.VISIBLE)
                views.setViewVisibility(R.id.remaining_resource_layout, View.GONE)
                bindResourceGraph(context, views, resource)
                views.setTextViewText(R.id.res_label, StringUtils.nullToEmpty(resource.name))
            }
        }
        // Sets the label on every path, including the infinity-text paths where res_label has just
        // been made invisible.
        views.setTextViewText(R.id.res_label, StringUtils.nullToEmpty(resource.name))
    }

    /**
     * A positive balance shows the unpaid block with last bill, total and due-date text; zero or
     * less shows only the paid block. Amounts are printed with toString plus " Lei".
     */
    private fun bindInvoiceInfo(views: RemoteViews, invoice: CustomerInvoice, context: Context) {
        val billAmount = invoice.totalBalanceAmount
        if (billAmount.toDouble() > 0.0) {
            views.setViewVisibility(R.id.unpayed_bills, View.VISIBLE)
            views.setViewVisibility(R.id.payed_bills, View.GONE)

            views.setTextViewText(R.id.appwidget_last_bill_value_label, invoice.lastBillIssuedAmount!!.toString() + " Lei")

            val amountStr = invoice.totalBalanceAmount!!.toString() + " Lei"
            // Example: "123.45 Lei" has 10 characters and keeps the layout size, while "1234567.89
            // Lei" has 14 and is shrunk. RemoteViews apply actions in order, so the fitted size
            // set below replaces this 16sp.
            if (amountStr.length > 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                views.setTextViewTextSize(R.id.appwidget_total_bill_value_label, TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            if (amountStr.length > 10) {
                // WidgetSizeHelper returns a text size that fits the amount into a third of the
                // widget width, capped here at 25.
                val fitSize = WidgetSizeHelper.getInstance().getFittingTextSize(amountStr, (WidgetSizeHelper.getInstance().getWidgetWidth() / 3f).toInt())
                views.setFloat(R.id.appwidget_total_bill_value_label, "setTextSize", if (fitSize > 25) 25f else fitSize)
            }

            views.setTextViewText(R.id.appwidget_total_bill_value_label, amountStr)
            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "")
            views.setViewVisibility(R.id.appwidget_term_pay_in_days_prefix_label, View.VISIBLE)

            // Without a due date the days label stays empty and the prefix keeps its layout text.
            if (invoice.dueDate != null) {
                try {
                    // whole days left (integer division), counting today
                    val due = DateParser.parse(invoice.dueDate + ":00").time.time - System.currentTimeMillis()
                    val diffDays = (due / 86400000L).toFloat() + 1
                    // Example: a due time 2.5 days ahead gives 2 + 1 = 3, and 10 hours ahead gives
                    // 0 + 1 = 1. Long division truncates toward zero, so 50 hours ago gives -2 + 1
                    // = -1 and counts as past due, while 30 hours ago gives 0 and does not.
                    val isPastDue = diffDays < 0

                    // The next due date is parsed even when the first one is still ahead. A
                    // missing or unparseable invoiceNextDueDate therefore jumps to the catch and
                    // skips every label below.
                    val nextDue = DateParser.parse(invoice.invoiceNextDueDate + ":00").time.time - System.currentTimeMillis()
                    val diff2Days = (nextDue / 86400000L).toFloat() + 1
                    val isNextDuePast = diff2Days < 0
                    val hasLastAmountZero = invoice.lastBillIssuedAmount <= 0
                    val hasDueZero = invoice.totalBalanceAmount.toDouble() <= 0

                    views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "")
                    views.setViewVisibility(R.id.appwidget_term_pay_in_days_label, View.VISIBLE)

                    val daysVal = Math.round(diffDays)
                    val daysVal2 = Math.round(diff2Days)

                    // Default prefix text, replaced by the due label when the bill is overdue and
                    // money is still owed.
                    views.setTextViewText(R.id.appwidget_term_pay_in_days_prefix_label, "scadenta facturii: ")

                    // Branch order: overdue with both amounts positive shows the due label with a
                    // red, empty days text. Not overdue shows the day count, or "azi" for one day
                    // or less. Overdue but settled falls back to the next due date the same way,
                    // and when that is past too, both labels are hidden.
                    if (isPastDue && (!hasDueZero && !hasLastAmountZero)) {
                        views.setTextViewText(R.id.appwidget_term_pay_in_days_prefix_label, context.getString(R.string.widget_bill_due_label))
                        views.setTextColor(R.id.appwidget_term_pay_in_days_label, Color.RED)
                    } else if (!isPastDue) {
                        if (daysVal > 1) {
                            views.setViewVisibility(R.id.appwidget_term_pay_in_days_prefix_label, View.VISIBLE)
                            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "$daysVal${if (daysVal == 1) " zi" else " zile"}")
                        } else {
                            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "azi")
                        }
                    } else if (!isNextDuePast) {
                        if (daysVal2 > 1) {
                            views.setViewVisibility(R.id.appwidget_term_pay_in_days_prefix_label, View.VISIBLE)
                            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "$daysVal2${if (daysVal2 == 1) " zi" else " zile"}")
                        } else {
                            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, "azi")
                        }
                    } else {
                        views.setViewVisibility(R.id.appwidget_term_pay_in_days_prefix_label, View.GONE)
                        views.setViewVisibility(R.id.appwidget_term_pay_in_days_label, View.GONE)
                    }
                } catch (e: Exception) {
                    // Any failure in the date work is only printed; labels set before it keep
                    // their values.
                    e.printStackTrace()
                }
            }
        } else {
            views.setViewVisibility(R.id.unpayed_bills, View.GONE)
            views.setViewVisibility(R.id.payed_bills, View.VISIBLE)
        }
    }

    private fun bindPrepayInfo(views: RemoteViews, info: CustomerPrePayInfo, context: Context) {
        // Prepaid credit reuses the unpaid-bill block: its title becomes the available-credit
        // label, the last-bill row is hidden and the days label shows the last active day.
        views.setViewVisibility(R.id.unpayed_bills, View.VISIBLE)
        views.setViewVisibility(R.id.payed_bills, View.GONE)
        views.setViewVisibility(R.id.appwidget_last_bill_layout, View.GONE)
        views.setTextViewText(R.id.appwidget_total_bill_label, context.getString(R.string.widget_available_credit_label))

        try {
            // Both dates are parsed before any text is set, so a parse failure leaves the value
            // and date labels as the layout has them. Only ParseException is caught; a null
            // mainBalance throws out through updateWidget.
            val lastActive = DateParser.parse(info.lastActiveDay + ":00").time
            val switchOff = DateParser.parse(info.switchOffDate + ":00").time
            // The date is printed as "dd MMM yyyy" using the locale from KeyboardUtils.getLocale,
            // so the month abbreviation follows that locale.
            val format = SimpleDateFormat("dd MMM yyyy", KeyboardUtils.getLocale())
            // mainBalance is divided by 100 and printed with two decimals followed by the euro
            // sign. String.format uses the default locale, so the decimal separator can be a
            // comma.
            val balance = info.mainBalance!! / 100
            val balanceStr = String.format("%.2f", balance)

            views.setTextViewText(R.id.appwidget_total_bill_value_label, "$balanceStr €")
            views.setTextViewText(R.id.appwidget_term_pay_in_days_prefix_label, "servicii active: ")
            views.setTextViewText(R.id.appwidget_term_pay_in_days_label, format.format(lastActive))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun showNoResources(views: RemoteViews) {
        // Only shows the view; the graph and resource labels keep their layout content.
        views.setViewVisibility(R.id.noResourcesView, View.VISIBLE)
    }

    private fun bindStatusTag(context: Context, subscriberPhone: SubscriberMsisdn, views: RemoteViews) {
        // The four known English statuses, compared in lowercase, are mapped to fixed Romanian
        // labels. Other values pass through lowercased, and null goes through nullToEmpty. The tag
        // colour and background follow isActive alone, so text and colour come from different
        // fields.
        var statusStr = subscriberPhone.getStatus()?.lowercase()
        statusStr = when (statusStr) {
            "active" -> "activ"
            "inactive" -> "inactiv"
            "suspended" -> "suspendat"
            "preinstalled" -> "in curs de instalare"
            else -> statusStr
        }
        statusStr = StringUtils.nullToEmpty(statusStr).lowercase()
        views.setTextViewText(R.id.appwidget_status_label, statusStr)
        views.setTextColor(R.id.appwidget_status_label,
            ContextCompat.getColor(context, if (subscriberPhone.isActive) R.color.widget_active_tag else R.color.widget_inactive_tag))
        views.setInt(R.id.appwidget_status_label, "setBackgroundResource",
            if (subscriberPhone.isActive) R.drawable.widget_active_tag else R.drawable.widget_inactive_tag)
    }

    /**
     * Subscriber-type keys for the icon choice in updateWidgetWithSubscriber, compared without
     * case, and the addresses used by the pay, recharge, usage and home intents.
     */
    private companion object {
        const val BROADBAND = "BROADBAND"
        const val Oro_Broadband = "ORO_Broadband"
        const val DTH_LINE = "DTH_LINE"
        const val Fixed_TV_Line = "Fixed_TV_Line"
        const val Oro_Fixed_TV_Line = "ORO_Fixed_TV_Line"
        const val Oro_Fixed_TV_STB = "ORO_Fixed_TV_STB"
        const val Fixed_VoIP = "Fixed_VoIP"
        const val Oro_Fixed_Line = "ORO_Fixed_Line"
        const val Oro_Fixed_VoIP = "ORO_Fixed_VoIP"

        /**
         * Logged-in showContent uses the by-card pay page and the recharge create page;
         * showSetupPrompt always uses the two by-card pages. The remaining two serve logged-out
         * showContent.
         */
        const val BILL_PAYMENT_URL = "https://www.telco.example/myaccount/invoice/payment-step-one/"
        const val BILL_PAYMENT_BY_CARD_URL = "https://www.telco.example/myaccount/invoice/payment/by-card/"
        const val PPY_RECHARGE_BY_CARD_ULR = "https://www.telco.example/myaccount/recharge/by-card/"
        const val PPY_RECHARGE_URL = "https://www.telco.example/myaccount/recharge/"
        const val PPY_RECHARGE_CREATE_URL = "https://www.telco.example/myaccount/recharge/create"

        /**
         * Both are prefixes that the number is appended to directly, so they end with a slash.
         */
        const val CRONOS_URL = "https://www.telco.example/myaccount/cronos/"
        const val HOME_URI = "macc://view.myaccount/"
    }
}
