/*
 * Drives a widget that lists account subscriptions and shows a cronos item for the selected
 * subscriber. On creation it enables the configuration state, starts an account load and registers
 * the configuration and reload listeners. The load ends either in onResult, which receives the
 * phones, subscribers and profiles together, or in onFailure. After the subscriptions are
 * populated, the cronos item for the selected phone is loaded as a separate request. The widget
 * reference is the only link to the view, and after detach every call on it is skipped.
 */
package widget.presenter

import app.account.AccountRepository
import app.account.DefaultAccountRepository
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.SummaryApiImpl
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.TripleResultHolder
import com.orange.contultauorange.widget.WidgetContract
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

class WidgetPresenterImpl(widget: WidgetContract?, subscriberIndex: Int) : WidgetPresenter, TripleResultHolder.TripleResultCallback<SubscriberMsisdnList, Array<Subscriber>, List<Profile>> {
    /**
     * Nullable so that detach can drop it; every use goes through a safe call.
     */
    private var widget: WidgetContract? = null
    private val subscriberIndex: Int
    private val summaryApi: AccountRepository
    /**
     * The latest eco mode toggle. It is written to preferences only on cancel, not on save.
     */
    private var ecoModeEnabled = false

    init {
        this.widget = widget
        this.subscriberIndex = subscriberIndex
        summaryApi = DefaultAccountRepository(SummaryApiImpl())
        // The configuration state is turned on before each load. onResult turns it off, and so
        // does any failure other than the no-profiles case.
        widget?.setConfigurationEnabled(true)
        summaryApi.loadAccountData(this)
        // The listeners read the property, so they do nothing once the presenter is detached.
        widget?.setOnWidgetConfigurationListener(object : WidgetContract.ConfigurationListener {
            override fun onConfigured() {
                // Passes neither a phone nor a resource name.
                this@WidgetPresenterImpl.widget?.bindSubscriberResource(null, null)
            }

            override fun onEcoModeChanged(enabled: Boolean) {
                ecoModeEnabled = enabled
            }

            override fun onCancel() {
                // Writes under the same key that init and onStart read, then rebinds the widget's
                // current phone and resource name.
                PlainPreferences.putBoolean("ECO_MODE_ENABLED_KEY", ecoModeEnabled)
                val currentSelectedSubscriberPhone = this@WidgetPresenterImpl.widget?.currentSelectedSubscriberPhone
                this@WidgetPresenterImpl.widget?.bindSubscriberResource(currentSelectedSubscriberPhone, this@WidgetPresenterImpl.widget?.currentCronosResourceName)
            }

            override fun onSave() {
                val subscriberPhones = this@WidgetPresenterImpl.widget?.subscriberPhones
                val subscribers = this@WidgetPresenterImpl.widget?.subscribers
                // Repopulates from the widget's own current lists, without passing
                // subscriberIndex.
                this@WidgetPresenterImpl.widget?.populateSubscriptions(subscriberPhones, subscribers, this@WidgetPresenterImpl.widget?.profiles)
            }

        })
        // The lambda's this is the presenter, so a reload repeats the initial load and its results
        // come back to onResult or onFailure.
        widget?.setOnWidgetReloadListener {
            this.widget?.setConfigurationEnabled(true)
            summaryApi.loadAccountData(this)
        }
        // Restores the stored eco mode, which is false if it was never saved.
        widget?.setEcoModeEnabled(PlainPreferences.getBoolean("ECO_MODE_ENABLED_KEY", false))
    }

    override fun detach() {
        widget = null
    }

    override fun onResult(subscriberMsisdnList: SubscriberMsisdnList, subscribers: Array<Subscriber>, profiles: List<Profile>) {
        widget?.setConfigurationEnabled(false)
        // subscriberIndex is fixed at construction, so every reload passes the same index.
        widget?.populateSubscriptions(subscriberMsisdnList.phonesList, subscribers, profiles, subscriberIndex)
        val currentSelectedSubscriberPhone = widget?.currentSelectedSubscriberPhone
        // The cronos item is loaded only if the widget reports a selected phone after populating.
        if (currentSelectedSubscriberPhone != null) {
            loadCronos(currentSelectedSubscriberPhone)
        }
    }

    override fun onSubscriberSelected(subscriberPhone: SubscriberMsisdn, subscriber: Subscriber?) {
        widget?.bindSubscriber(subscriberPhone, subscriber)
        loadCronos(subscriberPhone)
    }

    override fun onBackPressed(): Boolean {
        // Returns false when the presenter is detached or when the widget does not consume the
        // back press.
        return if (widget != null && widget!!.onBackPressed()) {
            true
        } else false
    }

    override fun onFailure(maResponseException: MAResponseException) {
        // An account with no profiles is not shown as an error: the selection is cleared and the
        // configuration state is left unchanged.
        if (maResponseException.responseErrorType == MAResponseException.ResponseErrorType.NO_PROFILES_ON_THIS_ACCOUNT) {
            widget?.clearSelection()
        } else {
            widget?.setConfigurationEnabled(false)
            widget?.showError(maResponseException)
        }
    }

    override fun onStart() {
        // Re-reads the stored eco mode on every start, so a value saved by onCancel is shown
        // again.
        widget?.setEcoModeEnabled(PlainPreferences.getBoolean("ECO_MODE_ENABLED_KEY", false))
    }

    private fun loadCronos(subscriberPhone: SubscriberMsisdn) {
        // Puts the widget into its reloading state before the request starts.
        widget?.reload()

        summaryApi.loadCronosItem(subscriberPhone.msisdn, object : BaseApi.OnResponseListener<CronosItem?> {
            // A null item is still passed to the widget, and the widget is read when the response
            // arrives, so a detached presenter drops it.
            override fun onSuccess(cronosItem: CronosItem?) {
                widget?.setCronosItem(cronosItem)
            }

            override fun onFailure(e: MAResponseException?) {
                // A failure that carries no exception is dropped silently.
                if (e != null) {
                    widget?.showError(e)
                }
            }
        })
    }
}
