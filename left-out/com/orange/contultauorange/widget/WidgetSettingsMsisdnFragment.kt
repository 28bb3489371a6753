/*
 * Lets the user pick a phone number, either for widget settings or for the app's main navigation,
 * from subscriber phones grouped by service type. The phones and subscribers come either from the
 * fragment arguments set by createInstance or from the presenter's onDataLoaded.
 * buildWidgetPeopleLists groups them into typed lists, and showLists shows them in tabs or in a
 * single list, keeping the last lists for the search box. Typing in the search box is debounced,
 * then filterMsisdns matches rows by number, profile or contact name. A row selection goes to the
 * host activity or to the presenter, depending on the host's type.
 */
package com.orange.contultauorange.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.volley.NoConnectionError
import com.google.android.material.tabs.TabLayout
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.BottomNavigationMenuSetup
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.activity2.MainNavigation2Activity
import com.orange.contultauorange.adapter.SelectMsisdnPagerAdapter
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.ProfilesRepository
import com.orange.contultauorange.api.SubscriberPhonesRepository
import com.orange.contultauorange.api.SubscribersRepository
import com.orange.contultauorange.fragment2.BaseFragment
import com.orange.contultauorange.fragment2.BecomeAdminFragment
import com.orange.contultauorange.fragment2.broadcast.BroadcastActions
import com.orange.contultauorange.listener.BackPressListener
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.model.PeopleMsisdn
import com.orange.contultauorange.model.WidgetPeopleMsisdnList
import com.orange.contultauorange.model.WidgetPeopleMsisdnList.WidgetPeopleMsisdnListType
import com.orange.contultauorange.presenter.MsisdnPresenter
import com.orange.contultauorange.presenter.MsisdnPresenterImpl
import com.orange.contultauorange.profiles.Profile
import com.orange.contultauorange.profiles.ProfilesData
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtil
import com.orange.contultauorange.util.ViewUtils
import com.orange.contultauorange.view.SelectMsisdnView
import com.orange.contultauorange.views.MsisdnsView
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

/**
 * Acts as the view for MsisdnPresenter and takes back presses so that an open search box closes
 * before the screen does.
 */
class WidgetSettingsMsisdnFragment : BaseFragment(), MsisdnsView, BackPressListener {
    private var presenter: MsisdnPresenter? = null
    private var msisdnSelectView: SelectMsisdnView? = null
    private var searchResultsView: SelectMsisdnView? = null
    private var noResultsView: View? = null
    private var mainContentLayout: View? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var actionBarTitle: View? = null
    private var searchLayout: View? = null
    private var searchInput: EditText? = null
    private var searchButton: View? = null
    private var searchCloseButton: View? = null

    private var pagerAdapter: SelectMsisdnPagerAdapter? = null
    /**
     * Profiles delivered by onDataLoaded; while null, the search and list code falls back to
     * profilesArgument.
     */
    private var profiles: List<Profile>? = null
    /**
     * The lists most recently passed to showLists; filterMsisdns searches these, so search finds
     * nothing before the first showLists call.
     */
    private var widgetPeopleLists: List<WidgetPeopleMsisdnList>? = null

    private var searchContentLayout: View? = null
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Used only for the search debounce, whose removeCallbacksAndMessages(null) clears everything
     * queued on it.
     */
    private val handler = Handler()
    /**
     * Kept apart from handler, so clearing the debounce queue can't drop a pending post of freshly
     * built lists.
     */
    private val searchHandler = Handler()

    /**
     * Reads the number to highlight from the arguments, passed through StringUtil.guard.
     */
    private val currentMsisdnArgument: String
        get() {
            val arguments = arguments
            val msisdn = arguments?.getString(CURRENT_MSISDN_KEY)
            return StringUtil.guard(msisdn)
        }

    /**
     * Reads the profiles stored under the Profile class's simple name, returning a new empty list
     * when there are no arguments or no such key.
     */
    private val profilesArgument: List<Profile>
        get() {
            val arguments = arguments
            return if (arguments == null || arguments.getParcelableArrayList<Profile>(Profile::class.java.simpleName) == null) {
                ArrayList()
            } else arguments.getParcelableArrayList(Profile::class.java.simpleName)!!
        }

