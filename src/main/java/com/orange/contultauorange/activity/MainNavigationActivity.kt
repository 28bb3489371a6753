/*
 * Hosts the main screen: a ViewPager2 of tab pages that moves only through a bottom navigation
 * bar, plus two fragment containers, normal and full-screen, where other screens are stacked over
 * the pager under the back-stack name "overStack". Integer menu ids reach navigate from the bottom
 * bar, from deep links through DeepLinkHandler and from RxBusHelper events. Ids 0 to 4 switch
 * pages, most other ids push a fragment, and every id except 34 ends in Analytics.trackMenuItem.
 * The bottom bar's tag holds the current BottomNavigationMenuSetup; in YOXO_SUBSCRIBER mode items
 * 1 to 3 are disabled and the first tab opens YoxoSubscriberFragment. onCreate builds the views
 * and listeners before it creates the DeepLinkHandler and handles the launch intent, and a user
 * who is not logged in is sent to EntryActivity.
 */
package com.orange.contultauorange.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.fragment.AboutFragment
import com.orange.contultauorange.fragment.ContactFragment
import com.orange.contultauorange.fragment.YoxoSubscriberFragment
import com.orange.contultauorange.fragment.addservice.AddServiceFragment
import com.orange.contultauorange.fragment.admin.BecomeAdminFragment
import com.orange.contultauorange.fragment.billing.BillingFullScreenContainerFragment
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendDecisionFragment
import com.orange.contultauorange.fragment.cards.MyCardsFragment
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.Refreshable
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountFragment
import com.orange.contultauorange.fragment.developer.DeveloperFragment
import com.orange.contultauorange.fragment.feedback.FeedbackFragment
import com.orange.contultauorange.fragment.home.HomeFragment
import com.orange.contultauorange.fragment.inbox.InboxPromotionsFragment
import com.orange.contultauorange.fragment.nonoro.NonOroContainerFragment
import com.orange.contultauorange.fragment.notifications.NotificationsFragment
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnFragment
import com.orange.contultauorange.fragment.settings.SettingsAccountFragment
import com.orange.contultauorange.fragment.settings.SettingsFragment
import com.orange.contultauorange.fragment.subscriptions.SubscriptionsWrapperFragment
import com.orange.contultauorange.fragment.web.GenericWebFragment
import com.orange.contultauorange.fragment.web.InvoicesFragment
import com.orange.contultauorange.fragment.web.PayInvoiceFragment
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.openAppRating
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import com.orange.contultauorange.viewmodel.MainActivityViewModel
import com.orange.contultauorange.viewmodel.NavigationViewModel
import com.orange.contultauorange.viewmodel.VersionCheckResult
import com.orange.contultauorange.viewmodel.VersionCheckViewModel
import app.analytics.Analytics
import jalnetec.JalnetecStateG
import jalnetec.JalnetecResultPayload
import jalnetec.JalnetecUrlState
import jalnetec.OpenAlvaNexEvent
import jalnetec.RxBusHelper
import app.deeplink.DeepLinkHandler
import app.deeplink.FragmentNavigation
import app.main.pager.MainPagerAdapter
import app.jalnetec.JalnetecActionHolder
import app.jalnetec.JalnetecRedirectFragment
import screens.AppsFragment
import screens.BenefitsFragment
import screens.CoverageMapFragment
import screens.HelpFragment
import screens.PayFragment
import screens.PayOptionsFragment
import screens.PromoFragment
import screens.RechargeFragment
import screens.ServicesFragment
import ro.fenroren.chatasyncorange.ui.fragment.ChatFragment

/**
 * Abstract Hilt-injected activity that implements FragmentNavigation, so navigate, popAndNavigate,
 * addFragment, popTo, pop and openWebPage all resolve to the pager and container logic below.
 */
abstract class MainNavigationActivity : Hilt_MainNavigationActivity(), FragmentNavigation {

    /**
     * Stored in the bottom bar's tag and compared by identity (===), so the tag must hold one of
     * these constants for the mode checks to match.
     */
    enum class BottomNavigationMenuSetup {
        NORMAL,
        YOXO_SUBSCRIBER,
    }

    /**
     * Assigned in onCreate only after setup is done; handleIntent must not run before that
     * assignment.
     */
    private lateinit var intentHandler: DeepLinkHandler

