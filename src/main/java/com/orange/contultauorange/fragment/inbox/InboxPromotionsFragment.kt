/*
 * Shows promotions in an inbox screen, with search filtering, pull-to-refresh, a details panel and
 * error or offline states. Resources from the view model go to showPromos on success or showError
 * on failure. Tapping a row maps the adapter item back to a PromoModel and opens the details
 * panel. Back, from the hardware key or the toolbar, first closes the search, then closes the
 * details panel and asks the view model to refresh read status. Refresh offsets are cached once at
 * view creation and then swapped for an unreachable distance while a search query is typed.
 */
package com.orange.contultauorange.fragment.inbox

import push.PromoAdapter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.custom.SearchLayoutView
import kotlinx.android.synthetic.main.fragment_inbox.*
import app.deeplink.FragmentNavigation
import jalnetec.PromoDetailsEvent
import jalnetec.RxBusHelper
import app.jalnetec.JalnetecActionHolder
import java.net.UnknownHostException

class InboxPromotionsFragment : InboxPromotionsFragmentBase(), BackPressHandler {

    private val viewModel: InboxPromotionsViewModel by viewModels()

    private var adapter: PromoAdapter? = null
    /**
     * -1 means the offset has not been read yet, because cacheRefreshOffsets only fills a field
     * while it is negative.
     */
    private var pullStartOffset = -1
    private var pullEndOffset = -1
    /**
     * Used as both the indicator offset and the trigger distance while searching, so a pull
     * gesture can never reach it.
     */
    private val largeTriggerDistance = 9999999
    override fun layout() = R.layout.fragment_inbox

    /**
     * Replaces the adapter with one holding an empty list, so the list and its search filter hold
     * no items while the details panel covers the screen.
     */
    private fun showDetails(promo: PromoModel) {
        RxBusHelper.send(PromoDetailsEvent())
        adapter = PromoAdapter(activity, ArrayList())
        listView?.adapter = adapter
        inboxDetails?.show()
        inboxDetails?.setPromo(promo)
        inboxDetails?.requestFocus()
        swipeRefreshLayout?.hide()
        searchView?.hide()
    }

    /**
     * Skips all UI work once the activity is gone or finishing. Each call builds a new adapter
     * from the mapped list. An empty list hides the list and shows noData instead.
     */
    fun showPromos(promoModelList: List<PromoModel>) {
        if (activity != null && !requireActivity().isFinishing) {
            adapter = PromoAdapter(activity, PromoModel.ModelMapper.to(promoModelList))
            listView?.adapter = adapter
            listView?.setGone(promoModelList.isEmpty())

            noData?.setVisible(promoModelList.isEmpty())
            swipeRefreshLayout?.show()
            swipeRefreshLayout?.isRefreshing = false
            loadingSkeleton?.hide()
            errorLayout?.hide()
            noInternetView?.hide()
        }
    }

    private fun showError(error: MAResponseException) {
        swipeRefreshLayout?.isRefreshing = false
        noData?.hide()
        loadingSkeleton?.hide()
        swipeRefreshLayout?.show()
        // Exactly one of the two views is shown: a cause of UnknownHostException shows the
        // no-internet view, and any other cause shows the generic error layout.
        noInternetView.setVisible(error.cause is UnknownHostException)
        errorLayout.setVisible(error.cause !is UnknownHostException)
    }

    /**
     * Returning false when neither search nor details is open leaves the back press to the host.
     */
    override fun onBackPressed(): Boolean {
        return if (searchView.isSearchActive()) {
            searchView.closeSearch()
            true
        } else if (inboxDetails?.visibility == View.VISIBLE) {
            swipeRefreshLayout.show()
            inboxDetails.hide()
            searchView?.show()
            noData?.hide()
            errorLayout?.hide()
            viewModel.refreshReadStatus()
            true
        } else {
            false
        }
    }

    /**
     * The field names are crossed with the values they hold. pullStartOffset keeps the original
     * end offset and pullEndOffset keeps the original start offset. updateRefreshDistance passes
     * them in crossed order, so an empty query restores the original start and end.
     */
    private fun cacheRefreshOffsets() {
        if (pullStartOffset < 0) {
            pullStartOffset = swipeRefreshLayout.progressViewEndOffset
        }

        if (pullEndOffset < 0) {
            pullEndOffset = swipeRefreshLayout.progressViewStartOffset
        }
    }

    // While a search query is active the refresh indicator is moved out of reach,
    // which effectively disables pull-to-refresh.
    private fun updateRefreshDistance(query: String) {
        if (query.isEmpty()) {
            swipeRefreshLayout?.setProgressViewOffset(false, pullEndOffset, pullStartOffset)
        } else {
            swipeRefreshLayout?.setProgressViewOffset(false, largeTriggerDistance, largeTriggerDistance * 2)
        }

        // With an empty query, the trigger distance becomes the original end offset.
        swipeRefreshLayout?.setDistanceToTriggerSync(if (query.isEmpty()) pullStartOffset else largeTriggerDistance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView?.closeSearch()
        RxBusHelper.send(JalnetecActionHolder(JalnetecEventAction.ACTION_VERIFY_PROMOTIONS))

        // Only SUCCESS with data and ERROR carrying an MAResponseException change the UI. Any
        // other status or throwable is ignored.
        viewModel.getResource().observe(viewLifecycleOwner, { resource ->

            if (resource.status == SimpleStatus.SUCCESS) {
                resource.data?.let { showPromos(it) }
            }

            if (resource.status == SimpleStatus.ERROR) {
                (resource.throwable as? MAResponseException)?.let { showError(it) }
            }
        })

        searchView?.setOnSearchQueryChangedListener(
                object : SearchLayoutView.OnSearchQueryChangedListener {
                    override fun onQueryChanged(text: String) {
                        if (adapter != null)
                            adapter?.filter?.filter(text)
                        updateRefreshDistance(text)
                    }
                })

        searchView?.setOnSearchActiveListener(
                object : SearchLayoutView.OnSearchActiveListener {
                    override fun onSearchActiveChanged(active: Boolean) {
                        mainToolbar?.setTitleVisibility(if (active) View.GONE else View.VISIBLE)
                    }
                })

        // Follows the same order as onBackPressed, but when neither search nor details is open it
        // pops the navigation host. If the activity is not a FragmentNavigation, nothing happens.
        mainToolbar?.setOnBackListener {
            when {
                searchView.isSearchActive() -> {
                    searchView.closeSearch()
                }

                inboxDetails?.visibility == View.VISIBLE -> {
                    swipeRefreshLayout?.show()
                    inboxDetails?.hide()
                    noData?.hide()
                    errorLayout?.hide()
                    searchView?.show()
                    viewModel.refreshReadStatus()
                }

                activity is FragmentNavigation -> {
                    (activity as FragmentNavigation).pop()
                }
            }
        }

        swipeRefreshLayout?.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_light)

        viewModel.loadPromos()

        // A pull reloads through the same path as the first load, so the observer above handles
        // both.
        swipeRefreshLayout?.setOnRefreshListener {
            viewModel.loadPromos()
        }

        listView?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view1, position, id ->
                    if (adapter != null) {
                        // Reverses the ModelMapper.to mapping done in showPromos. The cast assumes
                        // every adapter item is a NotificationDTO.
                        showDetails(PromoModel.ModelMapper.from(adapter!!.getItem(position) as NotificationDTO))
                    }
                }

        cacheRefreshOffsets()
    }

    companion object {
        fun newInstance() = InboxPromotionsFragment()
    }
}
