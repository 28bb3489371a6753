/*
 * Shows one page of recharge history as a scrolling list with pull-to-refresh and page-by-page
 * loading. onViewCreated reads the history type from the arguments, sets up the list, adapter and
 * refresh control, and then observes the view model's data and asks for the first load. Each
 * resource it gets toggles the progress bar and fills the adapter, clearing it first on a reload,
 * or shows an empty or error message. Pulling to refresh asks for a reload, and scrolling to the
 * last row while nothing is loading asks for the next page. setupRecyclerView must run before
 * observeResources, because handleResource reads the lateinit adapter.
 */
package com.orange.contultauorange.fragment.recharge.history

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible

class RechargeHistoryViewPagerFragment : RechargeHistoryViewPagerHiltBase() {

    companion object {
        private const val ARG_TYPE = "RechargeHistoryViewPagerFragment:type"

        /**
         * The type goes into the arguments bundle rather than a field, so it is still there when
         * the system recreates the fragment.
         */
        fun newInstance(type: String): RechargeHistoryViewPagerFragment {
            return RechargeHistoryViewPagerFragment().apply {
                arguments = Bundle().apply { putString(ARG_TYPE, type) }
            }
        }
    }

    override fun layout() = R.layout.fragment_recharge_history_viewpager_fragment

    private lateinit var adapter: RechargeHistoryAdapter

    val viewModel by viewModels<RechargeHistoryViewModel>()
    /**
     * This is copied into the adapter only once, in setupRecyclerView, so it must be assigned
     * before the view is created to take effect.
     */
    var onEntryClick: ((RechargeHistoryEntryModel) -> Unit)? = null

    private fun observeResources() {
        viewModel.data.observe(viewLifecycleOwner) { resource ->
            handleResource(resource)
        }

        viewModel.loadHistory(false)
    }

    private fun handleResource(resource: SimpleResource<RechargeHistoryViewModel.HistoryPageResponse>) {
        val progressBar = requireView().findViewById<View>(ViewIds.recharg_history_progressbar)!!
        // The spinner shows only for a first load into an empty list: a pull-to-refresh uses the
        // refresh indicator instead, and a next-page load keeps the rows already on screen.
        val loading =
            resource.status == SimpleStatus.LOADING && !requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing && (adapter.itemCount == 0)
        progressBar.setVisible(loading)

        if (resource.status == SimpleStatus.SUCCESS) {
            val entries = resource.data?.model?.entries ?: emptyList()
            // A missing page size becomes -1, which never equals a list size, so the flag passed
            // to addItems is then false.
            val pageSize = resource.data?.model?.pageSize ?: -1
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
                .isRefreshing = false
            // On a reload the old rows are dropped, so a refresh replaces the list instead of
            // appending to it.
            if (resource.data?.reload == true) {
                adapter.items.clear()
            }
            // The flag is true only when the page came back full. For example, a page size of 20
            // with 20 entries gives true, while 15 entries gives false.
            adapter.addItems(entries, pageSize == entries.size)
            requireView().findViewById<View>(ViewIds.noRechargesView)!!
                .setGone(adapter.itemCount > 0)
            requireView().findViewById<TextView>(ViewIds.noRechargesView)!!
                .setText(getString(R.string.recharge_history_no_recherges))
        }

        if (resource.status == SimpleStatus.ERROR) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
                .isRefreshing = false
            // An error replaces the list with a message only when nothing is loaded yet; otherwise
            // the rows stay and only the refresh indicator stops.
            if (adapter.items.size == 0) {
                requireView().findViewById<TextView>(ViewIds.noRechargesView)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.noRechargesView)!!
                    .setText(getString(R.string.recharge_history_error))
            }
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.history_rv)!!.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val recyclerViewAnimator = itemAnimator
            if (recyclerViewAnimator is SimpleItemAnimator) {
                recyclerViewAnimator.setSupportsChangeAnimations(false)
            }
        }
        val context = context
        if (context != null) {
            adapter = RechargeHistoryAdapter(context).also {
                requireView().findViewById<RecyclerView>(ViewIds.history_rv)!!.adapter = it
                it.itemClickListener = onEntryClick
            }
        }
        val layout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
        layout.setColorSchemeResources(
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light
        )
        layout.setOnRefreshListener {
            // true marks the result as a reload, which clears the adapter in handleResource;
            // scroll paging and the first load pass false.
            viewModel.loadHistory(true)
        }
        // Loads the next page once the last item is visible
        requireView().findViewById<RecyclerView>(ViewIds.history_rv)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val resource = viewModel.data.value
                    // Scroll events fire many times in a row, so this check stops another request
                    // while one is still in flight.
                    if (resource?.status != SimpleStatus.LOADING) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        if (layoutManager != null) {
                            val currentPosition = layoutManager.findLastVisibleItemPosition()
                            // With 20 rows, the next page is requested only when the row at index
                            // 19 is visible.
                            if (currentPosition == adapter.itemCount - 1) {
                                viewModel.loadHistory(false)
                            }
                        }
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the type falls back to "OPTION".
        viewModel.historyType = (arguments?.getString(ARG_TYPE) ?: "OPTION")
        setupRecyclerView()
        observeResources()
    }
}
