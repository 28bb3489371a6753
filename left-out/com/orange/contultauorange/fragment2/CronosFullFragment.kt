/*
 * Shows the user's subscriber phones as swipeable pages and keeps a shared selection model and the
 * toolbar subtitle in step with the visible page. PhoneSelectionPresenterImpl loads the phones and
 * reports back through onSubscriberPhonesLoaded, showNoDataView or showNoInternetView. Loading is
 * requested on every onStart and whenever a reload, refresh or update local broadcast arrives.
 * Swiping updates CurrentSelectedProfileAndMsisdnModel at once, but the profile-changed and
 * msisdn-changed intents are raised only when scrolling goes idle, with two atomic flags passing
 * the change between the callbacks. The adapter is created in onAttach so that it already exists
 * when onViewCreated binds it to the pager.
 */
package com.orange.contultauorange.fragment2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.fragment2.home.HomeFragmentActions
import com.orange.contultauorange.fragment2.home.HomeFragmentListener
import com.orange.contultauorange.global.SavedLoginStore
import com.orange.contultauorange.adapter.SubscriberPagerAdapter
import com.orange.contultauorange.listener.BackPressListener
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.presenter.PhoneSelectionPresenter
import com.orange.contultauorange.presenter.PhoneSelectionPresenterImpl
import com.orange.contultauorange.viewcontract.PhoneSelectionView
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.view.MAViewPager
import com.orange.contultauorange.view.MainToolbarView
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone
import java.util.concurrent.atomic.AtomicBoolean

class CronosFullFragment : BaseFragment(), PhoneSelectionView, BackPressListener, HomeFragmentListener {
    companion object Factory {
        fun newInstance(): CronosFullFragment {
            return CronosFullFragment()
        }
    }

    /**
     * This Handler is bound to the looper of the thread that creates the fragment, and
     * onSubscriberPhonesLoaded posts its pager jump through it from a worker thread.
     */
    private val handler = Handler()
    private var pagerAdapter: SubscriberPagerAdapter? = null
    private var presenter: PhoneSelectionPresenter? = null

