/*
 * Shows the cronos entry for one subscriber phone, which is read from the fragment arguments. The
 * fragment starts observing the view model's results, then asks it to fetch data for that phone.
 * Each result goes through handleResource, which picks a cronos item, then subscriber info, then
 * an empty state, and turns an MAResponseException into a network or server error screen. All
 * display changes go to the CronosInfoView found by ViewIds.cronosInfoView, including the
 * additional-cost state that requestRefresh turns on.
 */
package com.orange.contultauorange.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.cronos.CronosItemHomeModel
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.view.home.CronosInfoView
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

class HomeCronosPagerFragment : BaseHomeCronosPagerFragment() {

    private val viewModel: HomeCronosViewModel by viewModels()

    // Once set, every cronos item shown afterwards also shows the additional cost
    private var refreshPending: Boolean = false

    override fun layout() = R.layout.fragment_cronos_item_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and a
        // new one is attached when the view is recreated.
        observeCronosData()
        requestCronos()

        // Retry first switches the view to loading, then fetches again; the !! throws if the
        // inflated layout has no CronosInfoView.
        this.view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)!!
            .setOnRetryClickListener {
                showLoading()
                requestCronos()
            }
    }

    private fun observeCronosData() {
        viewModel.getResults().observe(viewLifecycleOwner) { resource ->
            handleResource(resource)
        }
    }

    private fun handleResource(resource: SimpleResource<CronosItemHomeModel>) {

        // A status other than SUCCESS or ERROR matches neither check and leaves the view as it is.
        if (resource.status == SimpleStatus.SUCCESS) {
            val cronosItemModel = resource.data?.cronosItemModel
            val subscriber = resource.data?.nullableSubscriber?.subscriber
            // A cronos item takes priority even when a subscriber is also present; with neither,
            // the empty state is shown.
            if (cronosItemModel != null) {
                showCronosItem(cronosItemModel)
            } else if (subscriber != null) {
                showSubscriberInfo(subscriber)
            } else {
                showEmptyState()
            }
        }

        if (resource.status == SimpleStatus.ERROR) {
            // An ERROR carrying any other throwable type reaches no branch, so the previous
            // display stays.
            if (resource.throwable is MAResponseException) {
                val error = resource.throwable as MAResponseException
                showError(error)
            }
        }
    }

    private fun showError(e: MAResponseException?) {
        // A null exception produces no change on screen.
        e?.let {
            if (it.isNetworkException) showNetworkError()
            else showGenericError()
        }
    }

    private fun requestCronos() {
        // When newInstance was given no phone, no fetch starts and the view keeps its initial
        // state.
        getSubscriberPhone()?.let {
            viewModel.fetchCronos(it)
        }
    }

    private fun showCronosItem(cronosItemModel: CronosItemModel) {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)?.bindCronosItem(cronosItemModel)
        if (refreshPending) {
            view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)?.showAdditionalCost()
        }
    }

    private fun showLoading() {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)!!.showLoading()
    }

    private fun showNetworkError() {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)!!.showConnectionError()
    }

    private fun showGenericError() {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)!!.showServerError()
    }

    private fun showEmptyState() {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)?.showNoData()
    }

    private fun getSubscriberPhone(): SubscriberMsisdn? {
        // This is null when newInstance received a null phone, because the key is then never
        // written.
        return arguments?.getParcelable(SUB_PHONE_KEY)
    }

    fun showSubscriberInfo(subscriber: Subscriber) {
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)
            ?.showSubscriber(SubscriberModel.ModelMapper.from(subscriber), getSubscriberPhone())
    }

    fun requestRefresh() {
        refreshPending = true
        // This updates the item already on screen; the flag covers items bound later.
        view?.findViewById<CronosInfoView>(ViewIds.cronosInfoView)?.showAdditionalCost()
    }

    companion object {
        private const val SUB_PHONE_KEY = "subscriberPhone"

        /**
         * A Bundle is always attached, even an empty one, so arguments is non-null after creation.
         */
        fun newInstance(subscriberPhone: SubscriberMsisdn?): HomeCronosPagerFragment {
            val fragment = HomeCronosPagerFragment()

            val arguments = Bundle()
            if (subscriberPhone != null) {
                arguments.putParcelable(SUB_PHONE_KEY, subscriberPhone)
            }


            fragment.arguments = arguments
            return fragment
        }
    }
}
