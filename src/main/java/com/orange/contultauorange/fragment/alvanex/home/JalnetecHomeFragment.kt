/*
 * Hosts a tabbed home screen whose pages sit in a pager that cannot be swiped, and routes events
 * that child pages post on an Rx bus. On view creation it binds the disposable to the lifecycle,
 * builds the pager from a string-array resource of tab keys, then refreshes points and actions and
 * subscribes to bus and navigation events. Bus events switch tabs, open a web page, or push detail
 * fragments into parent containers. Changing pages pops those details back to the "alvanex::home"
 * entry. Back presses go first to the current page, then return to the first tab, and only then
 * are left unhandled.
 */
package com.orange.contultauorange.fragment.alvanex.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesFragment
import com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryFragment
import com.orange.contultauorange.fragment.alvanex.home.pager.HomeSteps
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecExpandedPrizesFragment
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsFragment
import com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecExpandedHistoryFragment
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.JalnetecMyPrizeDocumentFragment
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.JalnetecMyPrizeTelcoFragment
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.JalnetecMyPrizeVoucherFragment
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.view.NoSwipeViewPager
import com.orange.contultauorange.view.common.TabsLayout
import com.orange.contultauorange.viewmodel.NavigationData
import com.orange.contultauorange.viewmodel.NavigationViewModel
import app.analytics.Analytics
import page.SelectablePage
import pager.PinataHomeViewPagerAdapter
import jalnetec.JalnetecActionState
import jalnetec.JalnetecLabelState
import jalnetec.JalnetecLotteryState
import jalnetec.JalnetecMyPrizeState
import jalnetec.JalnetecPrizeState
import jalnetec.JalnetecStateF
import jalnetec.JalnetecStateR
import jalnetec.JalnetecTypeState
import jalnetec.JalnetecValueState
import jalnetec.RxBusHelper

class JalnetecHomeFragment : JalnetecHomeHiltFragment(), BackPressHandler, Titled {

    /**
     * Activity-scoped, so other fragments in the same activity share this instance; its use case
     * subjects supply the point and pinata counts passed to prize details.
     */
    val jalnetecHomeViewModel: JalnetecHomeViewModel by activityViewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    /**
     * Every bus subscription made in bindEvents is attached to this and ends with the fragment
     * lifecycle it is bound to.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Assigned in setupView; onBackPressed reads it, so it relies on the view having been created
     * first.
     */
    private lateinit var homeAdapter: PinataHomeViewPagerAdapter

    companion object {
        fun newInstance(): JalnetecHomeFragment {
            return JalnetecHomeFragment()
        }
    }

    override val title: String
        get() = getString(R.string.jalnetec_home_title)

    override fun layout(): Int {
        return R.layout.fragment_jalnetec_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding must come before bindEvents, because the listeners registered there attach to
        // this disposable.
        autoDisposable.bind(lifecycle)
        // setupView runs before bindEvents so the pager has its adapter before any bus or
        // navigation event tries to change the page.
        setupView()
        bindEvents()
    }