    /**
     * Each view model is created lazily and scoped to this activity's lifetime.
     */
    val mainViewModel: MainActivityViewModel by viewModels()
    private val featureFlagsViewModel: FeatureFlagsViewModel by viewModels()
    private val jalnetecEventViewModel: JalnetecEventViewModel by viewModels()
    private val versionCheckViewModel: VersionCheckViewModel by viewModels()
    private val navigationViewModel: NavigationViewModel by viewModels()

    /**
     * Null until setupViewPager runs, so every caller reaches it through ?.
     */
    private var pagerAdapter: MainPagerAdapter? = null

    /**
     * Bound to the activity lifecycle in onCreate; every RxBusHelper listener in
     * setupEventHandling registers with it.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Maps bottom-bar item ids to tab indexes 0 to 4. It stays null until setupBottomNavigation,
     * and until then isFirstTabItem returns false.
     */
    private var navItemIdToTabIndex: Map<Int, Int>? = null
    /**
     * Holds the last value passed to setYoxoSubscriberMode and is read only to detect a change of
     * mode.
     */
    private var yoxoSubscriberMode = false

    /**
     * Finishing the activity means back from EntryActivity does not return here.
     */
    private fun startEntryActivity() {
        startActivity(Intent(this@MainNavigationActivity, EntryActivity::class.java))
        finish()
    }

    /**
     * handleAccountValidated runs before the login check, so it sees every intent, including those
     * that lead on to EntryActivity; only logged-in users get full deep-link handling.
     */
    private fun handleIntent(intent: Intent) {
        intentHandler.handleAccountValidated(intent)

        if (!isLoggedIn()) {
            startEntryActivity()
            return
        }

        intentHandler.handleIntent(intent)
    }

    /**
     * True only when the map exists, the item is not null and it maps to tab 0, e.g. action_home
     * gives 0 and so true, while action_more gives 4 and so false.
     */
    private fun isFirstTabItem(item: MenuItem?): Boolean {
        val map = navItemIdToTabIndex
        return map != null && item != null && map[item.itemId] == 0
    }

    /**
     * True whenever a pushed screen covers the pager in either container.
     */
    private fun hasFragmentInContainer() =
        supportFragmentManager.findFragmentById(R.id.fragmentsContainer) != null
            || supportFragmentManager.findFragmentById(R.id.fragmentsContainerFullScreen) != null

    private fun isLoggedIn() = TokenStore.getInstance().isLoggedIn

    /**
     * Setting selectedItemId behaves like a tap, so the bottom bar's listeners run and route the
     * choice through navigate.
     */
    private fun selectBottomNavItem(tabIndex: Int) {
        findViewById<BottomNavigationView>(ViewIds.bottomNavigationView).selectedItemId = toNavItemId(tabIndex)
    }

    /**
     * replace swaps out whatever the chosen container holds. The shared "overStack" name lets
     * clearStack remove every pushed screen in one call. For example, fullScreen = true targets
     * fragmentsContainerFullScreen.
     */
    private fun pushFragment(fragment: Fragment, fullScreen: Boolean = false) {
        val containerId = when (fullScreen) {
            true -> R.id.fragmentsContainerFullScreen
            else -> R.id.fragmentsContainer
        }
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack("overStack")
            .commit()
    }

    override fun addFragment(fragment: Fragment) = pushFragment(fragment)

    /**
     * Pops until at most max(depth, 0) entries remain, so a negative depth empties the stack.
     * Example: 3 entries with depth 1 gives two pops. The loop stops early if nothing could be
     * popped, which keeps it from spinning.
     */
    override fun popTo(depth: Int) {
        while (supportFragmentManager.backStackEntryCount > maxOf(depth, 0)) {
            if (!supportFragmentManager.popBackStackImmediate()) break
        }
    }

    /**
     * Tab indexes here must match toNavItemId and the pager positions, since navigate and
     * setViewPagerPage use the same numbers.
     */
    private fun setupBottomNavigation() {
        navItemIdToTabIndex = mapOf(
            R.id.action_home to 0,
            R.id.action_consume to 1,
            R.id.action_invoices to 2,
            R.id.action_recharge to 3,
            R.id.action_more to 4,
        )

        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.bottomNavigationView)

