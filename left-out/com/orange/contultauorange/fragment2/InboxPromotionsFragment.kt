/*
 * Shows an inbox list of promotions with search filtering, pull-to-refresh, a detail panel and
 * separate loading, empty, error and no-internet states. A PromoPresenterImpl does the loading and
 * calls back into showPromos or showError, which switch which of those views is visible. Typing a
 * search query filters the current adapter and moves the refresh indicator out of reach; clearing
 * it restores the offsets cached at setup. Tapping a row broadcasts locally and opens the detail
 * panel. Back, from the toolbar or the system, closes search first, then the detail panel, before
 * leaving.
 */
package com.orange.contultauorange.fragment2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.api.ApiService
import com.orange.contultauorange.api.ConnectivityChecker
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.fragment2.inbox.InboxBroadcasts
import com.orange.contultauorange.listener.BackPressListener
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.notifications.PromoAdapter
import com.orange.contultauorange.notifications.model.Notification
import com.orange.contultauorange.presenter.PromoPresenter
import com.orange.contultauorange.presenter.PromoPresenterImpl
import com.orange.contultauorange.ui.PromoListView
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.custom.SearchLayoutView
import com.orange.contultauorange.view.inbox.InboxDetailsView
import io.supercharge.shimmerlayout.ShimmerLayout
import java.net.UnknownHostException

class InboxPromotionsFragment : BaseFragment(), PromoListView, BackPressListener {

    /**
     * Replaced on every showPromos call and by an empty adapter in showDetails; stays null until
     * the first load, which is why the item click handler checks it.
     */
    private var adapter: PromoAdapter? = null
    private var presenter: PromoPresenter? = null
    /**
     * Both offsets use -1 to mean "not yet captured", so cacheRefreshOffsets reads each value only
     * once.
     */
    private var endOffset = -1
    private var startOffset = -1
    /**
     * A pixel distance far larger than any screen, used to push the refresh indicator off-screen
     * and make the pull distance unreachable.
     */
    private val defaultDistance = 9999999

    /**
     * Captures the layout's own offsets only while they are still unset, so a later call cannot
     * record the shifted values applied during a search; needs a created view, because requireView
     * throws otherwise.
     */
    private fun cacheRefreshOffsets() {
        if (endOffset < 0) {
            endOffset = (requireView().findViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).progressViewEndOffset
        }
        if (startOffset < 0) {
            startOffset = (requireView().findViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).progressViewStartOffset
        }
    }