    private fun bindEvents() {
        // Refreshed on every view creation. A JalnetecStateF from another screen repeats the
        // same two loads.
        jalnetecHomeViewModel.refreshActivePoints()
        jalnetecHomeViewModel.refreshEligibleActions()

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next view creation.
        navigationViewModel.navigationEvents.observe(viewLifecycleOwner) { handleNavigationResult(it) }

        // The event carries a page index; handleNavigationResult also ends up here by posting the
        // same event type.
        RxBusHelper.listenAutoDisposed(JalnetecValueState::class.java, autoDisposable) {
            selectTab(it.value)
        }
        RxBusHelper.listenAutoDisposed(JalnetecStateR::class.java, autoDisposable) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/magazin-online/"))
                requireContext().startActivity(intent)
            } catch (e: Exception) {
            }
        }
        RxBusHelper.listenAutoDisposed(JalnetecPrizeState::class.java, autoDisposable) {
            // A subject with no value yet counts as 0 for the details screen.
            val points = jalnetecHomeViewModel.jalnetecUseCase.pointsAvailableSubject.value ?: 0
            val pinatas = jalnetecHomeViewModel.jalnetecUseCase.pinatasAvailableSubject.value ?: 0
            replaceParentFragmentSlide(
                R.id.fragmentStackBellowTabs,
                JalnetecPrizeDetailsFragment.newInstance(it.prize, points, pinatas)
            )
        }
        RxBusHelper.listenAutoDisposed(JalnetecTypeState::class.java, autoDisposable) {
            replaceParentFragmentSlide(R.id.fragmentStackBellowTabs, JalnetecExpandedPrizesFragment.newInstance(it.type))
        }
        RxBusHelper.listenAutoDisposed(JalnetecLabelState::class.java, autoDisposable) {
            replaceParentFragmentSlide(R.id.fragmentStackBellowTabs, JalnetecExpandedHistoryFragment.newInstance(it.type))
        }
        RxBusHelper.listenAutoDisposed(JalnetecLotteryState::class.java, autoDisposable) {
            // Lottery uses its own container and opens without the slide animation, unlike the
            // detail screens below the tabs.
            replaceParentFragmentSlide(R.id.fragmentStackLottery, JalnetecLotteryFragment.newInstance(it.data), animSlide = false)
        }
        RxBusHelper.listenAutoDisposed(JalnetecActionState::class.java, autoDisposable) {
            replaceParentFragmentSlide(R.id.fragmentStackBellowTabs, EligibleProfilesFragment.newInstance(it.action))
        }
        RxBusHelper.listenAutoDisposed(JalnetecMyPrizeState::class.java, autoDisposable) {
            // The prize type picks the detail screen; a null myPrize or prize, or any other type,
            // falls through to the telco screen.
            val details = when (it.myPrize?.prize?.type) {
                JalnetecPrizeType.PHYSICAL -> JalnetecMyPrizePhysicalFragment.newInstance(it.myPrize)
                JalnetecPrizeType.OPTION -> JalnetecMyPrizeTelcoFragment.newInstance(it.myPrize)
                JalnetecPrizeType.VOUCHER -> JalnetecMyPrizeVoucherFragment.newInstance(it.myPrize)
                JalnetecPrizeType.DOCUMENTS -> JalnetecMyPrizeDocumentFragment.newInstance(it.myPrize)
                else -> {
                    JalnetecMyPrizeTelcoFragment.newInstance(it.myPrize)
                }
            }
            // The tag names this back stack entry so it can be found later.
            replaceParentFragmentSlide(R.id.fragmentStackBellowTabs, details, "alvanex::myPrizeDetails")
        }
        RxBusHelper.listenAutoDisposed(JalnetecStateF::class.java, autoDisposable) {
            jalnetecHomeViewModel.refreshActivePoints()
            jalnetecHomeViewModel.refreshEligibleActions()
        }
    }

    /**
     * Only tag 4 is handled. Its "extraNavParams" array maps to a page index, checked in order:
     * "ppStatus" gives 1, "ppWin" 2, "ppRules" 4, anything else 0. An array holding both "ppWin"
     * and "ppRules" therefore gives 2. With null args nothing is sent, but the event is still
     * cleared.
     */
    private fun handleNavigationResult(navigationData: NavigationData) = when (navigationData.tag) {
        4 -> {
            navigationData.args?.let { bundle ->
                val extraParams = bundle.getStringArray("extraNavParams")
                when {
                    extraParams?.contains("ppStatus") == true -> RxBusHelper.send(JalnetecValueState(1))
                    extraParams?.contains("ppWin") == true -> RxBusHelper.send(JalnetecValueState(2))
                    extraParams?.contains("ppRules") == true -> RxBusHelper.send(JalnetecValueState(4))
                    else -> RxBusHelper.send(JalnetecValueState(0))
                }
            }
            // Without clearing, LiveData would deliver the same event again to the observer added
            // on the next view creation and switch tabs again.
            navigationViewModel.clearNavigationEvent()
        }
        else -> {}
    }

    private fun setupView() {
        homeAdapter = PinataHomeViewPagerAdapter(childFragmentManager)
        // Tabs follow the resource array's order; each entry must equal some HomeSteps key, or
        // first throws NoSuchElementException.
        homeAdapter.setSteps(resources.getStringArray(R.array.jalnetec_home_options_tab_entries).map { option ->
            HomeSteps.values().first { step -> step.key == option }
        })
        // Set by a tab tap, so the page change it causes does not select the tab again
        var tabTapped = false
        view?.findViewById<TabsLayout>(ViewIds.jalnetecTopbar)?.setOnTabSelected {
            tabTapped = true
            // Jumps straight to the page without a smooth scroll.
            view?.findViewById<NoSwipeViewPager>(ViewIds.jalnetecTabsViewPager)?.setCurrentItem(it, false)
        }
        view?.findViewById<NoSwipeViewPager>(ViewIds.jalnetecTabsViewPager)?.run {
            // With paging disabled, the page changes only through tab taps or selectTab.
            setPagingEnabled(false)
            adapter = homeAdapter
            // Neighbouring pages stay created up to this distance, so switching tabs does not
            // destroy and rebuild them.
            offscreenPageLimit = 5
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Positions 0 to 4 each report a screen name; any other position reports an
                    // empty name.
                    Analytics.trackEvent(
                        when (position) {
                            0 -> "jalnetec_home"
                            1 -> "jalnetec_status"
                            2 -> "jalnetec_earn"
                            3 -> "jalnetec_prizes"
                            4 -> "jalnetec_rules"
                            else -> ""
                        }
                    )
                    // Leaving a tab pops any detail screens stacked over home in the parent back
                    // stack, back to the "alvanex::home" entry. Otherwise a screen opened from
                    // one tab would stay over the next. A single fragment means nothing is
                    // stacked.
                    if (parentFragmentManager.fragments.size > 1) {
                        popParentBackStackTo("alvanex::home")
                    }
                    // A page change that did not come from a tap, such as selectTab or back, still
                    // has to move the tab highlight.
                    if (!tabTapped) view?.findViewById<TabsLayout>(ViewIds.jalnetecTopbar)?.selectTab(position)
                    tabTapped = false
                    // After the switch, a page that implements SelectablePage is told it became
                    // visible.
                    val fragment = (adapter as PinataHomeViewPagerAdapter).fragmentAt(position)
                    if (fragment is SelectablePage) {
                        fragment.onSelected()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}

            })
        }
    }

    /**
     * Called by the JalnetecValueState listener and by onBackPressed to move the pager without
     * animation.
     */
    fun selectTab(position: Int) {
        if (position < 0 && position > view!!.findViewById<NoSwipeViewPager>(ViewIds.jalnetecTabsViewPager)!!.childCount - 1) {
            return
        }

        view?.findViewById<NoSwipeViewPager>(ViewIds.jalnetecTabsViewPager)?.setCurrentItem(position, false)
    }

    /**
     * The current page gets the back press first. If it does not consume it, any tab other than
     * the first returns to tab 0 and consumes it. Only on tab 0 is false returned, leaving the
     * press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if ((homeAdapter.currentFragment() as? BackPressHandler)?.onBackPressed() == true) {
            true
        } else if (view!!.findViewById<NoSwipeViewPager>(ViewIds.jalnetecTabsViewPager)!!.currentItem != 0) {
            selectTab(0)
            true
        } else {
            false
        }
    }
}
