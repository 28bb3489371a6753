/*
 * Shows one pager page per subscriber number and keeps the current page in step with the number
 * selected in UserStateInfo. Once the view exists, the fragment wires the adapter, toolbar title
 * tap and a local broadcast receiver, then observes the view model's number list; a successful
 * non-empty list fills the adapter and moves the pager to the selected number. Swiping to a page
 * tells the view model which subscriber is chosen and marks whether the profile or number differs
 * from the global state, and those marks become local broadcasts only once the pager comes to
 * rest. Broadcasts from the home screen or number picker re-run the same sync.
 */
package com.orange.contultauorange.fragment.cronos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.android.volley.NoConnectionError
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.show
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import kotlinx.android.synthetic.main.fragment_cronos.*
import app.deeplink.FragmentNavigation
import java.util.concurrent.atomic.AtomicBoolean

class CronosFragment : HiltCronosFragment(), BackPressHandler {

    private val viewModel by viewModels<CronosViewModel>()

    private var pagerAdapter: CronosPagerAdapter? = null

    /**
     * Set while a page is selected and cleared when scrolling settles, so each change is broadcast
     * once rather than on every page callback.
     */
    private val msisdnChanged = AtomicBoolean(false)
    private val profileChanged = AtomicBoolean(false)

    private val changeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Any of these three actions re-aligns the pager with the globally selected
                // number; other actions reaching the filter are ignored.
                if (it.action == "MSISDN_CHANGED_FROM_HOME_ACTION" ||
                    it.action == "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION" ||
                    it.action == "FORCE_UPDATE_FROM_HOME_ACTION"
                ) {
                    syncSelectedMsisdn()
                }
            }
        }
    }

    companion object {
        fun create(): CronosFragment = CronosFragment()
    }

    override fun layout(): Int {
        return R.layout.fragment_cronos
    }

    /**
     * Returning false leaves every back press to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeViewModel()
    }

    /**
     * instantiateItem hands back the page fragment the adapter already holds for that position, or
     * creates it; a null number or a page that is not a CronosPagerFragment leaves nothing
     * updated.
     */
    private fun updatePageForMsisdn(index: Int, msisdn: SubscriberMsisdn?) {
        (pagerAdapter?.instantiateItem(viewPagerCronos, index) as? CronosPagerFragment).let { fragment ->
            Logger.logVerbose("CRTST", "updating $fragment")
            if (msisdn != null) fragment?.updateSubscriberMsisdn(msisdn)
        }
    }

    private fun syncSelectedMsisdn() {
        val selectedMsisdn = UserStateInfo.instance.selectedMsisdn
        Logger.logVerbose("CRTST", "Selected msisdn in cronos is $selectedMsisdn")
        // An empty selection leaves the pager where it is.
        if (selectedMsisdn.isNotEmpty()) {
            // set pager to current msisdn
            pagerAdapter?.run {
                indexOfMsisdn(selectedMsisdn).let { index ->
                    var pagerPos = viewPagerCronos.currentItem
                    var msisdn = pagerAdapter?.getSubscriberMsisdn(pagerPos)
                    Logger.logVerbose("CRTST", "index :${index} , $msisdn ")
                    // When the shown page holds another number, moving the pager lets
                    // onPageSelected do the update; when it already shows the selected number that
                    // callback would not fire, so the page and subtitle are refreshed here
                    // directly.
                    if (msisdn?.msisdn != selectedMsisdn) {
                        Logger.logVerbose("CRTST", "Selected msisdn for real $selectedMsisdn")
                        viewPagerCronos?.setCurrentItem(index, false)
                    } else {
                        updatePageForMsisdn(index, msisdn)
                        updateToolbarSubtitle()
                    }
                }
            }
        }
    }

    private fun showMsisdns(msisdns: List<SubscriberMsisdn>) {
        Logger.logVerbose("CRTST", "Got msisdns")
        // The adapter is filled before syncing so indexOfMsisdn and getSubscriberMsisdn read the
        // new list.
        pagerAdapter?.setSubscriberMsisdns(msisdns)
        noInternetView?.hide()
        noDataView?.hide()
        viewPagerCronos.show()

        syncSelectedMsisdn()
    }

    private fun setupPageListener() {
        viewPagerCronos.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                pagerAdapter?.getSubscriberMsisdn(position)?.let { msisdn ->
                    updatePageForMsisdn(position, msisdn)

                    // Both comparisons run before selectSubscriber, so they see the state from
                    // before this page was chosen.
                    if (msisdn.profileId != UserStateInfo.instance.selectedProfileId) {
                        profileChanged.set(true)
                    }
                    if (msisdn.msisdn != UserStateInfo.instance.selectedMsisdn) {
                        msisdnChanged.set(true)
                    }
                    viewModel.selectSubscriber(msisdn)
                    updateToolbarSubtitle()
                }
            }

            // Broadcasting only at SCROLL_STATE_IDLE means a swipe across several pages reports
            // its changes once after it settles; getAndSet clears each flag as it is read.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (profileChanged.getAndSet(false)) {
                        context?.let {
                            LocalBroadcastManager.getInstance(it)
                                .sendBroadcast(Intent("PROFILE_CHANGED_FROM_CRONOS_ACTION"))
                        }
                    }
                    if (msisdnChanged.getAndSet(false)) {
                        context?.let {
                            LocalBroadcastManager.getInstance(it)
                                .sendBroadcast(Intent("MSIS DN_CHANGED_FROM_CRONOS_ACTION"))
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
        })
    }

    private fun setupView() {
        pagerAdapter = CronosPagerAdapter(childFragmentManager)
        viewPagerCronos.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        viewPagerCronos.offscreenPageLimit = 1

        noDataTitle.text = getString(R.string.cronos_no_resources_title)

        mainToolbar.setOnTitleListener {
            with(activity) {
                if (this is FragmentNavigation) {
                    this@with.navigate(5)
                }
            }
        }

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(changeReceiver, BroadcastActions.createHomeActionFilter())

        setupPageListener()
    }

    private fun showNoData() {
        noDataView?.show()
        viewPagerCronos?.hide()
        noInternetView?.hide()
    }

    private fun showNoInternet() {
        noInternetView?.show()
        viewPagerCronos?.hide()
    }

    private fun updateToolbarSubtitle() {
        val title = UserStateInfo.instance.toolbarTitle()
        mainToolbar?.setSubTitle(title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(changeReceiver)
    }

    fun observeViewModel() {
        viewModel.getMsisdnList().observe(viewLifecycleOwner, this::handleMsisdnsResource)
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleMsisdnsResource(resource: SimpleResource<*>) {
        // A SUCCESS with a non-empty list shows the pager; a SUCCESS whose data is empty, null or
        // not a list shows the no-data view.
        if (resource.status == SimpleStatus.SUCCESS) {
            if ((resource.data as? List<*>)?.isNotEmpty() == true) {
                showMsisdns(resource.data as List<SubscriberMsisdn>)
            } else {
                showNoData()
            }
        }
        // Only an ERROR whose throwable is an MAResponseException wrapping a volley
        // NoConnectionError shows the offline view; other errors and any other status leave the
        // screen unchanged.
        if (resource.status == SimpleStatus.ERROR) {
            val maEx = resource.throwable as? MAResponseException
            if (maEx?.cause is NoConnectionError) {
                showNoInternet()
            }
        }
    }

}