    // While a search query is active, the refresh indicator is moved off-screen and the pull distance made unreachable
    private fun updateRefreshLayout(query: String) {
        // For example, query "ab" sets start 9999999, end 19999998 and trigger distance 9999999;
        // clearing the query to "" restores the cached start and end, and the trigger distance
        // becomes endOffset.
        if (query.isEmpty()) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setProgressViewOffset(false, startOffset, endOffset)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setProgressViewOffset(false, defaultDistance, 2 * defaultDistance)
        }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setDistanceToTriggerSync(if (query.isEmpty()) endOffset else defaultDistance)
    }

    /**
     * Ignored while the activity is absent or finishing. The safe-call view lookups let a late
     * callback pass quietly after the view is gone. An empty list shows noData instead of the
     * list, and every path stops the refresh spinner and hides the skeleton, error and no-internet
     * views.
     */
    override fun showPromos(promoModelList: List<PromoModel>) {
        if (activity != null && !activity!!.isFinishing) {
            adapter = PromoAdapter(activity, PromoModel.ModelMapper.to(promoModelList))
            view?.findViewById<ListView>(ViewIds.listView)?.adapter = adapter
            view?.findViewById<ListView>(ViewIds.listView)?.visibility = if (promoModelList.isEmpty()) View.GONE else View.VISIBLE
            view?.findViewById<View>(ViewIds.noData)?.visibility = if (promoModelList.isEmpty()) View.VISIBLE else View.GONE
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.visibility = View.VISIBLE
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
            view?.findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)?.visibility = View.GONE
            view?.findViewById<View>(ViewIds.errorLayout)?.visibility = View.GONE
            view?.findViewById<View>(ViewIds.noInternetView)?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_inbox, viewGroup, false)
    }

    /**
     * The presenter is detached with the view and a new one is built in the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each query change filters whatever adapter is current and switches pull-to-refresh off
        // while the text is non-empty.
        requireView().findViewById<SearchLayoutView>(ViewIds.searchView).setOnSearchQueryChangedListener(object : SearchLayoutView.SearchQueryListener {
            override fun onQueryChanged(text: String) {
                adapter?.filter?.filter(text)
                updateRefreshLayout(text)
            }
        })
        // The toolbar title is hidden while the search field is open so the two do not overlap.
        requireView().findViewById<SearchLayoutView>(ViewIds.searchView).setOnSearchActiveListener(object : SearchLayoutView.SearchActiveListener {
            override fun onSearchActiveChanged(isActive: Boolean) {
                requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setTitleVisibility(if (isActive) View.GONE else View.VISIBLE)
            }
        })
        // Follows the same order as onBackPressed, but when there is nothing to close it pops the
        // hosting FragmentNavigation activity itself instead of reporting the event as unhandled.
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setOnBackListener {
            if (requireView().findViewById<SearchLayoutView>(ViewIds.searchView).isSearchActive) {
                requireView().findViewById<SearchLayoutView>(ViewIds.searchView).hideSearch()
            } else if ((requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails)?.visibility == View.VISIBLE)) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).visibility = View.VISIBLE
                requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.noData)?.visibility = View.GONE
                requireView().findViewById<View>(ViewIds.errorLayout)?.visibility = View.GONE
                presenter?.resetState()
            } else if (activity is FragmentNavigation) {
                (activity as FragmentNavigation).pop()
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeResources(
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light
        )
        // Needs a non-null context whose application is MyApplication, for its cacheStateMediator;
        // the first load starts right away, and each pull-to-refresh calls loadPromos again.
        presenter = PromoPresenterImpl(this, ApiService(), ConnectivityChecker(context!!), (context?.applicationContext as MyApplication).cacheStateMediator)
        presenter?.loadPromos()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            .setOnRefreshListener { presenter?.loadPromos() }
        // The row is read back from the adapter as a Notification and mapped to a PromoModel for
        // the detail panel.
        requireView().findViewById<ListView>(ViewIds.listView).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (adapter == null) return@OnItemClickListener
            val model = PromoModel.ModelMapper.from((adapter!!.getItem(position) as Notification))
            showDetails(model)
        }
        // Runs after all setup and before the user can type, so the cached offsets are the
        // layout's unshifted values.
        cacheRefreshOffsets()
    }

    /**
     * A failure caused by UnknownHostException shows the no-internet view; any other cause shows
     * the generic error layout. Either way the spinner stops and the skeleton and noData views are
     * hidden.
     */
    override fun showError(exception: MAResponseException) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
        requireView().findViewById<View>(ViewIds.noData)?.visibility = View.GONE
        requireView().findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)?.visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.visibility = View.VISIBLE
        if (exception.cause is UnknownHostException) {
            requireView().findViewById<View>(ViewIds.noInternetView).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.errorLayout)?.visibility = View.GONE
        } else {
            requireView().findViewById<View>(ViewIds.errorLayout)?.visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.noInternetView).visibility = View.GONE
        }
    }

    /**
     * Returns true when the press was consumed: an open search is closed first, otherwise a
     * visible detail panel; false lets the host handle the press.
     */
    override fun onBackPressed(): Boolean {
        when {
            requireView().findViewById<SearchLayoutView>(ViewIds.searchView).isSearchActive -> {
                requireView().findViewById<SearchLayoutView>(ViewIds.searchView).hideSearch()
                return true
            }
            requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails)?.visibility == View.VISIBLE -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).visibility = View.VISIBLE
                requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.noData)?.visibility = View.GONE
                requireView().findViewById<View>(ViewIds.errorLayout)?.visibility = View.GONE
                // Closing the details also hides noData and the error layout and asks the
                // presenter to reset its state.
                presenter?.resetState()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Sends the promo-opened broadcast through LocalBroadcastManager, then swaps in an empty
     * adapter. The list holds nothing while the panel is visible and stays empty until showPromos
     * installs a new adapter.
     */
    private fun showDetails(promoModel: PromoModel) {
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent(InboxBroadcasts.promoOpenedAction()))
        adapter = PromoAdapter(activity, ArrayList<Notification>())
        requireView().findViewById<ListView>(ViewIds.listView)?.adapter = adapter
        requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails).visibility = View.VISIBLE
        requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails).promo = promoModel
        requireView().findViewById<InboxDetailsView>(ViewIds.inboxDetails).requestFocus()
        // Hiding the swipe layout takes the list and pull-to-refresh out of view while the details
        // are open.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).visibility = View.GONE
    }
}