    /**
     * Set when a page is selected and consumed when scrolling settles, and getAndSet(false) makes
     * each change produce one intent. For example, swiping to a phone with a different profile and
     * msisdn sets both flags, the idle state clears both, and a later idle with no change produces
     * nothing.
     */
    private val msisdnChanged: AtomicBoolean = AtomicBoolean(false)
    private val profileChanged: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only the reload, refresh and update home actions trigger a reload; intents with any other
     * action are ignored.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && (intent.action == HomeFragmentActions.getReloadAction()
                            || intent.action == HomeFragmentActions.getRefreshAction()
                            || intent.action == HomeFragmentActions.getUpdateAction())) {
                resetPresenterState()
            }
        }
    }

    private fun resetPresenterState() {
        presenter?.loadPhones(false)
    }

    /**
     * Reads the phone under the pager's current item. It does nothing while the view or adapter is
     * absent, and a null phone leaves the subtitle as it is.
     */
    private fun updateSubtitleForCurrentPage() {
        val adapter = pagerAdapter
        val viewPager = view?.findViewById<MAViewPager>(ViewIds.viewPagerCronosFull)
        if (adapter != null && viewPager != null) {
            setToolbarSubtitle(adapter.getPhone(viewPager.currentItem))
        }
    }

    private fun setupPagerListener() {
        requireView().findViewById<MAViewPager>(ViewIds.viewPagerCronosFull).a(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A profile change also asks the presenter to select the phone, while an msisdn change
            // only raises its flag. The shared model's current phone is overwritten even when
            // getPhone returns null.
            override fun onPageSelected(position: Int) {
                pagerAdapter?.apply {
                    val phone = this.getPhone(position)
                    phone?.let {
                        if (phone.profileId != CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedProfileId) {
                            profileChanged.set(true)
                            presenter?.selectPhone(phone)
                        }
                        if (phone.msisdn != CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn) {
                            msisdnChanged.set(true)
                        }
                    }
                    setToolbarSubtitle(phone)
                    CurrentSelectedProfileAndMsisdnModel.instance.currentSubscriberPhone = phone
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Announce selection changes only once scrolling has settled
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (profileChanged.getAndSet(false)) {
                        LocalBroadcastManager.getInstance(context!!).a(Intent(HomeFragmentActions.getProfileChangedAction()))
                    }
                    if (msisdnChanged.getAndSet(false)) {
                        LocalBroadcastManager.getInstance(context!!).a(Intent(HomeFragmentActions.getMsisdnChangedAction()))
                    }
                }
            }

        })
    }

    /**
     * Hides both the pager and the no-internet view so that only the no-data view shows.
     */
    override fun showNoDataView() {
        view?.findViewById<View>(ViewIds.noDataView)?.visibility = View.VISIBLE
        view?.findViewById<MAViewPager>(ViewIds.viewPagerCronosFull)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.noInternetView)?.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pagerAdapter = SubscriberPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_cronos_full, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver is active only while the
        // view exists.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(statusReceiver)
        presenter?.destroy()
    }

    override fun onStart() {
        super.onStart()
        Logger.debug(CronosFullFragment::class.java.simpleName, "onStart")
        // The phone list is reloaded every time the fragment becomes started, not only on first
        // creation.
        resetPresenterState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PhoneSelectionPresenterImpl(this)
        requireView().findViewById<MAViewPager>(ViewIds.viewPagerCronosFull).adapter = pagerAdapter
        requireView().findViewById<TextView>(ViewIds.no_data_title).text = getString(R.string.cronos_no_resources_title)
        (context?.applicationContext as MyApplication).cacheStateMediator
        LocalBroadcastManager.getInstance(context!!).registerReceiver(statusReceiver, HomeFragmentActions.getIntentFilter())
        setupPagerListener()
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setOnTitleListener {
            // Without a saved login, a title tap requires the host activity to implement
            // FragmentNavigation, because the cast is unconditional.
            if (!SavedLoginStore.hasSavedLogin()) {
                (activity as FragmentNavigation).navigateTo(5)
            }
        }

    }

    /**
     * Unlike showNoDataView, this leaves the no-data view's visibility unchanged.
     */
    override fun showNoInternetView() {
        view?.findViewById<View>(ViewIds.noInternetView)?.visibility = View.VISIBLE
        view?.findViewById<MAViewPager>(ViewIds.viewPagerCronosFull)?.visibility = View.GONE
    }

    override fun onPageSelected() {
        Logger.debug(CronosFullFragment::class.java.simpleName, "selected")
    }

    override fun showLoading(loading: Boolean) {
        /* no-op */
    }

    private fun setToolbarSubtitle(phone: SubscriberPhone?) {
        // A null phone leaves the current subtitle untouched.
        if (phone == null) {
            return
        }
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.apply {
            setSubTitle(SubtitleFormatter.format(phone.msisdn, phone.status))
        }
    }

    override fun onSubscriberPhonesLoaded(subscriberPhoneLists: List<SubscriberPhone>) {
        pagerAdapter?.setPhones(subscriberPhoneLists)
        // With a selected msisdn the pager is moved to that phone's page, and with none the
        // subtitle simply follows the current page.
        if (CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn.isNotEmpty()) {
            if (pagerAdapter != null) {
                // Find the page of the selected msisdn off the main thread, then jump to it on the main thread
                val thread = Thread(Runnable {
                    val position = pagerAdapter?.getPositionForMsisdn(CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn)
                    // A null or negative position leaves the pager on its current page and posts
                    // nothing.
                    if (position != null && position >= 0) {
                        handler.post(Runnable {
                            view?.findViewById<MAViewPager>(ViewIds.viewPagerCronosFull)
                                    ?.setCurrentItem(position, false)
                            updateSubtitleForCurrentPage()
                        })
                    }
                })
                thread.start()
            }
        } else {
            updateSubtitleForCurrentPage()
        }
        // On either path the pager becomes visible and both fallback views are hidden. The
        // subtitle is refreshed here, and again after any posted jump.
        view?.findViewById<View>(ViewIds.noInternetView)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.noDataView)?.visibility = View.GONE
        view?.findViewById<MAViewPager>(ViewIds.viewPagerCronosFull)?.visibility = View.VISIBLE
        showLoading(false)
        updateSubtitleForCurrentPage()
    }

    override fun onError(exception: MAResponseException) {
        /* no-op */
    }

    override fun onBackPressed(): Boolean = false
}
