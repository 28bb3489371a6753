/*
 * Hosts the widget setup screen and acts on the configuration contract's calls. setSubscriberData
 * caches the subscriber lists, picks the phone the widget should show and writes it to the label;
 * showSelectedPhone can later replace that choice. setCronosItem fills the resource selector, and
 * the loading, error and content layouts are switched by showLoading and showError. Taps and
 * switch changes go to the configuration or reload listener, while settings, resource and
 * subscription calls reach the host only when the context is a WidgetSettingsActivity. Listeners
 * are wired in onFinishInflate, so the child views must come from the inflated layout.
 */
package com.orange.contultauorange.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.global.GlobalPreferences
import com.orange.contultauorange.profiles.Profile
import com.orange.contultauorange.contract.WidgetConfigurationContract
import com.orange.contultauorange.util.AnimationHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.ViewUtils
import com.orange.contultauorange.widget.OrangeAppWidgetProvider
import com.orange.contultauorange.widget.WidgetMsisdnFormatter
import com.orange.contultauorange.widget.WidgetSettingsActivity
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import com.orange.orangerequests.oauth.requests.cronos.CronosResource
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

/**
 * Dynamic view, that holds all configuration small views for widget
 */
class WidgetConfigurationView : FrameLayout, WidgetConfigurationContract {

    /**
     * The click lambdas read these fields only when a tap happens, so a listener set after
     * inflation still takes effect; while a field is null, the matching taps do nothing.
     */
    private var configurationListener: WidgetConfigurationContract.Listener? = null
    private var reloadListener: WidgetConfigurationContract.ReloadListener? = null
    /**
     * Null until setSubscriberData runs; the getters hand these values back unchanged.
     */
    private var subscribers: Array<Subscriber>? = null
    private var subscriberPhones: List<SubscriberPhone>? = null
    /**
     * Set from the saved or first phone in setSubscriberData, or directly by showSelectedPhone;
     * setCronosItem and notifySubscriptionChanged read it.
     */
    private var selectedSubscriberPhone: SubscriberPhone? = null
    private var profiles: List<Profile>? = null
    private var widgetId: Int = 0
    /**
     * Stays null until setCronosItem receives a non-null item; onBackPressed checks it.
     */
    private var sortedResources: List<CronosResource>? = null
    /**
     * Wall-clock millis of the last accepted notifySubscriptionChanged call; at 0 the first call
     * always passes.
     */
    private var lastSelectionTime: Long = 0

