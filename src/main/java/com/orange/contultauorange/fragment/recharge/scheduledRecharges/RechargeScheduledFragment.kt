/*
 * Shows the user's scheduled recharges in a pull-to-refresh list and lets them delete entries.
 * onViewCreated sets up the list, the start button and the refresh handlers, then subscribes to
 * the view model's data. Each SimpleResource state drives the progress bar, the refresh spinner,
 * the adapter's items and the empty-state view. A delete goes from the adapter's delete listener
 * through a confirmation dialog to the view model, whose success or failure callback then updates
 * the adapter's ids and items.
 */
package com.orange.contultauorange.fragment.recharge.scheduledRecharges

import app.analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.showChoiceDialog
import com.orange.contultauorange.util.extensions.showErrorDialog
import app.recharge.model.RechargeScheduledModel

class RechargeScheduledFragment :
        RechargeScheduledFragmentBase(),
        BackPressHandler,
        Titled {

    /**
     * Scoped to this fragment, so it survives configuration changes, and its latest data value is
     * delivered again to the observer of a recreated view.
     */
    val viewModel: RechargeScheduledViewModel by viewModels()

    /**
     * Lateinit: assigned in setupView and read by handleResource and the delete callbacks, so
     * setupView must have run before any of them.
     */
    private lateinit var rechargeScheduledAdapter: RechargeScheduledAdapter

    override val title: String
        get() = getString(R.string.recharge_scheduled_title)

    override fun layout() = R.layout.fragment_recharge_scheduled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupView must come first, because every value the observer receives is handled by
        // reading the adapter that setupView creates.
        setupView()
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun observeViewModel() {
        // Observing with the view's lifecycle owner ends the updates when the view is destroyed,
        // while the view model itself lives on.
        viewModel.data.observe(this.viewLifecycleOwner, this::handleResource)
        // Starts a fresh fetch each time a view is created, including after a configuration
        // change.
        viewModel.loadScheduledRecharges()
    }

    private fun handleResource(res: SimpleResource<List<RechargeScheduledModel>>) {
        // The centre progress bar shows only for LOADING while the swipe spinner isn't running, so
        // a pull-to-refresh shows just one indicator: LOADING with isRefreshing true leaves the
        // bar hidden.
        val progressBar = requireView().findViewById<View>(ViewIds.recharg_history_progressbar)!!
        progressBar.setVisible(res.status == SimpleStatus.LOADING &&
                !requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing)

        val noResultsView = requireView().findViewById<View>(ViewIds.no_scheduled_recharges)!!
        when(res.status) {
            SimpleStatus.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
                // A null data list leaves the adapter's current items in place; otherwise a
                // mutable copy replaces them.
                res.data?.toMutableList()?.also { rechargeScheduledAdapter.items = it }

                // Uses the same item-count test as the end of a successful delete: at least one
                // item hides the empty-state view, and none shows it.
                noResultsView.setGone(rechargeScheduledAdapter.items.size > 0)
            }
            // On error the items shown before are kept, so the empty-state view appears only if
            // nothing had loaded earlier; no error dialog is shown here.
            SimpleStatus.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
                noResultsView.setGone(rechargeScheduledAdapter.items.size > 0)
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun setupView() {
        requireView().findViewById<RecyclerView>(ViewIds.scheduled_rv)!!.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The adapter is built only when the fragment has a context, and is then attached to
            // the same RecyclerView, looked up again by id.
            this@RechargeScheduledFragment.context?.let {
                rechargeScheduledAdapter = RechargeScheduledAdapter(it)
                this@RechargeScheduledFragment.requireView().findViewById<RecyclerView>(ViewIds.scheduled_rv)!!.adapter = rechargeScheduledAdapter
            }
        }

        val startRechargeButton = requireView().findViewById<View>(ViewIds.no_scheduled_options_button)!!
        startRechargeButton.setOnClickAction {
            // Reports RESULT_OK with no Intent to the target fragment under its request code; if
            // no target fragment is set, the tap does nothing.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.apply {
            setColorSchemeResources(
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light
            )
            // Pull-to-refresh reuses the normal load; handleResource clears the spinner when
            // SUCCESS or ERROR arrives.
            setOnRefreshListener { viewModel.loadScheduledRecharges() }
        }

        // Each delete tap from the adapter is tracked first, and the deletion itself waits for the
        // user's answer in the dialog.
        rechargeScheduledAdapter.deleteListener = { id ->
            Analytics.trackEvent("recharge_scheduled_delete")
            showDeleteDialog(id)
        }
    }

    /**
     * With a null id the confirm action is an empty lambda, so choosing yes does nothing; with no
     * context, no dialog is shown at all.
     */
    private fun showDeleteDialog(id: String?) {
        context?.let {
            it.showChoiceDialog(
                    getString(R.string.recharge_scheduled_delete_title),
                    getString(R.string.choice_delete_dialog_yes),
                    getString(R.string.choice_delete_dialog_no),
                    if(id != null) {
                        {
                            // The id stays in the adapter's ids while the request is pending, and
                            // the list is redrawn; both callbacks below remove it again.
                            rechargeScheduledAdapter.ids.add(id)
                            rechargeScheduledAdapter.notifyDataSetChanged()
                            viewModel.deleteScheduledRecharge(
                                    id,
                                    {
                                        Analytics.trackEvent("recharge_scheduled_delete_confirmation")
                                        rechargeScheduledAdapter.ids.remove(id)
                                        // On success the row is removed, and the empty-state view
                                        // appears once the last item is gone.
                                        rechargeScheduledAdapter.removeItem(id)
                                        requireView().findViewById<RelativeLayout>(ViewIds.no_scheduled_recharges)!!.visibility =
                                                if (rechargeScheduledAdapter.items.size > 0) View.GONE else View.VISIBLE
                                    },
                                    {
                                        rechargeScheduledAdapter.ids.remove(id)
                                        rechargeScheduledAdapter.notifyDataSetChanged()
                                        // The error dialog needs a context, so it is skipped if
                                        // the fragment has been detached by the time the request
                                        // fails.
                                        context?.let { context ->
                                            context.showErrorDialog(
                                                    getString(R.string.recharge_scheduled_delete_error)
                                            )
                                        }
                                    }
                            )
                        }
                    } else {
                        {
                        }
                    }
            )
        }
    }

    companion object {

        fun newInstance(): RechargeScheduledFragment {
            return RechargeScheduledFragment()
        }
    }
}