    /**
     * Same lookup as profilesArgument, keyed by the SubscriberPhone class's simple name.
     */
    private val subscriberPhonesArgument: List<SubscriberPhone>
        get() {
            val arguments = arguments
            return if (arguments == null || arguments.getParcelableArrayList<SubscriberPhone>(SubscriberPhone::class.java.simpleName) == null) {
                ArrayList()
            } else arguments.getParcelableArrayList(SubscriberPhone::class.java.simpleName)!!
        }

    private val subscribersArgument: Array<Subscriber>
        get() {
            val arguments = arguments
            // Each stored element is cast back to Subscriber. An absent key yields an empty
            // array.
            return if (arguments == null || arguments.getParcelableArray(Subscriber::class.java.simpleName) == null) {
                arrayOf()
            } else arguments.getParcelableArray(Subscriber::class.java.simpleName)!!.map { it as Subscriber }.toTypedArray()
        }

    /**
     * Returning true consumes the back press, so the first back press only leaves search mode.
     */
    override fun onBackPressed(): Boolean {
        if (isSearchVisible) {
            setSearchMode(false)
            return true
        }
        return false
    }

    private val isSearchVisible: Boolean
        get() = searchInput?.visibility == View.VISIBLE

    /**
     * Does nothing until setSearchMode has fetched inputMethodManager.
     */
    private fun hideKeyboard() {
        inputMethodManager?.hideSoftInputFromWindow(searchInput?.windowToken, 0)
    }

    private fun showKeyboard() {
        inputMethodManager?.showSoftInput(searchInput, 1)
    }

