/*
 * Shows Cronos data for one msisdn inside a pager page. A caller passes a number to
 * updateSubscriberMsisdn, which stores it on the view model and starts a load. The view model's
 * resource LiveData then drives observeResources, which switches between the loading skeleton, the
 * full Cronos view, the fixed-resource view, and the no-data, service-error and no-internet views.
 * Swipe-to-refresh forces a reload. A msisdn saved in the catch branch of updateSubscriberMsisdn
 * is applied on the next onAttach.
 */
package com.orange.contultauorange.fragment.cronos

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.cronos.CronosFixedResourceView
import com.orange.contultauorange.view.cronos.CronosFullView
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper

class CronosPagerFragment : HiltCronosPagerFragment(), BackPressHandler {

    companion object {
        fun create(): CronosPagerFragment = CronosPagerFragment()
    }

    /**
     * Scoped to this fragment, so each pager page keeps its own view model and msisdn.
     */
    private val viewModelLazy by viewModels<CronosPagerFragmentViewModel>()

    private fun getViewModel() = viewModelLazy

    override fun layout(): Int = R.layout.fragment_cronos_pager_item
    /**
     * Bound to the lifecycle in onViewCreated, so the bus subscription made there is disposed with
     * it.
     */
    private val disposables = AutoDisposable()

    private fun observeResources() {
        getViewModel().resource.observe(viewLifecycleOwner) { resource ->
            Logger.logVerbose("CRTST", "Got data in pager frag ${resource.status} ${resource.data?.cronosItemModel?.msisdn} ${resource.data?.nullableSubscriber?.subscriber?.msisdn} $this")
            // Uses requireView and !!, so this throws if the skeleton view is missing; the
            // skeleton shows only while LOADING.
            requireView().findViewById<View>(ViewIds.loadingSkeleton)!!.setVisible(visible = resource.status == SimpleStatus.LOADING)
            // Both parts are checked independently. When both are present, showCronosItem runs
            // first and then showFixedResource hides the full view and shows the fixed view, so
            // the fixed view ends up visible.
            if (resource.status == SimpleStatus.SUCCESS) {
                resource.data?.cronosItemModel?.let {
                    showCronosItem(it)
                }
                resource.data?.nullableSubscriber?.subscriber?.let {
                    showFixedResource(it)
                }
            }
            // Throwables that are not MAResponseException change nothing here, apart from hiding
            // the skeleton above.
            if (resource.status == SimpleStatus.ERROR) {
                (resource.throwable as? MAResponseException)?.let {
                    showError(it)
                }
            }
        }
    }

    fun showError(exception: MAResponseException) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
        view?.findViewById<CronosFullView>(ViewIds.cronosFullView)?.hide()
        // The same isNetworkException flag drives the service-error and no-internet views in
        // opposite senses.
        view?.findViewById<View>(ViewIds.serviceError)?.setGone(gone = exception.isNetworkException())
        view?.findViewById<View>(ViewIds.noInternetView)?.setVisible(visible = exception.isNetworkException())
    }

    private fun showCronosItem(it: CronosItemModel) {
        // With an empty resource list the full view is hidden and the no-data view below is shown
        // instead, e.g. zero resources gives no-data visible.
        view?.findViewById<CronosFullView>(ViewIds.cronosFullView)?.setVisible(visible = it.cronosResources.isNotEmpty())
        // Hidden here, but showFixedResource may show it again for the same emission.
        view?.findViewById<CronosFixedResourceView>(ViewIds.cronosFixView)?.hide()
        view?.findViewById<CronosFullView>(ViewIds.cronosFullView)?.bindCronosItem(it)
        view?.findViewById<View>(ViewIds.noDataView)?.setVisible(visible = it.cronosResources.isEmpty())
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
        view?.findViewById<View>(ViewIds.serviceError)?.hide()
        view?.findViewById<View>(ViewIds.noInternetView)?.hide()
    }

    private fun showFixedResource(it: Subscriber) {
        // Does nothing while no msisdn is set. The binding uses the view model's msisdn, not the
        // one in the resource.
        getViewModel().subscriberMsisdn?.run {
            // Both lookups use !!, so the layout must contain these views.
            requireView().findViewById<View>(ViewIds.cronosFullView)!!.hide()
            requireView().findViewById<View>(ViewIds.cronosFixView)!!.show()
            view?.findViewById<CronosFixedResourceView>(ViewIds.cronosFixView)?.bindSubscriber(SubscriberModel.ModelMapper.from(it), getViewModel().subscriberMsisdn)
        }
    }

    private fun setupViews() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_light)
        view?.findViewById<TextView>(ViewIds.noDataTitle)?.text = getString(R.string.cronos_no_resources_title)
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.setOnRefreshListener { refreshData() }
    }

    private fun refreshData() {
        // A forced load resets the refresh throttle before requesting.
        getViewModel().loadCronos(forceRefresh = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables.bind(lifecycle)
        // A CustomerInfoRefreshEvent reloads without a forced refresh. It is a no-op while no msisdn is
        // set.
        RxBusHelper.listenAutoDisposed(CustomerInfoRefreshEvent::class.java, disposables) {
            getViewModel().loadCronos(false)
        }
        setupViews()
        observeResources()
    }

    /**
     * While the fragment is not added, the number is dropped and not stored as pending. Passing
     * the number that is already set causes no reload.
     */
    fun updateSubscriberMsisdn(subscriberMsisdn: SubscriberMsisdn) {
        if (isAdded) {
            if (subscriberMsisdn.msisdn != getViewModel().subscriberMsisdn?.msisdn) {
                getViewModel().subscriberMsisdn = subscriberMsisdn
                getViewModel().loadCronos(false)
                try {
                    if (subscriberMsisdn.msisdn != getViewModel().subscriberMsisdn?.msisdn) {
                        getViewModel().subscriberMsisdn = subscriberMsisdn
                        getViewModel().loadCronos(false)
                    }
                } catch (e: Exception) {
                    // Kept so that onAttach can apply this number later.
                    pendingMsisdnUpdate = true
                    pendingMsisdn = subscriberMsisdn
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The pending number is loaded only if it differs from the view model's current one.
        if (pendingMsisdnUpdate) {
            pendingMsisdn?.run {
                if (this.msisdn != getViewModel().subscriberMsisdn?.msisdn) {
                    getViewModel().subscriberMsisdn = pendingMsisdn
                    getViewModel().loadCronos(false)
                }
                // The flag is cleared even when the number matched and nothing was loaded.
                pendingMsisdnUpdate = false
            }
        }
    }

    private var pendingMsisdnUpdate: Boolean = false
    private var pendingMsisdn: SubscriberMsisdn? = null
    override fun onBackPressed(): Boolean = false
}
