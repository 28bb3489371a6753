/*
 * Shows the billing-history filter as a Compose screen and closes it once a filter is applied. The
 * screen and this fragment share the parent fragment's BillingHistoryViewModel, so a filter chosen
 * here reaches the history list without passing results back. The view model's filterUpdateEvent
 * carries a OneShotFlag, and only a flag not yet handled pops the parent's back stack.
 */
package com.orange.contultauorange.fragment.billing.history.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.popParentBackStack

class BillingHistoryFilterFragment : BillingHistoryFilterHiltFragment(), Titled {
	override val title: String
		get() = getString(R.string.billing_filter_title)

	// Shared with the parent fragment
	private val viewModel by viewModels<BillingHistoryViewModel>(ownerProducer = { requireParentFragment() })

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(inflater.context).apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			// The composable gets the shared view model, so the filter state it reads and writes
			// is the parent's.
			setContent { BillingHistoryFilterView(viewModel) }
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observing with viewLifecycleOwner stops delivery once the view is destroyed, and a
		// recreated view subscribes again.
		viewModel.filterUpdateEvent.observe(viewLifecycleOwner, ::onFilterResult)
	}

	/**
	 * A flag already handled is the event of an earlier filter, which the LiveData replays to a new view.
	 */
	private fun onFilterResult(flag: OneShotFlag) {
		if (flag.testAndSet()) return
		popParentBackStack()
	}

	companion object {
		fun newInstance(fromHistory: Boolean): BillingHistoryFilterFragment {
			return BillingHistoryFilterFragment().apply {
				// Arguments are kept across fragment recreation, unlike constructor parameters.
				arguments = Bundle().apply {
					putBoolean(FROM_HISTORY, fromHistory)
				}
			}
		}
		private const val FROM_HISTORY = "fromHistory"
	}
}