    private fun setSearchLayoutVisible(visible: Boolean) {
        searchLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAddMsisdnRequested() {
        val fragmentNavigation = activity
        if (fragmentNavigation is FragmentNavigation) {
            fragmentNavigation.navigateTo(21)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter is made here, before onViewCreated, because setupSelectViews registers
        // listeners on it with non-null assertions.
        pagerAdapter = SelectMsisdnPagerAdapter(this.context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_widget_msisdn_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter so its later callbacks don't reach a destroyed view hierarchy.
        presenter?.detachView()
    }

    override fun onStop() {
        super.onStop()
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainContentLayout = view.findViewById(R.id.widget_settings_main_content_layout)
        viewPager = view.findViewById(R.id.widget_settings_viewpager)
        tabLayout = view.findViewById(R.id.widget_settings_tab_layout)
        actionBarTitle = view.findViewById(R.id.acionbar_title)
        noResultsView = view.findViewById(R.id.widget_settings_no_results_layout)
        searchContentLayout = view.findViewById(R.id.widget_settings_search_content_layout)
        searchInput = view.findViewById(R.id.widget_settings_msisdn_search_input)
        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each keystroke cancels the pending search and schedules a new one, so typing "0722"
            // quickly fires one search for "0722" about 400 ms after the last key.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs the search only once typing pauses
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ onSearchTextChanged(s.toString()) }, 400)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        searchLayout = view.findViewById(R.id.widget_settings_search_layout)
        searchButton = view.findViewById(R.id.widget_settings_search)
        searchCloseButton = view.findViewById(R.id.widget_settings_search_close)
        searchResultsView = view.findViewById(R.id.widget_settings_select_msisdn_search_results)
        msisdnSelectView = view.findViewById(R.id.widget_settings_select_msisdn)

        // Runs before the presenter exists, so the first rows come only from the arguments;
        // without argument data nothing is shown until onDataLoaded.
        setupSelectViews(view)

        val presenterValues = SubscribersRepository()
        val profilesRepository = ProfilesRepository()
        // The application's data cache is handed to the phones repository; the refresh listener
        // below invalidates the same cache.
        val mediator = (context?.applicationContext as MyApplication).dataCache()
        val subscriberPhonesRepository = SubscriberPhonesRepository(mediator)

        presenter = MsisdnPresenterImpl(this, presenterValues, profilesRepository, subscriberPhonesRepository)

        // Data passed in the arguments needs no initial load
        if (arguments == null || !arguments!!.getBoolean(HAS_DATA_KEY)) {
            presenter?.loadData()
        }

        // The close icon is tinted black with a multiply filter before it is set on the search
        // close button.
        val closeDrawable = ContextCompat.getDrawable(context!!, R.drawable.filter_icon_close)
        closeDrawable?.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
        (requireView().findViewById<View>(ViewIds.widget_settings_search_close) as ImageView).setImageDrawable(closeDrawable)

        val addNumber = requireView().findViewById<RelativeLayout>(ViewIds.msisdn_settings_add_number_layout)
        ViewUtils.setOnClickAction(addNumber) {
            val fragmentNavigation = activity
            if (fragmentNavigation is FragmentNavigation) {
                fragmentNavigation.navigateTo(23)
            }
        }

        val cacheMediator = requireContext().applicationContext as MyApplication
        val refreshCache = cacheMediator.dataCache()

        (requireView().findViewById<View>(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            refreshCache.invalidate()
            presenter?.loadData()
        }

        AnalyticsTracker.getInstance().trackEvent("NumberPicker")
    }

    /**
     * When loading ends, both the swipe spinner and the loading layout are turned off. When
     * loading starts during a pull to refresh, the condition below is false, so the loading layout
     * stays hidden and only one indicator shows. For example, isLoading true with isRefreshing
     * true leaves the layout unchanged, while isLoading true with isRefreshing false shows it.
     */
    override fun showLoading(isLoading: Boolean) {
        if (!isLoading) {
            (requireView().findViewById<View>(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        }

        if (!(requireView().findViewById<View>(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing || !isLoading) {
            val loadingView = requireView().findViewById<RelativeLayout>(ViewIds.loadingLayout)
            if (loadingView != null) {
                loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Wires the same selection, become-admin and register listeners into the single list, the
     * search results and every pager page, then shows any lists built from the arguments.
     */
    private fun setupSelectViews(view: View) {
        val widgetPeopleMsisdnLists = buildWidgetPeopleLists(subscriberPhonesArgument, subscribersArgument)

        val searchLayout = searchLayout
        if (searchLayout != null) {
            // The search button's visibility marks the mode: when it is visible, search is off, so
            // a tap turns search on; otherwise a tap turns it off.
            ViewUtils.setOnClickAction(searchLayout) { setSearchMode(searchButton?.visibility == View.VISIBLE) }
        }

        ViewUtils.setOnClickAction(view.findViewById<View>(R.id.widget_settings_actionbar_back)) { handleBack() }

        val subscriberSelectedListener = object : SelectMsisdnView.SubscriberSelectedListener {
            // In WidgetSettingsActivity a fixed resource is passed on with a null subscriber,
            // while any other phone also passes its subscriber and then calls z() on the fragment
            // manager. In a FragmentNavigation host the choice goes to the presenter instead.
            override fun onSubscriberSelected(subscriberPhone: SubscriberPhone, subscriber: Subscriber?) {
                hideKeyboard()
                if (activity is WidgetSettingsActivity) {
                    if (subscriberPhone.isFixedResource) {
                        (activity as WidgetSettingsActivity).onFixedResourceSelected(subscriberPhone, null)
                    } else {
                        (activity as WidgetSettingsActivity).onSubscriberSelected(subscriberPhone, subscriber)
                        fragmentManager?.z()
                    }
                } else if (activity is FragmentNavigation) {
                    AnalyticsTracker.getInstance().trackEvent("NumberPicker_Select")
                    presenter?.selectSubscriberPhone(subscriberPhone)
                }
            }
        }

        val becomeAdminListener = object : SelectMsisdnView.BecomeAdminListener {
            // Only a FragmentNavigation host handles this; the profile id is passed under
            // BecomeAdminFragment.profileIdKey.
            override fun onBecomeAdmin(profile: Profile, subscriber: Subscriber?) {
                if (activity is FragmentNavigation) {
                    val args = Bundle()
                    args.putString(BecomeAdminFragment.profileIdKey, profile.id)
                    (activity as FragmentNavigation).navigateWithArguments(22, args)
                }
            }
        }

        val ppyRegisterListener = object : SelectMsisdnView.PpyRegisterListener {
            override fun onRegister() {
                if (activity is FragmentNavigation) {
                    (activity as FragmentNavigation).navigateTo(31)
                }
            }
        }

        searchResultsView!!.setOnSubscriberSelected(subscriberSelectedListener)
        msisdnSelectView!!.setOnSubscriberSelected(subscriberSelectedListener)
        msisdnSelectView!!.setOnBecomeAdminListener(becomeAdminListener)

        pagerAdapter!!.setOnSubscriberSelected(subscriberSelectedListener)
        pagerAdapter!!.setOnBecomeAdminListener(becomeAdminListener)
        pagerAdapter!!.setOnPpyRegisterListener(ppyRegisterListener)

        searchResultsView!!.setOnPpyRegisterListener(ppyRegisterListener)
        msisdnSelectView!!.setOnPpyRegisterListener(ppyRegisterListener)

        // An empty result means the fragment was opened without data, and showLists waits for
        // onDataLoaded.
        if (!widgetPeopleMsisdnLists.isEmpty()) {
            showLists(widgetPeopleMsisdnLists, currentMsisdnArgument)
        }
    }

    /**
     * Swaps the action bar title for the search input and the search button for the close button,
     * or back again. Turning search off also hides the no-results and results views and clears the
     * text. That clearing goes through the TextWatcher, so about 400 ms later onSearchTextChanged
     * runs with an empty string.
     */
    private fun setSearchMode(isSearchEnabled: Boolean) {
        actionBarTitle?.visibility = if (isSearchEnabled) View.GONE else View.VISIBLE
        searchCloseButton?.visibility = if (isSearchEnabled) View.VISIBLE else View.GONE
        searchButton?.visibility = if (isSearchEnabled) View.GONE else View.VISIBLE
        searchInput?.visibility = if (isSearchEnabled) View.VISIBLE else View.GONE

        if (!isSearchEnabled) {
            noResultsView?.visibility = View.GONE
            searchContentLayout?.visibility = View.GONE
            searchInput?.setText("")
        }

        // The input method manager is fetched only on the first mode change, so the keyboard
        // helpers do nothing before then.
        if (inputMethodManager == null) {
            inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        if (isSearchEnabled) {
            searchInput?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    /**
     * Runs on the debounce handler's thread after typing pauses. Empty text hides both the results
     * and the no-results view. Any other text is filtered, and the no-results view shows exactly
     * when no row matched.
     */
    fun onSearchTextChanged(searchText: String) {
        AnalyticsTracker.getInstance().trackEvent("NumberPicker_Search")
        if (searchContentLayout != null) {
            searchContentLayout!!.visibility = if (searchText.isEmpty()) View.GONE else View.VISIBLE
        }

        if (searchText.isEmpty()) {
            noResultsView?.visibility = View.GONE
            return
        }

        var filteredMsisdns = ArrayList<PeopleMsisdn>()
        // With no lists shown yet, the result stays empty and the no-results view appears.
        if (widgetPeopleLists != null && !widgetPeopleLists!!.isEmpty()) {
            filteredMsisdns = filterMsisdns(searchText)
        }

        noResultsView?.visibility = if (filteredMsisdns.size > 0) View.GONE else View.VISIBLE
        if (searchResultsView != null) {
            searchResultsView!!.populateRows(
                    filteredMsisdns, if (profiles != null) profiles!! else profilesArgument, currentMsisdnArgument)
        }
    }

    /**
     * Sets up the bottom navigation for the chosen phone's kind and then moves to a root screen.
     * The saved menu id picks the root: 1 goes to root 1, 4 goes to root 0 unless the saved
     * clicked id is 28, and anything else goes to root 0. Afterwards a local broadcast announces
     * the number change.
     */
    override fun onSubscriberPhoneSelected(subscriberPhone: SubscriberPhone) {
        if (subscriberPhone.isYoxoSubscriber) {
            (activity as MainNavigation2Activity).setupBottomNavigation(BottomNavigationMenuSetup.YOXO_SUBSCRIBER)
            (activity as FragmentNavigation).navigateToRoot(51)
        } else if (activity is MainNavigation2Activity) {
            (activity as MainNavigation2Activity).setupBottomNavigation(BottomNavigationMenuSetup.NORMAL)

            val savedMenuId = (activity as MainNavigation2Activity).getSavedMenuId()
            when (savedMenuId) {
                1 -> {
                    (activity as FragmentNavigation).navigateToRoot(1)
                }
                4 -> {
                    val savedClickedId = (activity as MainNavigation2Activity).getSavedClickedId()
                    // This branch pops and returns early, so no number-changed broadcast is sent
                    // on this path.
                    if (savedClickedId != null && savedClickedId == 28) {
                        (activity as FragmentNavigation).pop()
                        return
                    }
                    (activity as FragmentNavigation).navigateToRoot(0)
                }
                else -> {
                    (activity as FragmentNavigation).navigateToRoot(0)
                }
            }
        }
        val context = context
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BroadcastActions.msisdnChangedAction()))
        }
    }

    /**
     * Matching is case-insensitive and by substring, tested in order: the number, the row's
     * profile name, a profile whose name matches, and last a contact name. For example, "ana"
     * matches every row whose profileId belongs to a profile named "Ana", even when the number and
     * row name don't match. Each row is added at most once.
     */
    private fun filterMsisdns(searchText: String): ArrayList<PeopleMsisdn> {
        val filteredMsisdns = ArrayList<PeopleMsisdn>()
        val matchedProfileIds = ArrayList<String?>()
        val profiles = if (this.profiles != null) this.profiles else profilesArgument
        for (profile in profiles!!) {
            // Collects the ids of profiles whose names match, so rows tied to those profiles match
            // below.
            if (profile.name?.toLowerCase()?.contains(searchText.toLowerCase()) == true) {
                matchedProfileIds.add(profile.id)
            }
        }
        for (list in widgetPeopleLists!!) {
            for (peopleMsisdn in list.list) {
                val msisdnValue = peopleMsisdn.msisdn
                val profileName: String = peopleMsisdn.profileName
                var found = false
                if (msisdnValue?.toLowerCase()?.contains(searchText.toLowerCase()) == true) {
                    found = true
                } else if (profileName.toLowerCase().contains(searchText.toLowerCase())) {
                    found = true
                } else if (matchedProfileIds.contains(peopleMsisdn.profileId)) {
                    found = true
                } else if (context != null && ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_CONTACTS) == 0) {
                    if (msisdnValue != null) {
                        val names = KeyboardUtils.lookupContact(context?.applicationContext, msisdnValue)
                        if (names != null && names.size > 0 && names[0] != null) {
                            val contactName = names[0] as String
                            if (!TextUtils.isEmpty(contactName) && contactName.toLowerCase().contains(searchText.toLowerCase())) {
                                found = true
                            }
                        }
                    }
                }

                if (found) {
                    filteredMsisdns.add(peopleMsisdn)
                }
            }
        }
        return filteredMsisdns
    }

    /**
     * Stops the pull to refresh spinner. A failure caused by a missing connection shows the
     * no-internet view, and any other failure shows the no-service view. showLists hides both on
     * the next success.
     */
    override fun onError(e: MAResponseException) {
        (requireView().findViewById<View>(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        if (e.cause !is NoConnectionError) {
            requireView().findViewById<View>(ViewIds.noServiceView).visibility = View.VISIBLE
        } else {
            val noInternet = requireView().findViewById<View>(ViewIds.noInternetView)
            if (noInternet != null) {
                noInternet.visibility = View.VISIBLE
            }
        }
        AnalyticsTracker.getInstance().trackActivityEvent(activity, "Numbers_Error")
    }

    /**
     * Profiles are stored at once on the calling thread. The lists are built on a new thread and
     * posted back through searchHandler, and they are shown only if the view still exists. They
     * highlight the app-wide selected number, not the argument.
     */
    override fun onDataLoaded(
            subscriberPhones: List<SubscriberPhone>?,
            subscribers: Array<Subscriber>?,
            data: ProfilesData?) {
        profiles = data?.profiles
        Thread {
            val widgetPeopleLists = buildWidgetPeopleLists(subscriberPhones, subscribers)
            searchHandler.post { if (view != null) showLists(widgetPeopleLists, CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn) }
        }.start()
    }

    private fun hideErrorViews() {
        val noInternetView = requireView().findViewById<View>(ViewIds.noInternetView)
        if (noInternetView != null) {
            noInternetView.visibility = View.GONE
        }
        requireView().findViewById<View>(ViewIds.noServiceView).visibility = View.GONE
    }

    /**
     * With two or more lists, it shows tabs and the pager, and search is always offered. With
     * exactly one list, it shows the single list view and offers search only above
     * SINGLE_LIST_LIMIT rows, so 9 rows show the search layout and 8 don't. With none, the main
     * content shows with nothing populated. In every case the lists are kept for search.
     */
    private fun showLists(widgetPeopleLists: List<WidgetPeopleMsisdnList>, currentContractNumber: String?) {
        hideErrorViews()
        viewPager?.visibility = if (widgetPeopleLists.size > 1) View.VISIBLE else View.GONE
        tabLayout?.visibility = if (widgetPeopleLists.size > 1) View.VISIBLE else View.GONE
        view?.findViewById<View>(ViewIds.widget_settings_tab_layout_bottom_line)?.visibility = if (widgetPeopleLists.size > 1) View.VISIBLE else View.GONE

        mainContentLayout?.visibility = if (widgetPeopleLists.size > 1) View.GONE else View.VISIBLE

        if (widgetPeopleLists.size > 1) {
            setSearchLayoutVisible(true)
            tabLayout?.removeAllTabs()
            // Adds one tab per list, in list order; a type other than these three adds no tab.
            for (i in widgetPeopleLists.indices) {
                when (widgetPeopleLists[i].widgetPeopleMsisdnListType) {
                    WidgetPeopleMsisdnListType.VOICE -> {
                        tabLayout?.addTab(tabLayout!!.newTab().setText("Voce"))
                    }
                    WidgetPeopleMsisdnListType.INTERNET -> {
                        tabLayout?.addTab(tabLayout!!.newTab().setText("Internet"))
                    }
                    WidgetPeopleMsisdnListType.TV -> {
                        tabLayout?.addTab(tabLayout!!.newTab().setText("TV"))
                    }
                    else -> {
                    }
                }
            }

            viewPager?.adapter = pagerAdapter
            tabLayout?.setupWithViewPager(viewPager)
            // The pages get the loaded profiles when present, otherwise the profiles from the
            // arguments.
            pagerAdapter?.populatePages(widgetPeopleLists, if (profiles != null) profiles!! else profilesArgument, currentContractNumber)
        } else if (widgetPeopleLists.size == 1) {
            setSearchLayoutVisible(widgetPeopleLists[0].list.size > SINGLE_LIST_LIMIT)
            msisdnSelectView!!.populateRows(
                    widgetPeopleLists[0].list, if (profiles != null) profiles!! else profilesArgument, currentContractNumber)
        }
        this.widgetPeopleLists = widgetPeopleLists
    }

    /**
     * Joins each phone to the subscriber with the same number. If two subscribers share a number,
     * the later one wins, and a phone with no match gets a null subscriber. Rows are sorted by
     * lowercased subscriber type into voice, internet and TV lists, and types matching none are
     * dropped. Only non-empty lists are returned, always in the order voice, internet, TV. For
     * example, two voice phones and one TV phone give [VOICE(2), TV(1)], which showLists displays
     * as tabs.
     */
    private fun buildWidgetPeopleLists(
            subscriberPhones: List<SubscriberPhone>?,
            subscribers: Array<Subscriber>?): List<WidgetPeopleMsisdnList> {
        val subscribersMap = HashMap<String, Subscriber>()
        val yoxoList = ArrayList<PeopleMsisdn>()
        val mobileList = ArrayList<PeopleMsisdn>()
        val fixedList = ArrayList<PeopleMsisdn>()
        if (subscribers != null) {
            for (subscriber in subscribers) {
                subscribersMap[subscriber.msisdn] = subscriber
            }
        }
        if (subscriberPhones != null) {
            for (subscriberPhone in subscriberPhones) {
                val subscriber = subscribersMap[subscriberPhone.msisdn]
                val peopleMsisdn: PeopleMsisdn = PeopleMsisdn()
                        .setSubscriber(subscriber)
                        .setSubscriberPhone(subscriberPhone)
                val subscriberType = peopleMsisdn.subscriberType.toLowerCase()
                if (SubscriberPhone.isVoiceSubscriberType(subscriberType)) {
                    mobileList.add(peopleMsisdn)
                } else if (SubscriberPhone.isInternetSubscriberType(subscriberType)) {
                    yoxoList.add(peopleMsisdn)
                } else if (SubscriberPhone.isTvSubscriberType(subscriberType)) {
                    fixedList.add(peopleMsisdn)
                }
            }
        }
        val widgetList = ArrayList<WidgetPeopleMsisdnList>()
        if (mobileList.size > 0) {
            widgetList.add(WidgetPeopleMsisdnList()
                    .setList(mobileList)
                    .setSubscribersType(WidgetPeopleMsisdnListType.VOICE))
        }
        if (yoxoList.size > 0) {
            widgetList.add(WidgetPeopleMsisdnList()
                    .setList(yoxoList)
                    .setSubscribersType(WidgetPeopleMsisdnListType.INTERNET))
        }
        if (fixedList.size > 0) {
            widgetList.add(WidgetPeopleMsisdnList()
                    .setList(fixedList)
                    .setSubscribersType(WidgetPeopleMsisdnListType.TV))
        }
        return widgetList
    }

    /**
     * Back arrow handling: it closes search first, then pops through a FragmentNavigation host,
     * and otherwise calls z() on the fragment manager.
     */
    private fun handleBack() {
        if (isSearchVisible) {
            setSearchMode(false)
        } else if (activity is FragmentNavigation) {
            (activity as FragmentNavigation).pop()
        } else {
            fragmentManager?.z()
        }
    }

    companion object {

        private val CURRENT_MSISDN_KEY = "currentSelectedMsisdn"
        private val HAS_DATA_KEY = "hasData"
        /**
         * The most rows the single list shows before offering search.
         */
        private val SINGLE_LIST_LIMIT = 8

        /**
         * Packs ready data into the arguments and sets HAS_DATA_KEY, so onViewCreated skips the
         * initial load. Subscribers are stored even when null, while phones and profiles are
         * stored only when present, and the argument getters turn absent keys into empty
         * collections. The lists are copied into ArrayList because the Bundle array-list setters
         * accept only that type.
         */
        fun createInstance(
                subscriberPhones: List<SubscriberPhone>?,
                subscribers: Array<Subscriber>?,
                profiles: List<Profile>?,
                currentMsisdn: String?): WidgetSettingsMsisdnFragment {
            val widgetSettingsMsisdnFragment = WidgetSettingsMsisdnFragment()
            val args = Bundle()
            args.putBoolean(HAS_DATA_KEY, true)
            args.putParcelableArray(Subscriber::class.java.simpleName, subscribers)
            if (subscriberPhones != null) {
                args.putParcelableArrayList(SubscriberPhone::class.java.simpleName,
                        ArrayList(subscriberPhones))
            }
            if (profiles != null) {
                args.putParcelableArrayList(Profile::class.java.simpleName,
                        ArrayList(profiles))
            }
            args.putString(CURRENT_MSISDN_KEY, currentMsisdn)
            widgetSettingsMsisdnFragment.arguments = args
            return widgetSettingsMsisdnFragment
        }
    }
}