    /**
     * Reads the selection from the selector view itself, not from sortedResources.
     */
    override fun getCurrentCronosResourceName(): CronosResource {
        return findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView).getSelectedCronosResource()
    }


    override fun getCurrentSelectedSubscriberPhone(): SubscriberPhone? {
        return selectedSubscriberPhone
    }

    override fun getSubscribers(): Array<Subscriber>? {
        return subscribers
    }

    override fun getSubscriberPhones(): List<SubscriberPhone>? {
        return subscriberPhones
    }

    override fun getProfiles(): List<Profile>? {
        return profiles
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Once a phone is selected or a resource list has been loaded, back counts as cancel and is
     * reported as handled, even if no listener is set; otherwise false leaves the caller's default
     * handling in place.
     */
    override fun onBackPressed(): Boolean {

        if (selectedSubscriberPhone != null || sortedResources != null) {
            configurationListener?.onCancel()
            return true
        }
        return false
    }

    /**
     * The children are looked up here because they exist only once inflation ends.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        setupListeners()
    }

    /**
     * Does nothing unless the context is a WidgetSettingsActivity; openResourceSettings follows
     * the same rule.
     */
    override fun refreshSettings() {
        val activity = context
        if (activity is WidgetSettingsActivity) {
            activity.refreshSettings()
        }
    }

    override fun openResourceSettings(phone: SubscriberPhone?, resource: CronosResource?) {
        val activity = context
        if (activity is WidgetSettingsActivity) {
            activity.openResourceSettings(phone, resource)
        }

    }

    override fun clearResourceSelection() {
        findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView).reset()
    }

    /**
     * A null item changes nothing. An empty list hides the selector but is still passed to it and
     * stored, so onBackPressed then treats the screen as loaded.
     */
    override fun setCronosItem(item: CronosItem?) {
        if (item != null) {
            val currentPhone = selectedSubscriberPhone?.msisdn

            val displayName = WidgetMsisdnFormatter.format(currentPhone, widgetId)

            val resources = item.sortedResources

            findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView).visibility = if (resources.size > 0) View.VISIBLE else View.GONE
            findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView).populate(resources, displayName)
            sortedResources = resources
        }
    }

    /**
     * Drops calls that come within minIntervalMs of the last accepted one: after a call accepted
     * at t=5000, a call at 5800 returns early because 6000 > 5800, while a call at 6000 passes.
     * The time is stored before the activity check, so a rejected host still uses up the window.
     * The phone sent is the field, not one of the arguments.
     */
    override fun notifySubscriptionChanged(subscriberPhones: List<SubscriberPhone>?, subscribers: Array<Subscriber>?, profiles: List<Profile>?) {
        if (lastSelectionTime + minIntervalMs > System.currentTimeMillis()) {
            return
        }
        lastSelectionTime = System.currentTimeMillis()
        val activity = context
        val selectedSubscriberPhone = getCurrentSelectedSubscriberPhone()

        if (activity is WidgetSettingsActivity && selectedSubscriberPhone != null) {
            activity.onSubscriptionChanged(subscriberPhones, selectedSubscriberPhone, subscribers, profiles)
        }
    }

    override fun setEcoModeEnabled(enabled: Boolean) {
        findViewById<Switch>(ViewIds.ecoSwitch).isChecked = enabled
    }

    override fun setOnWidgetConfigurationListener(configurationListener: WidgetConfigurationContract.Listener?) {
        this.configurationListener = configurationListener
    }

    override fun setOnWidgetReloadListener(reloadListener: WidgetConfigurationContract.ReloadListener?) {
        this.reloadListener = reloadListener
    }

    /**
     * Showing hides error and content at once; hiding cross-fades from loading to content and
     * leaves the error layout as it is.
     */
    override fun showLoading(show: Boolean) {
        if (show) {

            findViewById<RelativeLayout>(ViewIds.errorLayout).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.mainContentLayout).visibility = View.GONE

            findViewById<RelativeLayout>(ViewIds.loadingLayout).visibility = View.VISIBLE

        } else {
            val loadingLayout = findViewById<RelativeLayout>(ViewIds.loadingLayout)
            val content = findViewById<LinearLayout>(ViewIds.mainContentLayout)
            AnimationHelper.crossFade(loadingLayout, content)
        }
    }

    private fun setupListeners() {

        // CompoundButton.setChecked fires this listener whenever the state changes, so
        // setEcoModeEnabled also reports onEcoModeChanged.
        findViewById<Switch>(ViewIds.ecoSwitch).setOnCheckedChangeListener { buttonView, isChecked -> configurationListener?.onEcoModeChanged(isChecked) }

        ViewUtils.setOnClickListener(findViewById<RelativeLayout>(ViewIds.actionbarApply)) { configurationListener?.onApply() }

        ViewUtils.setOnClickListener(findViewById<RelativeLayout>(ViewIds.actionbarBack)) { configurationListener?.onCancel() }

        // The error layout doubles as a retry button.
        ViewUtils.setOnClickListener(findViewById<RelativeLayout>(ViewIds.errorLayout)) { reloadListener?.onReload() }

        ViewUtils.setOnClickListener(findViewById<RelativeLayout>(ViewIds.selectMsisdnLayout)) { configurationListener?.onSelectMsisdn() }
    }

    /**
     * The phone comes from the number saved for this widgetId, or else from the first phone's
     * msisdn. That number is then matched among phones with a non-null msisdn. A saved number
     * missing from the list sets the selection to null and leaves the label as it was. If no
     * number is found, the earlier selection stays.
     */
    override fun setSubscriberData(subscriberPhones: List<SubscriberPhone>, subscribers: Array<Subscriber>, profiles: List<Profile>, widgetId: Int) {

        this.subscribers = subscribers
        this.profiles = profiles
        this.subscriberPhones = subscriberPhones
        this.widgetId = widgetId

        var msisdn: String? = null
        if (GlobalPreferences.getString(OrangeAppWidgetProvider.getPreferenceKey(widgetId)) != null) {
            msisdn = GlobalPreferences.getString(OrangeAppWidgetProvider.getPreferenceKey(widgetId))
        } else if (subscriberPhones.size > 0) {
            msisdn = subscriberPhones[0].msisdn
        }

        if (msisdn != null) {

            selectedSubscriberPhone = subscriberPhones.filter { it.msisdn != null } .firstOrNull { contractPhone -> contractPhone.msisdn == msisdn }

            if (selectedSubscriberPhone != null) {
                findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel).text = selectedSubscriberPhone!!.msisdn + " / " + selectedSubscriberPhone!!.subscriberTypeDisplayName
            }
        }
    }

    /**
     * The label defaults to "msisdn / type". For a fixed resource with a subscriber, it becomes
     * "subscription name / formatted address", but only when both are non-empty. A missing address
     * or an empty streetName keeps the default.
     */
    override fun showSelectedPhone(subscriberPhoneSelected: SubscriberPhone, subscriber: Subscriber?) {
        this.selectedSubscriberPhone = subscriberPhoneSelected
        findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel).text = selectedSubscriberPhone!!.msisdn + " / " + selectedSubscriberPhone!!.subscriberTypeDisplayName

        if (subscriberPhoneSelected.isFixedResource && subscriber != null) {
            val address = subscriber.address
            val globalConfigAddress: String? = if (address == null || TextUtils.isEmpty(address.streetName)) {
                null
            } else KeyboardUtils.formatText(address.prettyAddress)
            val subscription = subscriber.subscription
            val subscriptionName: String? = subscription?.subscriptionName
            if (!TextUtils.isEmpty(globalConfigAddress) && !TextUtils.isEmpty(subscriptionName)) {
                findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel).text = subscriptionName + " / " + globalConfigAddress
            }
        }
    }

    /**
     * Shows only the error layout; tapping it triggers onReload through setupListeners.
     */
    override fun showError(maResponseException: MAResponseException) {
        findViewById<RelativeLayout>(ViewIds.errorLayout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.loadingLayout).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.mainContentLayout).visibility = View.GONE
    }


    /**
     * Lives in the companion, so every instance shares the one throttle interval.
     */
    companion object {
        // One second
        private var minIntervalMs: Long = 1000
    }
}
