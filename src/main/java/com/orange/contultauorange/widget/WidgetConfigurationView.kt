/*
 * Shows the app widget configuration screen and implements WidgetContract, so a controller can
 * fill it and receive user actions. The four-argument populateSubscriptions stores subscribers,
 * profiles, phone numbers and the widget id, and picks the selected number. setCronosItem later
 * uses that number to preselect a resource, so populateSubscriptions must run first. Clicks and
 * the eco switch go to the ConfigurationListener and ReloadListener, which are read at event time.
 * Finishing and saving are handed to the WidgetSettingsActivity found by unwrapping the context;
 * with another host, nothing happens.
 */
package com.orange.contultauorange.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import com.orange.orangerequests.oauth.requests.cronos.CronosResource
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

class WidgetConfigurationView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), WidgetContract {

    companion object {
        /**
         * Minimum gap between accepted calls of the three-argument populateSubscriptions; calls
         * arriving sooner are dropped.
         */
        private const val BUTTON_CLICKED_SPAM_PREVENT_INTERVAL_MS: Long = 1000
    }

    private var subscribers: Array<Subscriber>? = null

    private var profiles: List<Profile>? = null

    /**
     * The lists of msisdn a user has
     */
    private var msisdnList: List<SubscriberMsisdn>? = null

    /**
     * The Cronos Resources available for selection
     */
    private var cronosResources: List<CronosResource>? = null

    /**
     * Represents the currently selected Msisdn
     */
    private var selectedMsisdn: SubscriberMsisdn? = null

    /**
     * Stays 0 until populateSubscriptions sets it; it keys both the stored msisdn and the stored
     * resource name.
     */
    private var widgetId: Int = 0

    private var listener: WidgetContract.ConfigurationListener? = null

    private var reloadListener: WidgetContract.ReloadListener? = null


    /**
     * Walks the baseContext chain of ContextWrappers until an Activity is found, and returns null
     * when the chain ends at a plain Context. It is computed on every access, so each cast below
     * re-reads it.
     */
    private val activity: Activity?
        get() {
            var contextLocal = context
            while (contextLocal is ContextWrapper) {
                if (contextLocal is Activity) {
                    return contextLocal
                }
                contextLocal = contextLocal.baseContext
            }
            return null
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupListeners()
    }

    /**
     * Every view must exist in the inflated layout, otherwise the !! throws during
     * onFinishInflate. Each handler reads the listener field when the event fires, so a listener
     * set later still receives events; a null listener makes the event a no-op.
     */
    private fun setupListeners() {
        val switchView = findViewById<Switch>(ViewIds.ecoSwitch)!!
        switchView!!.setOnCheckedChangeListener { _, isChecked -> listener?.onEcoModeChanged(isChecked) }
        val saveBtn = findViewById<RelativeLayout>(ViewIds.actionbarApply)!!
        saveBtn!!.setOnClickAction {
            listener?.onCancel()
        }
        val cancelBtn = findViewById<RelativeLayout>(ViewIds.actionbarBack)!!
        cancelBtn!!.setOnClickAction {
            listener?.onConfigured()
        }
        val reloadData = findViewById<RelativeLayout>(ViewIds.errorLayout)!!
        reloadData!!.setOnClickAction {
            reloadListener?.onReload()
        }
        val selectMsisdnBtn = findViewById<RelativeLayout>(ViewIds.selectMsisdnLayout)!!
        selectMsisdnBtn!!.setOnClickAction {
            listener?.onSave()
        }
    }

    /**
     * The exception is not inspected; any error shows the same error layout, whose click triggers
     * onReload.
     */
    override fun showError(maResponseException: MAResponseException) {
        findViewById<View>(ViewIds.errorLayout)!!.visibility = View.VISIBLE
        findViewById<View>(ViewIds.loadingLayout)!!.visibility = View.GONE
        findViewById<View>(ViewIds.mainContentLayout)!!.visibility = View.GONE
    }

    /**
     * Ends configuration through the hosting WidgetSettingsActivity; with any other host, or none,
     * the call does nothing.
     */
    override fun clearSelection() {
        if (activity is WidgetSettingsActivity) {
            (activity as WidgetSettingsActivity).finishConfiguration()
        }
    }