        // In YOXO_SUBSCRIBER mode tab 0 becomes id 51 (YoxoSubscriberFragment) instead of the home
        // page; other tabs keep their index. Items missing from the map do nothing.
        bottomNavigationView.setOnItemSelectedListener { item: MenuItem ->
            navItemIdToTabIndex?.get(item.itemId)?.let { tabIndex ->
                if (bottomNavigationView.tag === BottomNavigationMenuSetup.YOXO_SUBSCRIBER) {
                    val navAction = if (tabIndex == 0) 51 else tabIndex
                    navigate(navAction)
                } else {
                    navigate(tabIndex)
                }
            }
            // Returning true lets the bar show the tapped item as selected.
            true
        }

        // One counter is shared by all items: the first reselect after setup is ignored, and from
        // the second one on the visible fragment is refreshed and the pushed stack is cleared.
        var initCheck = 0
        bottomNavigationView.setOnItemReselectedListener { item ->
            initCheck++
            if (initCheck > 1) {
                val currentFragment = getCurrentFragment()
                (currentFragment as? Refreshable)?.refreshContent()
                clearStack(item)
            }
        }
    }

    /**
     * The pager has no swipe input, so pages change only through setViewPagerPage.
     */
    private fun setupViewPager() {
        val viewPager = findViewById<ViewPager2>(ViewIds.viewPager)
        // prevent interaction of viewpager. Scroll should be made only with bottom nav menu
        viewPager.isUserInputEnabled = false
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.offscreenPageLimit = 4

        // The adapter shares the activity's FragmentManager, so its pages are the fragments
        // getCurrentFragment finds by tag.
        pagerAdapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        viewPager.adapter = pagerAdapter

        // The first onPageSelected, fired when the adapter is attached, only checks the menu item.
        // Later selections also select the bottom item and refresh the page if it is Refreshable.
        var initCheck = 0
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                checkMenuItem(position)
                initCheck++
                if (initCheck > 1) {
                    selectBottomNavItem(position)
                    val currentFragment = getCurrentFragment()
                    (currentFragment as? Refreshable)?.refreshContent()
                }
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Changes only the checked state of the item; unlike selectBottomNavItem it does not go
     * through the bar's selection listeners.
     */
    private fun checkMenuItem(tabIndex: Int) {
        findViewById<BottomNavigationView>(ViewIds.bottomNavigationView)
            .menu
            .findItem(toNavItemId(tabIndex))?.isChecked = true
    }

    /**
     * Jumps to the page without smooth scrolling and does nothing if the pager view is absent.
     */
    private fun setViewPagerPage(tabIndex: Int) {
        findViewById<ViewPager2>(ViewIds.viewPager)?.setCurrentItem(tabIndex, false)
    }

    /**
     * Only tab 1 emits ACTION_OPEN_CRONOS. The JalnetecActionHolder listener in setupEventHandling
     * forwards it to jalnetecEventViewModel when the feature flag allows.
     */
    private fun trackCronosOpened(tabIndex: Int) {
        if (tabIndex == 1) {
            RxBusHelper.send(JalnetecActionHolder(JalnetecEventAction.ACTION_OPEN_CRONOS))
        }
    }

    private fun observeViewModels() {
        // Runs on each result that checkVersion posts after onResume.
        versionCheckViewModel.versionCheckResult.observe(this) { result ->
            when (result) {
                VersionCheckResult.UPDATE_RECOMMENDED -> {
                    val daysSinceDisplayed = versionCheckViewModel.getDaysSinceDisplayed()
                    // Shows the recommendation at most once per more than three days: 3 days gives
                    // no dialog, 4 days shows it and saves today's date.
                    if (daysSinceDisplayed > 3) {
                        showUpdateDialog()
                        versionCheckViewModel.saveVersionDisplayedDate()
                    }
                }
                VersionCheckResult.UPDATE_NEEDED -> {
                    // A required update sends the user back to EntryActivity and finishes this
                    // screen.
                    startEntryActivity()
                }
                else -> {}
            }
        }

        mainViewModel.consentState.observe(this) {
            // A consent change rebuilds the tab pages through the adapter.
            pagerAdapter?.refreshTabs()
        }
    }

    /**
     * Pops inclusively back to the first "overStack" entry. Because pushFragment uses that name
     * for every entry, this empties all pushed screens; the pop is queued rather than run at once.
     */
    private fun clearStack(item: MenuItem? = null) {
        KeyboardUtils.hideKeyboard(this)
        supportFragmentManager.popBackStack("overStack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.bottomNavigationView)
        // Only a reselect of the first tab in subscriber mode passes an item, so navigate(0..4)
        // calls, which pass none, never reopen YoxoSubscriberFragment here.
        if (bottomNavigationView.tag === BottomNavigationMenuSetup.YOXO_SUBSCRIBER
            && isFirstTabItem(item)
        ) {
            navigate(51)
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so only its two buttons close
     * it.
     */
    private fun showUpdateDialog() {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.dialog_version_check)
        }

        dialog.findViewById<RelativeLayout>(ViewIds.recommended_download_button).setOnClickListener {
            openPlayStore(dialog, it)
        }

        dialog.findViewById<TextView>(ViewIds.recommended_later_button).setOnClickListener {
            dismissDialog(dialog, it)
        }

        dialog.show()
    }

    /**
     * Opens this app's store listing. Setting the intent package makes the store app handle the
     * view, and the dialog closes after launch.
     */
    private fun openPlayStore(dialog: Dialog, view: View) {
        val appPackageName = packageName
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            `package` = "com.android.vending"
        }
        startActivity(intent)
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: Dialog, view: View) =
        dialog.dismiss()

    /**
     * Branch order matters: the NonOro check wins over prepay, and anyone who is neither goes to
     * the subscriptions screen (6).
     */
    fun openPrepayAccount() {
        when {
            UserStateHolder.isNonOro -> {
                // The ScreenType extra selects the MySubscriptions view inside
                // NonOroContainerFragment.
                val extras = Bundle()
                extras.putString(
                    "ScreenType",
                    NonOroContainerFragment.ScreenType.MySubscriptions.toString()
                )
                navigate(21, extras)
            }

            UserStateHolder.isPrepay -> {
                openWebPage("https://www.operator.example/myaccount/packages-and-options/prepay/summary/")
            }

            else -> {
                navigate(6)
            }
        }
    }

    fun setYoxoSubscriberMode(isSubscriber: Boolean) {
        // Only a real change of mode resets to tab 0 and empties the pushed stack.
        if (yoxoSubscriberMode != isSubscriber) {
            navigate(0)
            clearStack()
        }

        yoxoSubscriberMode = isSubscriber
        val mode = if (isSubscriber) BottomNavigationMenuSetup.YOXO_SUBSCRIBER else BottomNavigationMenuSetup.NORMAL
        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.bottomNavigationView)

        // The first item is re-checked on every call in subscriber mode, even when the tag already
        // matches and the method returns early.
        if (mode === BottomNavigationMenuSetup.YOXO_SUBSCRIBER) {
            bottomNavigationView.menu.getItem(0).isChecked = true
        }

        // The tag records the applied mode, so menu items are enabled or disabled only once per
        // change.
        if (bottomNavigationView.tag === mode) {
            return
        }
        bottomNavigationView.tag = mode

        val bottomNavigationMenu = bottomNavigationView.menu
        val size = bottomNavigationMenu.size()
        // In subscriber mode every item except indexes 0 and 4 is disabled and made uncheckable;
        // with five items that is items 1, 2 and 3. NORMAL mode enables and checks again every
        // item.
        for (i in 0 until size) {
            val item = bottomNavigationMenu.getItem(i)
            if (mode === BottomNavigationMenuSetup.YOXO_SUBSCRIBER) {
                if (i != 0 && i != 4) {
                    item.isEnabled = false
                    item.isCheckable = false
                }
            } else {
                item.isEnabled = true
                item.isCheckable = true
            }
        }
        // Re-checks the first item after the loop has changed which items are checkable.
        if (mode === BottomNavigationMenuSetup.YOXO_SUBSCRIBER) {
            bottomNavigationView.menu.getItem(0).isChecked = true
        }
    }

    /**
     * Removes the current screen through pop, then opens the target.
     */
    override fun popAndNavigate(menuItemId: Int, extras: Bundle?) {
        pop()
        navigate(menuItemId, extras)
    }

    override fun navigate(menuItemId: Int, extras: Bundle?) {
        // Id 34 is rewritten as tab 4 with the extra "extraNavParams" wrapped in a one-element
        // array, defaulting to "pp". It returns early, so only the inner navigate(4) is tracked.
        if (menuItemId == 34) {
            val extraNavParams = extras?.getString("extraNavParams") ?: "pp"
            val newExtras = Bundle()
            newExtras.putStringArray("extraNavParams", arrayOf(extraNavParams))
            navigate(4, newExtras)
            return
        }

        when (menuItemId) {
            // Tab ids empty the pushed stack, jump to the page, post the id and extras to
            // NavigationViewModel, and possibly emit the Cronos event.
            0, 1, 2, 3, 4 -> {
                clearStack()
                setViewPagerPage(menuItemId)
                navigationViewModel.postNavigationEvent(menuItemId, extras)
                trackCronosOpened(menuItemId)
            }
            5 -> {
                pushFragment(SelectMsisdnFragment.createInstance())
            }
            6 -> {
                pushFragment(SubscriptionsWrapperFragment.newInstance(extras))
            }
            // This opens BenefitsFragment on top of the tab 4 page, with the back stack emptied first.
            7 -> {
                // The pop from clearStack is queued before the push below, so BenefitsFragment
                // lands on an empty stack.
                clearStack()
                setViewPagerPage(4)
                pushFragment(BenefitsFragment())
            }
            8 -> {
                pushFragment(ServicesFragment())
            }
            9 -> {
                pushFragment(RechargeFragment())
            }
            10 -> {
                pushFragment(AppsFragment())
            }
            12 -> {
                pushFragment(HelpFragment())
            }
            13 -> {
                pushFragment(CoverageMapFragment())
            }
            14 -> {
                pushFragment(AboutFragment.create())
            }
            15 -> {
                pushFragment(FeedbackFragment.newInstance(isBugReport = false, extras = extras))
            }
            16 -> {
                // Ids 16, 22, 23, 29, 37 and 39 use the full-screen container, which
                // getCurrentFragment checks first.
                pushFragment(FeedbackFragment.newInstance(isBugReport = true, extras = extras), true)
            }
            17 -> {
                pushFragment(BillingPayForFriendDecisionFragment.newInstance())
            }
            18 -> {
                pushFragment(InvoicesFragment.newInstance())
            }
            19 -> {
                pushFragment(NotificationsFragment.newInstance(extras))
            }
            20 -> {
                pushFragment(InboxPromotionsFragment.newInstance())
            }
            21 -> {
                pushFragment(NonOroContainerFragment.newInstance(extras = extras))
            }
            22 -> {
                pushFragment(BecomeAdminFragment.newInstance(extras), true)
            }
            23 -> {
                pushFragment(AddServiceFragment.newInstance(extras), true)
            }
            24 -> {
                pushFragment(PayFragment())
            }
            25 -> {
                pushFragment(PayOptionsFragment())
            }
            29 -> {
                pushFragment(ChatFragment(), true)
            }
            30 -> {
                pushFragment(PromoFragment())
            }
            32 -> {
                pushFragment(MyCardsFragment.newInstance())
            }
            33 -> {
                pushFragment(ContactFragment.create())
            }
            35 -> {
                pushFragment(DeveloperFragment.create())
            }
            36 -> {
                pushFragment(SettingsFragment.create())
            }
            37 -> {
                pushFragment(BillingFullScreenContainerFragment.createWithArguments(extras), true)
            }
            38 -> {
                pushFragment(SettingsAccountFragment.create())
            }
            39 -> {
                pushFragment(DeleteAccountFragment.newInstance(), true)
            }
            40 -> {
                pushFragment(PayInvoiceFragment.newInstance())
            }
            // Ids not matched here (11, 26 to 28, 31, 41 to 50, and above 51) open nothing but are
            // still passed to Analytics.trackMenuItem.
            51 -> {
                pushFragment(YoxoSubscriberFragment.newInstance())
            }
        }

        Analytics.trackMenuItem(menuItemId)
    }

    /**
     * Every web page is a GenericWebFragment pushed onto the shared stack; fullscreen picks the
     * container.
     */
    override fun openWebPage(url: String, fullscreen: Boolean) {
        pushFragment(GenericWebFragment.newInstance(url), fullscreen)
    }

    /**
     * On YoxoSubscriberFragment back closes the whole activity. Otherwise a BackPressHandler
     * fragment may consume the press, then any pushed screen is popped, and only with no pushed
     * screen does tab logic apply.
     */
    override fun onBackPressed() {
        if (getCurrentFragment() is YoxoSubscriberFragment) {
            finish()
        } else {
            if (getCurrentFragment() is BackPressHandler) {
                val handler = getCurrentFragment() as BackPressHandler
                // A BackPressHandler that returns true has consumed the back press.
                if (handler.onBackPressed()) {
                    return
                }
            }
            if (hasFragmentInContainer()) {
                supportFragmentManager.popBackStack()
            } else {
                val fragment = getCurrentFragment()
                val isHomeFragment = fragment is HomeFragment
                val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.bottomNavigationView)

                // On home, a BackPressHandler gets one more chance before the default back
                // behavior, which leaves the activity.
                if (isHomeFragment || bottomNavigationView.selectedItemId == R.id.action_home) {
                    if (fragment is BackPressHandler && fragment.onBackPressed()) {
                        return
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    // A redirect that targeted a tab below 4 set this flag, so the first back from
                    // another tab goes to tab 4 and clears the flag; later backs return to home.
                    if (JalnetecRedirect.reviewRedirectEnabled) {
                        setViewPagerPage(4)
                        JalnetecRedirect.reviewRedirectEnabled = false
                    } else {
                        // Selecting the home item already navigates through the listener;
                        // setViewPagerPage(0) moves the page directly as well.
                        bottomNavigationView.selectedItemId = R.id.action_home
                        setViewPagerPage(0)
                    }
                }
            }
        }
    }

    /**
     * Setup order matters: autoDisposable is bound before RxBus listeners register, the views and
     * listeners exist before the launch intent is handled, and intentHandler is assigned just
     * before its first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        autoDisposable.bind(lifecycle)

        setContentView(R.layout.activity_main)

        setupBottomNavigation()
        setupViewPager()
        observeViewModels()
        setupEventHandling()

        // Registered here and unregistered in onDestroy, so tab refreshes follow MSISDN changes
        // only while the activity exists.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(msisdnChangedReceiver, BroadcastActions.createActionFilter())

        intentHandler = DeepLinkHandler(this)

        intent?.let { handleIntent(it) }
    }

    /**
     * Matches the registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msisdnChangedReceiver)
    }

    /**
     * Intents that reach an already running activity take the same login check and deep-link path
     * as the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }

    /**
     * Version and feature flags are checked again on every resume, so an update prompt can appear
     * after returning from the background.
     */
    override fun onResume() {
        super.onResume()
        versionCheckViewModel.checkVersion()
        featureFlagsViewModel.subscribeToFlags()
    }

    /**
     * Each start reloads user data and emits ACTION_OPEN_APP, which is forwarded to the event view
     * model when the flag allows.
     */
    override fun onStart() {
        super.onStart()
        mainViewModel.requestUserData()
        RxBusHelper.send(JalnetecActionHolder(JalnetecEventAction.ACTION_OPEN_APP))
    }

    /**
     * Unlike onBackPressed, this asks no BackPressHandler. It pops a pushed screen if there is
     * one, closes the activity on HomeFragment, and otherwise returns to the home tab.
     */
    override fun pop() {
        if (hasFragmentInContainer()) {
            supportFragmentManager.popBackStack()
        } else {
            val fragment = getCurrentFragment()
            if (fragment is HomeFragment) {
                finish()
            } else {
                findViewById<BottomNavigationView>(ViewIds.bottomNavigationView).selectedItemId = R.id.action_home
                setViewPagerPage(0)
            }
        }
    }

    /**
     * Lookup order is full-screen container, then normal container, then the visible pager page.
     * ViewPager2's adapter tags its page fragments "f" followed by the item id, which is what this
     * tag rebuilds.
     */
    open fun getCurrentFragment(): Fragment? {
        return when {
            supportFragmentManager.findFragmentById(R.id.fragmentsContainerFullScreen) != null ->
                supportFragmentManager.findFragmentById(R.id.fragmentsContainerFullScreen)

            supportFragmentManager.findFragmentById(R.id.fragmentsContainer) != null ->
                supportFragmentManager.findFragmentById(R.id.fragmentsContainer)

            else -> {
                val currentItemId = findViewById<ViewPager2>(ViewIds.viewPager).currentItem
                supportFragmentManager.findFragmentByTag("f${pagerAdapter?.getItemId(currentItemId)}")
            }
        }
    }

    /**
     * Either of the two MSISDN change actions rebuilds the tab pages; any other action is ignored.
     */
    private val msisdnChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "MSIS DN_CHANGED_FROM_CRONOS_ACTION" ||
                intent?.action == "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"
            ) {
                pagerAdapter?.refreshTabs()
            }
        }
    }

    /**
     * Each listener is disposed with the activity lifecycle through autoDisposable.
     */
    private fun setupEventHandling() {
        // A result payload is routed directly as a menu id with its extras.
        RxBusHelper.listenAutoDisposed(JalnetecResultPayload::class.java, autoDisposable) { action ->
            navigate(action.resultCode, action.extras)
        }

        // A URL state opens a web page, with enabled selecting the full-screen container.
        RxBusHelper.listenAutoDisposed(JalnetecUrlState::class.java, autoDisposable) { state ->
            openWebPage(state.url, state.enabled)
        }

        RxBusHelper.listenAutoDisposed(JalnetecRedirect.RedirectParams::class.java, autoDisposable) { params ->
            val menuItemId: Int? = params.targetId;
            when {
                (menuItemId ?: 5) < 4 -> {
                    JalnetecRedirect.reviewRedirectEnabled = true
                }
            }

            // Priority is label, then targetId, then action. A label opens the redirect web
            // fragment with the path in its arguments and ignores the other two fields.
            val webPath = params.label
            when {
                webPath != null -> {
                    val fragment = JalnetecRedirectFragment()
                    val args = Bundle()
                    args.putString("JalnetecRedirectWebFragment:args", webPath)
                    fragment.arguments = args
                    pushFragment(fragment)
                }
                menuItemId != null -> {
                    navigate(menuItemId)
                }
                params.action != null -> {
                    when (params.action) {
                        JalnetecRedirect.RedirectAction.OPEN_REVIEW -> {
                            this@MainNavigationActivity.openAppRating()
                        }
                        JalnetecRedirect.RedirectAction.OPEN_SUBSCRIPTIONS -> {
                            openPrepayAccount()
                        }
                        JalnetecRedirect.RedirectAction.OPEN_CALL_DETAILS -> {
                            // NonOro or all-fixed users get the CallDetails view inside
                            // NonOroContainerFragment; prepay users get 24 (PayFragment) and
                            // everyone else 25 (PayOptionsFragment).
                            if (UserStateHolder.isNonOro || UserStateHolder.isAllUsersFixed) {
                                val extras = Bundle()
                                extras.putString(
                                    "ScreenType",
                                    NonOroContainerFragment.ScreenType.CallDetails.toString()
                                )
                                navigate(21, extras)
                            } else if (UserStateHolder.isPrepay) {
                                navigate(24)
                            } else {
                                navigate(25)
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Ends the lambda with Unit so the when expression is not its result.
            Unit
        }

        RxBusHelper.listenAutoDisposed(JalnetecActionHolder::class.java, autoDisposable) { action ->
            // the event is sent only when the jalnetec party feature flag is enabled
            if (featureFlagsViewModel.isAlvaNexEnabled()) {
                // Sends only when profile data exists and contains the selected profile id;
                // otherwise the event is dropped silently.
                val userModel = UserModel.getInstance()

                userModel.profilesData?.let { profilesData ->
                    val profile = profilesData.profiles.find { it.id == UserStateInfo.instance.selectedProfileId }

                    profile?.let {
                        jalnetecEventViewModel.sendEvent(
                            action.action,
                            UserStateInfo.instance.selectedMsisdn,
                            it.ocn
                        )
                    }
                }
            }
        }

        // Opens ChatFragment (id 29) in the full-screen container.
        RxBusHelper.listenAutoDisposed(JalnetecStateG::class.java, autoDisposable) {
            navigate(29)
        }

        // Id 34 ends up as tab 4 with the default "pp" parameter.
        RxBusHelper.listenAutoDisposed(OpenAlvaNexEvent::class.java, autoDisposable) {
            navigate(34)
        }
    }

    /**
     * Inverse of navItemIdToTabIndex; any other index, negatives included, falls back to
     * action_home.
     */
    private fun toNavItemId(tabIndex: Int) = when (tabIndex) {
        1 -> R.id.action_consume
        2 -> R.id.action_invoices
        3 -> R.id.action_recharge
        4 -> R.id.action_more
        else -> R.id.action_home
    }

    companion object {
        private const val DIALOG_FRAGMENT_TAG = "dialogFragment"
    }
}
