/*
 * Runs the number picker screen, where the user switches the active MSISDN or opens a profile.
 * onViewCreated sets the view model query, then setupView wires clicks, the search results list
 * and the category pager, and only then observeData starts loading and observing. Entry, status
 * and transaction LiveData drive the tab choice, the loading and error views and, after a
 * successful switch, navigation plus a local broadcast. A debounced text-change stream feeds
 * viewModel.searchSubscribers, and its results take the place of the swipe-refresh list while a
 * query of two or more characters is typed.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.msisdnSource.ViewTypeDividerDecoration
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.combineWith
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.hideKeyboardFromView
import com.orange.contultauorange.util.extensions.isVisible
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setRoundedOutline
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showKeyboard
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import kotlinx.android.synthetic.main.fragment_select_msisdn.*
import kotlinx.android.synthetic.main.fragment_select_msisdn.view.*
import app.deeplink.FragmentNavigation
import app.mainthread.MainThreadScheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import textbinding.textChanges
import app.analytics.Analytics
import ui.CustomToast
import java.util.concurrent.TimeUnit

class SelectMsisdnFragment : BaseSelectMsisdnFragment(), BackPressHandler {

    companion object {
        /**
         * Bundle key for the selected category name passed to destination 23 by the add-number
         * icon.
         */
        private const val TYPE = "type"
        /**
         * The search bar is shown only when the list has at least this many entries.
         */
        private const val MINIMUM_ENTRIES_FOR_SEARCH_VISIBLE = 8

        fun createInstance(): SelectMsisdnFragment {
            val fragment = SelectMsisdnFragment()
            return fragment
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_select_msisdn
    }

    private val viewModel by viewModels<SelectMsisdnViewModel>()
    private var adapter: SelectMsisdnRvAdapter? = null
    private var pagerAdapter: SelectMsisdnPagerAdapter? = null
    /**
     * Set on the first entries emission and never reset, so later emissions, such as after a
     * refresh, do not override the tab the user picked.
     */
    private var categorySelected = false
    /**
     * Holds the search stream subscription; it is disposed before resubscribing and in
     * onDestroyView so no result reaches a destroyed view.
     */
    private var searchDisposable: Disposable? = null

    private fun observeData() {
        // The initial load passes false, while pull-to-refresh and error retry pass true.
        viewModel.requestData(false)

        viewModel.subscriberCount.observe(viewLifecycleOwner, { category ->
            handleTabIndex(category)
        })

        viewModel.entries.observe(viewLifecycleOwner, { newValue ->
            onEntriesLoaded(newValue)
        })

        // Pairing status with entries lets handleListState decide between the loading overlay, a
        // toast and the full error view based on whether any entries exist.
        viewModel.requestStatus.combineWith(viewModel.entries) { requestStatus, entries ->
            requestStatus to entries
        }.observe(viewLifecycleOwner, { state ->
            handleListState(state)
        })

        viewModel.changeTransactionStatus.observe(viewLifecycleOwner, { state ->
            handleMsisdnChangeResult(state)
        })

        fun getSearchInput(): TextView = getView()!!.searchInput

        // Drops any earlier search subscription so only one stream updates the views.
        searchDisposable?.dispose()
        // Every emission shorter than two characters restores the normal list, including the empty
        // text set when search closes; the filter then drops it. Longer queries emit only after
        // one second without typing, so typing "07" then "072" quickly searches just "072". The
        // query is lowercased before it is passed with the selected MSISDN.
        searchDisposable = getSearchInput().textChanges()
                .doOnEach { notification ->
                    if ((notification.value?.length ?: 0) < 2) {
                        getView()?.searchResultsRv?.hide()
                        getView()?.swipeRefreshLayout?.show()
                        getView()?.searchNoResultsLayout?.hide()
                    }
                }
                .subscribeOn(MainThreadScheduler.getMainScheduler())
                .filter { query ->
                    query.length > 1
                }.debounce(1, TimeUnit.SECONDS)
                .map { query ->
                    query.toString().lowercase()
                }.map { query ->
                    viewModel.searchSubscribers(query, UserStateInfo.instance.selectedMsisdn)
                }.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe { data ->
                    updateSearchResults(data)
                }
    }

    private fun handleListState(state: Pair<SimpleResource<Boolean>?, List<SelectMsisdnItem>?>) {
        // Elvis binds tighter than <=, so a null or empty list counts as empty.
        val isEmpty = state.second?.size ?: 0 <= 0
        // The loading overlay appears only while nothing is listed; a refresh over five existing
        // entries keeps it hidden.
        setLoading(state.first?.status == SimpleStatus.LOADING && isEmpty)

        if (state.first?.status == SimpleStatus.SUCCESS) {
            // Pull-to-refresh stays disabled from setupView until the first successful load.
            view?.swipeRefreshLayout?.isEnabled = true
            view?.swipeRefreshLayout!!.isRefreshing = false
            view?.smErrorView?.hide()
        }

        if (state.first?.status == SimpleStatus.ERROR) {
            view?.swipeRefreshLayout!!.isRefreshing = false
            // If entries are already shown, a toast reports the failure and the list is kept.
            if (state.second?.size ?: 0 > 0) {
                context?.let {
                    CustomToast.makeShort(it, "A intervenit o eroare.").show()
                }
            } else {
                val localException = state.first?.throwable

                if (localException is MAResponseException) {
                    // A NO_PROFILES_ON_THIS_ACCOUNT failure with an empty list shows no error
                    // view.
                    if (localException.responseErrorType != MAResponseException.ResponseErrorType.NO_PROFILES_ON_THIS_ACCOUNT) {
                        showError()
                    }
                } else {
                    showError()
                }
            }
        }
    }

    private fun handleMsisdnChangeResult(resource: SimpleResource<*>) {
        // The transaction overlay is visible only while the switch request is loading.
        loadingLayoutTransaction?.setVisible(resource.status == SimpleStatus.LOADING)

        if (resource.status == SimpleStatus.SUCCESS) {
            (resource.data as SubscriberMsisdn?)?.let {
                onMsisdnChanged(it)
            }
        }

        if (resource.status == SimpleStatus.ERROR) {
            context?.let {
                CustomToast.makeShort(it, "A intervenit o eroare in schimbarea numarului").show()
            }
        }
    }

    private fun updateSearchResults(items: List<SelectMsisdnItem>) {
        // Both checks reread the current text, so results that arrive after the query has shrunk
        // below two characters stay hidden.
        searchNoResultsLayout?.setVisible(items.isEmpty() && searchInput.text.length > 1)
        searchResultsRv?.setVisible(items.isNotEmpty() && searchInput.text.length > 1)

        // The swipe-refresh list is hidden whenever either search view is showing, and shown again
        // otherwise.
        swipeRefreshLayout?.setGone(searchResultsRv?.isVisible() == true || searchNoResultsLayout?.isVisible() == true)

        adapter?.setEntries(UserStateInfo.instance.selectedMsisdn, items)
    }

    private fun handleTabIndex(index: Int) {
        selectTab(index)
    }

    private fun onEntriesLoaded(value: List<SelectMsisdnItem>) {
        view?.addNumberIcon?.show()
        // The add icon always appears once entries load, but search appears only for lists that
        // are long enough.
        searchLayout?.setVisible(value.size >= MINIMUM_ENTRIES_FOR_SEARCH_VISIBLE)

        if (!categorySelected) {
            categorySelected = true
            // Opens the tab matching the category of the selected number, with voice at 0,
            // internet at 1 and TV at 2. If no entry matches, no tab changes, but the flag stays
            // set.
            value.firstOrNull { it.getMsisdn() == UserStateInfo.instance.selectedMsisdn }?.let { item ->
                getSubscriberCategory(item.getSubscriberType()).apply {
                    when (this) {
                        SubscriberMsisdnCategory.VOICE -> selectTab(0)
                        SubscriberMsisdnCategory.INTERNET -> selectTab(1)
                        SubscriberMsisdnCategory.TV -> selectTab(2)
                    }
                }
            }
        }
    }

    private fun selectTab(index: Int) {
        // Tab and pager move together without animation; swiping is disabled in setupView, so this
        // is the only way pages change.
        categoriesTabLayout.selectTab(index, false)
        categoriesViewPager?.setCurrentItem(index, false)
    }

    private fun getSubscriberCategory(subscriberType: String?): SubscriberMsisdnCategory {
        // A null type becomes an empty string, and any type that matches no check falls back to
        // VOICE.
        val lowercaseSubscriberType = subscriberType?.lowercase() ?: ""
        return when {
            SubscriberMsisdn.isVoiceSubscriberType(lowercaseSubscriberType) -> {
                SubscriberMsisdnCategory.VOICE
            }
            SubscriberMsisdn.isInternetSubscriberType(lowercaseSubscriberType) -> {
                SubscriberMsisdnCategory.INTERNET
            }
            SubscriberMsisdn.isTvSubscriberType(lowercaseSubscriberType) -> {
                SubscriberMsisdnCategory.TV
            }
            else -> {
                SubscriberMsisdnCategory.VOICE
            }
        }
    }

    /**
     * Returns true whenever the search field is visible, meaning search mode is open, whatever its
     * text.
     */
    private fun hasSearchText(): Boolean = view?.searchInput?.isVisible() ?: false

    private fun onMsisdnChanged(payload: SubscriberMsisdn) {
        val navigationActivity = activity as? MainNavigationActivity
        val fragmentNavigation = activity as? FragmentNavigation

        // Yoxo mode is set before navigating. Yoxo subscribers go to destination 51, and others
        // pop back from the picker.
        navigationActivity?.setYoxoSubscriberMode(payload.isYoxoSubscriber())
        if (payload.isYoxoSubscriber()) {
            fragmentNavigation?.navigate(51)
        } else {
            navigationActivity?.pop()
        }

        // Broadcast after navigation so other local receivers learn the active number changed.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(Intent("MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"))
        }
    }

    private fun openProfile(profile: Profile) {
        val payload = Bundle().apply {
            putString("profileId", profile.id)
        }
        val fragmentNav = activity as? FragmentNavigation
        fragmentNav?.navigate(22, payload)
    }

    private fun selectMsisdn(msisdn: SubscriberMsisdn) {
        // Tapping the already selected number does nothing: no keyboard change, no tracking and no
        // request.
        if (msisdn.getMsisdn() != UserStateInfo.instance.selectedMsisdn) {
            activity?.hideKeyboard()
            Analytics.trackAction("NumberPicker_Select")
            viewModel.selectSubscriberMsisdn(msisdn)
        }
    }

    private fun setupView() {
        view?.backButton?.setOnClickAction {
            activity?.onBackPressed()
        }

        searchLayout?.setOnClickAction {
            // A visible search icon means search is closed, so the tap opens it; otherwise the tap
            // closes it.
            setSearchMode(view?.searchIcon?.isVisible() == true)
        }

        smErrorView?.setOnClickAction {
            // Retry hides the error view and reloads with the same flag as pull-to-refresh.
            view?.smErrorView?.hide()
            viewModel.requestData(true)
        }

        addNumberIcon?.setOnClickAction {
            (activity as? FragmentNavigation)?.let {
                val data = Bundle().apply {
                    // The selected tab index indexes SubscriberMsisdnCategory.values(), so tab
                    // order must match the enum order that onEntriesLoaded assumes.
                    putString(TYPE, SubscriberMsisdnCategory.values()[view!!.categoriesTabLayout.selectedIndex].toString())
                }
                it.navigate(23, data)
            }
        }

        // Re-enabled by handleListState on the first successful load.
        view?.swipeRefreshLayout?.isEnabled = false
        view?.swipeRefreshLayout?.setOnRefreshListener {
            refreshData(this)
        }

        adapter = SelectMsisdnRvAdapter().apply {
            showAdminStatus = true
            // A row with a number selects it; otherwise a row with a profile opens that profile. A
            // row with neither is ignored.
            clickListener = { msisdn, profile ->
                if (msisdn != null) {
                    selectMsisdn(msisdn)
                } else if (profile != null) {
                    openProfile(profile)
                }
            }
        }

        view?.searchResultsRv?.let {
            it.setRoundedOutline(8.dpToPx())
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.onFlingListener = ProfileListFlingListener(it)
            it.adapter = adapter

            // Only in-range positions whose view type is 0 get a divider.
            it.addItemDecoration(ViewTypeDividerDecoration(it, itemViewType = { position ->
                (position >= 0) && (position < (it.adapter?.itemCount ?: 0)) && it.adapter?.getItemViewType(position) == 0
            }))
        }

        pagerAdapter = SelectMsisdnPagerAdapter(this)
        categoriesViewPager?.let {
            // User swiping is off, so pages change only through tab selection.
            it.isUserInputEnabled = false
            it.offscreenPageLimit = 2
            it.adapter = pagerAdapter
        }
        categoriesTabLayout?.setOnTabSelected {
            categoriesViewPager?.setCurrentItem(it, false)
        }

        Analytics.trackAction("NumberPicker")
    }

    private fun refreshData(fragment: SelectMsisdnFragment) {
        fragment.viewModel.requestData(true)
    }

    private fun showError() {
        view?.swipeRefreshLayout?.isRefreshing = false
        view?.smErrorView?.show()

        Analytics.trackEvent("Numbers_Error")
    }

    private fun setLoading(isLoading: Boolean) {
        // While the pull-to-refresh spinner is active, a loading request does not add the overlay
        // on top, but a false value always hides it.
        if (!view!!.swipeRefreshLayout!!.isRefreshing || !isLoading) {
            view?.loadingLayout?.setVisible(isLoading)
        }
    }

    private fun setSearchMode(isSearching: Boolean) {
        view?.titleTv?.setVisible(!isSearching)
        view?.searchIcon?.setVisible(!isSearching)
        view?.searchIconClose?.setVisible(isSearching)
        view?.searchInput?.setVisible(isSearching)

        // Clearing the text emits an empty query, which restores the normal list through the
        // search stream.
        if (!isSearching) {
            view?.searchNoResultsLayout?.hide()
            view?.searchResultsRv?.hide()
            view?.searchInput?.setText("")
        }

        if (isSearching) {
            view?.searchInput?.requestFocus()
            activity?.showKeyboard(view!!.searchInput)
        } else {
            activity?.hideKeyboardFromView(view?.searchInput)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to close search mode; otherwise false leaves the back press to the
        // caller.
        val searchMode = if (hasSearchText()) {
            setSearchMode(false)
            true
        } else {
            false
        }

        return searchMode
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard so it does not stay open after the screen stops.
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        // Stops search callbacks before the view and its synthetic references go away.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query is set before setupView and observeData, so the first requestData call already
        // sees the selected number.
        viewModel.query = UserStateInfo.instance.selectedMsisdn
        setupView()
        observeData()
    }
}
