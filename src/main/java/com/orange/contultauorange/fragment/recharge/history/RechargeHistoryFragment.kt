/*
 * Shows past recharges in three swipeable pages kept in step with a tab strip, and lets the user
 * pick a past entry to run again. Tapping an entry logs an analytics event and asks
 * RechargeHomeViewModel to validate it. The validityCheck result then opens the summary,
 * transfer-amount or code screen in fragmentContainer, or shows an error dialog. While this runs,
 * pickLoading shows or hides a view blocker and progress bar. Both setup steps run in
 * onViewCreated because they find views through requireView().
 */
package com.orange.contultauorange.fragment.recharge.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.recharge.model.RechargeFlowModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragment
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryFragment
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountFragment
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.view.common.TabsLayout

class RechargeHistoryFragment : RechargeHistoryFragmentBase(), BackPressHandler, Titled {

    companion object {
        fun newInstance() = RechargeHistoryFragment()
    }

    override fun layout(): Int {
        return R.layout.fragment_recharge_history
    }

    override fun onBackPressed() = false

    override val title: String get() = getString(R.string.recharge_history_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeData()
    }

    /**
     * viewModels() with no owner argument scopes this model to this fragment rather than to its
     * parent.
     */
    private val viewModel by viewModels<RechargeHomeViewModel>()
    private lateinit var adapter: RechargeHistoryPagerAdapter
    /**
     * Page keys passed to the adapter in tab order. Index 0 joins OPTION and CREDIT in one
     * comma-separated key, and the indices match the analytics cases in the tab listener.
     */
    private val tabTypes = arrayListOf(
        "OPTION,CREDIT",
        "TRANSFER",
        "CODE"
    )

    private fun observeData() {
        viewModel.validityCheck.observe(viewLifecycleOwner) { handleResource(it) }
        viewModel.pickLoading.observe(viewLifecycleOwner) { updateLoading(it) }
    }

    /**
     * Only SUCCESS and ERROR are handled; any other status passes both checks and does nothing.
     */
    private fun handleResource(resource: SimpleResource<RechargeFlowModel>) {
        if (resource.status == SimpleStatus.SUCCESS) {
            resource.data?.let { data ->
                val params = RechargeFragParams.fromValidityData(data)
                // The flow type is set only when the entry has a destination number; otherwise the
                // view model keeps its earlier flow type.
                data.entry.msisdnDestination?.let {
                    viewModel.setSourceMsisdn(it)
                    viewModel.setFlowType(data.flowType)
                }
                data.entry.msisdnSource?.let {
                    viewModel.setDestinationMsisdn(it)
                }
                // Entries paid by card skip enableRecharge; all others enable it before
                // navigating.
                if (data.entry.paymentByCard.not()) {
                    viewModel.enableRecharge()
                }
                // OPTION and CREDIT share the summary screen, while CODE gets only the destination
                // number instead of the params.
                when (data.flowType) {
                    RechargeFlowType.OPTION,
                    RechargeFlowType.CREDIT -> {
                        replaceParentFragmentSlide(
                            R.id.fragmentContainer,
                            RechargeSummaryFragment.newInstance(params)
                        )
                    }
                    RechargeFlowType.TRANSFER -> {
                        replaceParentFragmentSlide(
                            R.id.fragmentContainer,
                            RechargeTransferPickAmountFragment.newInstance(params)
                        )
                    }
                    RechargeFlowType.CODE -> {
                        replaceParentFragmentSlide(
                            R.id.fragmentContainer,
                            RechargeCodeFragment.newInstance(data.entry.msisdnDestination)
                        )
                    }
                }
            }
        }
        if (resource.status == SimpleStatus.ERROR) {
            // Each known message shows its own dialog and returns early. A null throwable, a null
            // message or any other text falls through to the generic dialog below, which uses the
            // same text as invalid_number.
            resource.throwable?.message?.let {
                when (it) {
                    "invalid_option" -> {
                        context?.showErrorDialog(getString(R.string.recharge_home_pick_again_invalid_option))
                        return
                    }

                    "invalid_number" -> {
                        context?.showErrorDialog(getString(R.string.recharege_number_select_ppy_error))
                        return
                    }

                    "invalid_amount" -> {
                        context?.showErrorDialog(getString(R.string.recharege_pick_again_invalid_amount_error))
                        return
                    }
                }
            }
            context?.showErrorDialog(getString(R.string.recharege_number_select_ppy_error))
        }
    }

    /**
     * The blocker and spinner are hidden only for -1; null or any other value, such as 0 or 5,
     * shows them.
     */
    private fun updateLoading(loading: Long?) {
        requireView().findViewById<View>(R.id.viewBlocker)!!.setVisible(loading == null || loading != -1L)
        requireView().findViewById<View>(R.id.progressBar)!!
            .setVisible(loading == null || loading != -1L)
    }

    private fun setupView() {
        adapter = RechargeHistoryPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.historyViewPager)!!.adapter = adapter
        // With only three pages, a limit of 3 keeps every page attached, so switching tabs does
        // not rebuild the others.
        requireView().findViewById<ViewPager>(R.id.historyViewPager)!!.offscreenPageLimit = 3
        // Logs the rechoose event with the entry's display name, then starts validation; the
        // outcome comes back through validityCheck to handleResource.
        adapter.onEntryClick = {
            Analytics.trackEvent("recharge_rechoose_option", mapOf("recharge_option" to it.displayName))
            viewModel.validateHistoryEntry(it)
        }
        adapter.pages = tabTypes
        // Set when a tab tap moves the pager, so the page change does not select the tab again
        var tabTapped = false
        // Tab taps jump without animation and log one event per index; an index outside 0 to 2
        // logs nothing.
        requireView().findViewById<TabsLayout>(R.id.tabs)!!.onTabSelected = {
            tabTapped = true
            requireView().findViewById<ViewPager>(R.id.historyViewPager)!!.setCurrentItem(it, false)

            when (it) {
                0 -> {
                    Analytics.trackEvent("Recharge_past_recharges")
                }
                1 -> {
                    Analytics.trackEvent("recharge_past_transfers")
                }
                2 -> {
                    Analytics.trackEvent("recharge_past_code_recharges")
                }
            }
        }
        requireView().findViewById<ViewPager>(R.id.historyViewPager)!!
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // After a swipe, tabTapped is false, so the tab strip follows the pager. After a
                // tap, the flag stops the tab from being selected a second time. It is cleared on
                // every page selection.
                override fun onPageSelected(position: Int) {
                    if (tabTapped.not()) {
                        requireView().findViewById<TabsLayout>(R.id.tabs)!!.selectTab(position)
                    }
                    tabTapped = false
                }
            })
    }
}