    override fun populateSubscriptions(
        subscriberPhoneList: List<SubscriberMsisdn>,
        subscribers: Array<Subscriber>,
        profiles: List<Profile>,
        widgetId: Int
    ) {
        this.subscribers = subscribers
        this.profiles = profiles
        msisdnList = subscriberPhoneList
        this.widgetId = widgetId
        var currentMsisdn: String? = null

        // A number saved for this widget id wins over the list; with nothing saved, the first
        // phone in the list is used. An empty list leaves currentMsisdn null and selectedMsisdn
        // unchanged.
        if (PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(widgetId))
            != null
        ) {
            currentMsisdn =
                PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(widgetId))
        } else {
            if (subscriberPhoneList.isNotEmpty()) {
                currentMsisdn = subscriberPhoneList[0].msisdn
            }
        }

        if (currentMsisdn != null) {
            // Entries with a null msisdn are skipped. If the saved number matches no entry,
            // selectedMsisdn becomes null and the method returns before touching the label.
            selectedMsisdn = subscriberPhoneList
                .filter { it.msisdn != null }
                .firstOrNull { it.msisdn == currentMsisdn }
            val numberSelected = selectedMsisdn ?: return

            val txtMsisdn = findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel)!!
            txtMsisdn!!.text =
                (numberSelected.msisdn + " / " + numberSelected.subscriberTypeDisplayName)
        }
    }

    override fun bindSubscriberResource(
        subscriberPhoneSelected: SubscriberMsisdn?,
        cronosResource: CronosResource?
    ) {
        if (activity is WidgetSettingsActivity) {
            (activity as WidgetSettingsActivity).saveSelection(subscriberPhoneSelected, cronosResource)
        }
    }

    /**
     * The label starts as "msisdn / type name". For a fixed resource whose subscriber has a
     * non-empty street name and a subscription name, it becomes "subscription name / formatted
     * address"; otherwise the first text stays.
     */
    override fun bindSubscriber(subscriberPhoneSelected: SubscriberMsisdn, subscriber: Subscriber?) {
        selectedMsisdn = subscriberPhoneSelected
        val txtMsisdn = findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel)!!
        txtMsisdn!!.text = subscriberPhoneSelected.msisdn + " / " + subscriberPhoneSelected.subscriberTypeDisplayName
        if (subscriberPhoneSelected.isFixedResource) {
            if (subscriber != null) {
                // The street name gates the check, while the formatted text comes from
                // prettyAddress.
                val streetName = if ((subscriber.address != null) && (!TextUtils.isEmpty(subscriber.address!!.streetName))) KeyboardUtils.formatAddress(
                    subscriber.address!!.prettyAddress
                ) else null
                val subscriptionName = subscriber.subscription?.subscriptionName

                if (!TextUtils.isEmpty(streetName) && !TextUtils.isEmpty(subscriptionName))
                    txtMsisdn!!.text = "$subscriptionName / $streetName"
            }
        }
    }

    /**
     * Starting at 0 lets the first call pass the time check below.
     */
    private var lastClickTime: Long = 0

    override fun populateSubscriptions(
        subscriptions: List<SubscriberMsisdn>?,
        subscribers: Array<Subscriber>?,
        profiles: List<Profile>?
    ) {
        // With the 1000 ms window, a call at t=5000 stores 5000. A second call at t=5600 returns
        // early, while one at t=6000 goes through.
        if (lastClickTime + BUTTON_CLICKED_SPAM_PREVENT_INTERVAL_MS > System.currentTimeMillis()) {
            return
        }
        lastClickTime = System.currentTimeMillis()

        if (activity is WidgetSettingsActivity && currentSelectedSubscriberPhone != null) {
            (activity as WidgetSettingsActivity).showMsisdnSelection()
        }
    }

    /**
     * Returns the resource object currently selected in the resource picker view, not a name
     * string.
     */
    override fun getCurrentCronosResourceName(): CronosResource? {

            val currentResourceName =
                findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView)
            return currentResourceName!!.selectedCronosResource
        }

    override fun getCurrentSelectedSubscriberPhone(): SubscriberMsisdn? = selectedMsisdn

    override fun setConfigurationEnabled(enabled: Boolean) {
        if (enabled) {
            val loadingLayout = findViewById<View>(ViewIds.errorLayout)!!
            loadingLayout!!.visibility = View.GONE
            val mainLayout = findViewById<View>(ViewIds.mainContentLayout)!!
            mainLayout!!.visibility = View.GONE
            val errorLayout = findViewById<View>(ViewIds.loadingLayout)!!
            errorLayout!!.visibility = View.VISIBLE
        } else {
            ViewTransitionUtils.crossFadeViews(
                findViewById<View>(ViewIds.loadingLayout)!!,
                findViewById<View>(ViewIds.mainContentLayout)!!
            )
        }
    }

    override fun reload() {
        val currentResourceName =
            findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView)
        currentResourceName!!.showLoading()
    }

    /**
     * Setting isChecked fires the change listener when the state differs, so this also reports the
     * value to onEcoModeChanged.
     */
    override fun setEcoModeEnabled(enabled: Boolean) {
        val switchView = findViewById<Switch>(ViewIds.ecoSwitch)!!
        switchView!!.isChecked = enabled
    }

    override fun setOnWidgetConfigurationListener(listener: WidgetContract.ConfigurationListener?) {
        this.listener = listener
    }

    override fun setOnWidgetReloadListener(listener: WidgetContract.ReloadListener?) {
        reloadListener = listener
    }

    override fun getSubscriberPhones(): List<SubscriberMsisdn>? {
        return msisdnList
    }

    override fun getProfiles(): List<Profile>? {
        return profiles
    }


    /**
     * A null item leaves the picker as it is. Otherwise the picker is hidden for an empty resource
     * list and preselects the name stored for the selected number and widget id. The list is kept
     * so onBackPressed counts it as loaded data.
     */
    override fun setCronosItem(cronosItem: CronosItem?) {
        if (cronosItem != null) {
            val currentResourceName = WidgetResourceStore.getCurrentResourceName(
                selectedMsisdn?.let { it.msisdn },
                widgetId
            )
            // A null sortedResources is treated as an empty list, which hides the picker.
            val resources = cronosItem.sortedResources ?: emptyList()
            val currentResource =
                findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView)
            currentResource!!.visibility = if (resources.isEmpty()) View.GONE else View.VISIBLE
            currentResource!!.populate(resources, currentResourceName)
            cronosResources = resources
        }
    }

    /**
     * Returns true, after notifying onConfigured, once a number was selected or resources arrived;
     * before any data arrives it returns false.
     */
    override fun onBackPressed(): Boolean {
        val canBeCanceled = selectedMsisdn != null || cronosResources != null
        if (canBeCanceled) {
            listener?.onConfigured()
        }
        return canBeCanceled
    }

    override fun getSubscribers(): Array<Subscriber>? {
        return subscribers
    }


}
