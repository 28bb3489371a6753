/*
 * Shows a full-screen list of history entries, paged by JalnetecHistoryViewModel, with
 * swipe-to-refresh and a tap-to-retry error view. onViewCreated reads the history type from the
 * arguments. It then calls setupView to wire the RecyclerView, header and refresh controls, and
 * only after that calls observeViewModel to start loading; the order matters because the list
 * observer submits to an adapter that setupView creates. Load status from the view model drives
 * the refresh spinner, the error view and the in-list progress bar, while each new PagedList hides
 * the full-screen loader and goes to the adapter. Swipes and error taps both reload through the
 * view model's retry.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history.expanded

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecExpandedPrizesFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryType
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show

class JalnetecExpandedHistoryFragment : JalnetecExpandedHistoryFragmentBase(), BackPressHandler {

    private val viewModel: JalnetecHistoryViewModel by viewModels()

    private lateinit var historyExpandedAdapter: JalnetecHistoryAdapter

    /**
     * Null until onViewCreated parses the arguments. It decides whether all history is loaded
     * (only ACTIONS does) and supplies the header title.
     */
    private var historyType: JalnetecHistoryType? = null

    private fun observeViewModel() {
        // Must run before state is read, because the view model's state getter reads the data
        // source factory that this call creates. It runs on every onViewCreated, so a recreated
        // view starts a fresh paged list.
        viewModel.loadHistory(historyType == JalnetecHistoryType.ACTIONS)
        viewModel.state.observe(viewLifecycleOwner) {
            updateStatus(it)
        }
        viewModel.history?.observe(viewLifecycleOwner) {
            updateHistoryList(it)
        }
    }

    private fun updateStatus(state: SimpleStatus) {
        if (state != SimpleStatus.LOADING) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
        }
        view?.findViewById<View>(ViewIds.errorView)?.let {
            it.setVisible(state == SimpleStatus.ERROR)
        }
        view?.findViewById<ProgressBar>(ViewIds.rvLoading)?.let {
            // The small list loader appears only while loading and after the full-screen loader is
            // gone, so the first load shows just one spinner.
            it.setVisible(state == SimpleStatus.LOADING && view?.findViewById<ProgressBar>(ViewIds.loadingView)!!.visibility != View.VISIBLE)
        }
    }

    private fun updateHistoryList(data: PagedList<JalnetecHistoryModel>?) {
        // The first list that arrives, empty or not, ends the full-screen loading state; an empty
        // or null list leaves the RecyclerView hidden.
        view?.findViewById<ProgressBar>(ViewIds.loadingView)?.let {
            it.hide()
        }
        view?.findViewById<RecyclerView>(ViewIds.historyRecyclerView)?.let {
            it.setVisible(!(data.isNullOrEmpty()))
        }
        historyExpandedAdapter.submitList(data)
    }

    private fun setupView() {
        // Inflated with no parent, so the header root's layout params are not applied. With no
        // type the title is null, which a TextView shows as empty.
        val header = LayoutInflater.from(view?.context).inflate(R.layout.expanded_prizes_header_view, null)
        header?.findViewById<TextView>(ViewIds.allPrizesTitle)?.text = historyType?.value
        historyExpandedAdapter = JalnetecHistoryAdapter(requireContext())
        view?.findViewById<RecyclerView>(ViewIds.historyRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(JalnetecExpandedPrizesFragment.HeaderItemDecoration(header))
            adapter = historyExpandedAdapter
        }
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.apply {
            setColorSchemeResources(
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light)
            setProgressViewOffset(
                    false,
                    0,
                    resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)
            )
            // The refresh spinner stops only when updateStatus receives a state other than
            // LOADING.
            setOnRefreshListener {
                reloadHistory()
            }
        }
        // Retrying from the error view shows the full-screen loader again; updateHistoryList hides
        // it once the new list arrives.
        view?.findViewById<View>(ViewIds.errorView)?.setOnClickAction {
            view?.findViewById<View>(ViewIds.errorView)?.let {
                it.hide()
            }
            viewModel.retry()
            view?.findViewById<ProgressBar>(ViewIds.loadingView)?.let {
                it.show()
            }
        }
    }

    private fun reloadHistory() {
        viewModel.retry()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // valueOf throws if the argument is not the name of a JalnetecHistoryType constant. With no
        // argument, the type stays null and only part of the history is loaded.
        historyType = arguments?.getString(TYPE)?.let { JalnetecHistoryType.valueOf(it) }

        setupView()
        observeViewModel()
    }

    override fun layout(): Int {
        return R.layout.jalnetec_expanded_history_fragment
    }

    companion object {

        private const val TYPE = "type"

        /**
         * The type must be the name of a JalnetecHistoryType constant, for example "ACTIONS".
         */
        fun newInstance(type: String): JalnetecExpandedHistoryFragment {
            val expandedPrizesFragment = JalnetecExpandedHistoryFragment()
            val args = Bundle().apply {
                putString(TYPE, type)
            }
            expandedPrizesFragment.arguments = args
            return expandedPrizesFragment
        }
    }
}
