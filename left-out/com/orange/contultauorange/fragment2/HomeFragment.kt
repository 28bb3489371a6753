/*
 * Runs the home screen: a pager of subscriber phones under a collapsing app bar, a draggable
 * customer info panel, a toolbar and swipe-to-refresh. onAttach injects dependencies and builds
 * the pager adapter and ConnectivityChecker. onViewCreated then uses them to create the
 * HomePresenterImpl, which loads data and reports back through the listener overrides such as
 * onProfilesLoaded, onCustomerInfoLoaded and onPpyInfoLoaded. Swiping to a page writes the chosen
 * profile and MSISDN into the shared CurrentSelectedProfileAndMsisdnModel singleton and asks the
 * presenter for that subscriber. Local broadcasts, retry buttons and onStart all end in
 * reloadData, which expires the cache and refreshes the presenter.
 */
package com.orange.contultauorange.fragment2

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.SplashScreenActivity
import com.orange.contultauorange.activity.e0.AuthTokenProvider
import com.orange.contultauorange.activity.e0.SessionManager
import com.orange.contultauorange.activity2.BottomNavigationMenuSetup
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.activity2.MainActivity
import com.orange.contultauorange.activity2.MainNavigation2Activity
import com.orange.contultauorange.api.ApiConnector
import com.orange.contultauorange.api.CacheRequestFactory
import com.orange.contultauorange.api.ConnectivityChecker
import com.orange.contultauorange.api.SubscriberRequests
import com.orange.contultauorange.fragment2.z.HomeBroadcastActions
import com.orange.contultauorange.fragment2.z.HomeFragmentListener
import com.orange.contultauorange.global.CacheStateMediator
import com.orange.contultauorange.global.MementoProvider
import com.orange.contultauorange.global.SavedLoginStore
import com.orange.contultauorange.i.HomePagerAdapter
import com.orange.contultauorange.j.AnalyticsTracker
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.profiles.ProfilesData
import com.orange.contultauorange.profiles.ProfilesHelper
import com.orange.contultauorange.s.HomePresenter
import com.orange.contultauorange.s.HomePresenterImpl
import com.orange.contultauorange.util.ContactPicker
import com.orange.contultauorange.util.DialogUtils
import com.orange.contultauorange.util.DisplayUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.PermissionHelper
import com.orange.contultauorange.view.MAViewPager
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.custom.FixAppBarLayoutBehavior
import com.orange.contultauorange.view.home.BannerView
import com.orange.contultauorange.view.home.CustomerInfoDraggableView
import com.orange.contultauorange.view.home.CustomerInfoPanel
import com.orange.contultauorange.viewmodel.funnybits.FunnyBitsViewModel
import com.orange.contultauorange.viewmodel.funnybits.NoEventsFoundException
import com.orange.contultauorange.widget.OrangeAppWidgetProvider
import com.orange.contultauorange.v.FeatureFlagsViewModel
import com.orange.contultauorange.v.ViewModelFactory
import com.orange.contultauorange.m.BackPressListener
import com.orange.contultauorange.l.BpmResultListener
import com.orange.contultauorange.t.HomeTabListener
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone
import com.orange.orangerequests.oauth.requests.phones.SubscriberPpyInfo
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import dagger.android.support.AndroidSupportInjection
import org.apache.http.NameValuePair
import ro.elnozo.funnybitslibrary.FunnyBitsService
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Acts as the presenter's view (HomeFragmentListener), receives tab, back-press and BPM result
 * callbacks from the host, and drives the panel, pager and toolbar from those callbacks.
 */
class HomeFragment : BaseFragment(), HomeTabListener, BackPressListener, HomeFragmentListener,
	BpmResultListener {

	companion object {
		fun create(): HomeFragment = HomeFragment()
	}

	/**
	 * Filled by AndroidSupportInjection in onAttach, which runs before onActivityCreated uses it
	 * to build both view models.
	 */
	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	private lateinit var funnyBitsViewModel: FunnyBitsViewModel
	private lateinit var featureFlagsViewModel: FeatureFlagsViewModel

	/**
	 * Injected in onAttach. Swipe-to-refresh calls reset on it and reloadData calls markExpired.
	 * The presenter and its CacheRequestFactory are built from the cacheStateMediator field of
	 * MyApplication, not from this property.
	 */
	@Inject
	lateinit var cacheStateMediator: CacheStateMediator
	/**
	 * Stays null until onViewCreated, and stays null if apiClient was never set. Every use goes
	 * through ?.let or ?., so loads and refreshes are skipped while it is null. onDestroyView
	 * detaches it, and the next onViewCreated replaces it.
	 */
	private var homePresenter: HomePresenter? = null

	/**
	 * Pager position last handled by selectSubscriber. onCustomerInfoLoaded and onProfileChanged
	 * read it to check that a result belongs to the page on screen. onProfilesLoaded moves the
	 * pager without writing it.
	 */
	private var selectedIndex: Int = 0
	private var pagerAdapter: HomePagerAdapter? = null
	/**
	 * Shared by the presenter and refreshUserData, so both send requests through the same
	 * SubscriberRequests instance.
	 */
	private val apiRequests: SubscriberRequests = SubscriberRequests()
	/**
	 * Set in onAttach. onViewCreated creates the presenter only when this is non-null.
	 */
	private var apiClient: ApiConnector? = null

	// set when the customer info panel starts expanding, cleared once the app bar is fully expanded
	private val pendingExpand: AtomicBoolean = AtomicBoolean(false)

	// pending broadcasts, sent once the pager settles after a swipe
	private val msisdnChanged = AtomicBoolean(false)
	/**
	 * Set only by selectSubscriber, when the new page's profileId differs from the stored one. The
	 * pager listener clears it with getAndSet(false), so one settle sends at most one
	 * promotions-changed broadcast, even after several page changes.
	 */
	private val profileChanged = AtomicBoolean(false)

	// id of the most recent contact lookup, read and written on the main thread
	private var contactLookupId: Int = 0

	/**
	 * Registered in onViewCreated and unregistered in onDestroyView. Any of the three checked
	 * actions triggers a full reloadData. Other actions are ignored, including the refreshAction
	 * this fragment broadcasts itself on swipe and retry.
	 */
	private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent != null
				&& (intent.action == HomeBroadcastActions.Actions.msisdnChangedAction()
						|| intent.action == HomeBroadcastActions.Actions.reloadAction()
						|| intent.action == HomeBroadcastActions.Actions.sessionErrorAction())
			) {
				reloadData()
			}
		}
	}

	/**
	 * The view models are created here, after the view exists. loadLastLocation comes last because
	 * it observes funnyBitsViewModel, which must already be assigned.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		funnyBitsViewModel =
			ViewModelProviders.of(this, viewModelFactory).get(FunnyBitsViewModel::class.java)
		featureFlagsViewModel =
			ViewModelProviders.of(this, viewModelFactory).get(FeatureFlagsViewModel::class.java)

		featureFlagsViewModel.loadFlags()

		// Applies the current flag at once; a null value, before loadFlags delivers, counts as
		// false. The observer then pushes every later value to the panel, scoped to the fragment's
		// lifecycle.
		requireView().findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			.setPpyRegistFlag(featureFlagsViewModel.ppyRegistFlag.value ?: false)
		featureFlagsViewModel.ppyRegistFlag.observe(this, Observer { value ->
			requireView().findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
				.setPpyRegistFlag(value ?: false)
		})

		loadLastLocation()

	}

	/**
	 * Injection must happen here, before onActivityCreated reads viewModelFactory. The adapter
	 * uses childFragmentManager, so its page fragments belong to this fragment.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		AndroidSupportInjection.inject(this)
		this.pagerAdapter = HomePagerAdapter(childFragmentManager)
		this.apiClient = ConnectivityChecker(context)
	}

	/**
	 * Returns true to consume the back press while the panel reports busy, and resets the panel
	 * instead. Otherwise it returns false so the host handles back.
	 */
	override fun onBackPressed(): Boolean {
		if (view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)?.isBusy() == true) {
			view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
				?.resetView()
			return true
		} else {
			return false
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		return inflater.inflate(R.layout.fragment_home_collapsing, container, false)
	}

	/**
	 * Clears the toggle listener before the view goes away, so the panel cannot call
	 * animateViewPager for a destroyed view. It also unregisters the receiver and detaches the
	 * presenter, which pairs with the setup in onViewCreated.
	 */
	override fun onDestroyView() {
		view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			?.setOnToggleViewListener(null)
		super.onDestroyView()
		context?.let { context ->
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this.refreshReceiver)
		}
		this.homePresenter?.detach()
	}

	/**
	 * Reloads on every start, so returning to the screen refreshes it. The presenter exists by now
	 * because onViewCreated runs before onStart.
	 */
	override fun onStart() {
		super.onStart()
		Logger.d(HomeFragment::class.java.simpleName, "onStart")

		reloadData()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val params =
			requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams as CoordinatorLayout.LayoutParams
		// Replaces the app bar's CoordinatorLayout behavior with FixAppBarLayoutBehavior before
		// any listeners are attached.
		params.behavior = FixAppBarLayoutBehavior()
		setupViewPager()

		// The presenter gets this fragment as its listener, the connectivity checker, a
		// cache-aware request factory and the shared apiRequests.
		apiClient?.let {
			val cacheRequestFactory =
				CacheRequestFactory((context?.applicationContext as MyApplication).cacheStateMediator)
			homePresenter = HomePresenterImpl(
				this
				, it
				, cacheRequestFactory
				, apiRequests,
				(context?.applicationContext as MyApplication).cacheStateMediator
			)
		}

		// Restores the toolbar dots from MementoProvider.homeMemento2. onNotificationCountChanged
		// and onPromotionsAvailabilityChanged keep those values current, so a recreated view shows
		// the last known state before new data arrives.
		updateNotificationIcons()

		// context!! needs the fragment to be attached, which holds during onViewCreated. This
		// registration is undone in onDestroyView, giving one registration per view.
		context!!.also { context ->
			LocalBroadcastManager.getInstance(context)
				.registerReceiver(this.refreshReceiver, HomeBroadcastActions.Actions.registerFilter())
		}
	}

	/**
	 * When noOpacity is true, fades the pager to alpha 0 over 400 ms and then marks it INVISIBLE.
	 * When false, makes it visible and fades it to alpha 1. In both cases a cancelled fade puts
	 * the pager back in the state it had before the fade began.
	 */
	private fun animateViewPager(noOpacity: Boolean) {
		// Removes any listener left by an earlier call before a new fade is configured.
		view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.animate()?.setListener(null)
		if (noOpacity) {
			requireView().findViewById<MAViewPager>(R.id.viewPagerHome).animate().alpha(0.0f)
				.setDuration(400)
				.setListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animation: Animator?) {
					}

					override fun onAnimationEnd(animation: Animator?) {
						// INVISIBLE rather than GONE keeps the pager's layout space, so the
						// surrounding layout does not shift when it hides.
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)
							?.visibility = View.INVISIBLE
					}

					override fun onAnimationCancel(animation: Animator?) {
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.alpha = 1.0f
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.visibility =
							View.VISIBLE
					}

					override fun onAnimationStart(animation: Animator?) {
					}

				}).start()
		} else {
			// Visibility is set before the fade-in so the rise in alpha is actually seen.
			view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.visibility = View.VISIBLE
			requireView().findViewById<MAViewPager>(R.id.viewPagerHome).animate().alpha(1.0f)
				.setDuration(400)
				.setListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animation: Animator?) {
					}

					override fun onAnimationEnd(animation: Animator?) {
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)
							?.visibility = View.VISIBLE
					}

					override fun onAnimationCancel(animation: Animator?) {
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.alpha = 0.0f
						view?.findViewById<MAViewPager>(R.id.viewPagerHome)?.visibility =
							View.INVISIBLE
					}

					override fun onAnimationStart(animation: Animator?) {
					}

				}).start()
		}
	}

	/**
	 * Does nothing when there is no activity. Otherwise it shows a toast and then logs out through
	 * logoutAndRestart.
	 */
	private fun handleSessionExpired() {
		this.activity?.let {
			Toast.makeText(context, R.string.error_refreshing_session_logging_out, Toast.LENGTH_SHORT).show()
			logoutAndRestart(it)
		}
	}

	override fun onTabSelected() {
		Logger.d(HomeFragment::class.java.simpleName, "selected")
	}

	/**
	 * Both casts use as?, so each step is skipped when the host is not of that type. It navigates
	 * first, then switches the bottom menu to YOXO_SUBSCRIBER.
	 */
	private fun openYoxoSection() {
		(activity as? FragmentNavigation)?.navigate(51)
		(activity as? MainNavigation2Activity)?.setupBottomNavigation(BottomNavigationMenuSetup.YOXO_SUBSCRIBER)
	}

	/**
	 * Stops the event tracking if it is running.
	 *
	 * @return the activity as FunnyBitsServiceInteractor
	 */
	private fun stopEventTrackingIfActive(): FunnyBitsService.FunnyBitsServiceInteractor {
		// Relies on the hosting activity implementing FunnyBitsServiceInteractor, because it uses
		// a plain cast.
		val fnInteractor = this.activity as FunnyBitsService.FunnyBitsServiceInteractor
		if (fnInteractor.isTrackingEvent) fnInteractor.stopEventTracking()
		return fnInteractor
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread. onMsisdnSelected calls it from
	 * its lookup result, which is already on the UI thread.
	 */
	fun updateUserImage(uri: Uri?) {
		activity?.let { a ->
			a.runOnUiThread {
				view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
					?.setUserImage(uri)
			}
		}
	}

	private fun handleTitleClicked() {
		(activity as? FragmentNavigation)?.navigate(5)
	}

	/**
	 * Handles a page change. Example: moving from profile A / msisdn X to profile A / msisdn Y
	 * leaves profileChanged false and sets msisdnChanged true, so the presenter loads Y and a
	 * notifications broadcast follows when the pager settles. Moving to profile B also expands the
	 * panel, stores B and queues a promotions broadcast. An index with no phone does nothing.
	 */
	private fun selectSubscriber(index: Int) {
		this.pagerAdapter?.let {
			val phone = it.getSubscriberPhone(index)
			if (phone != null) {
				AnalyticsTracker.getInstance()
					.trackEvent(activity, "Home_MSISDNSwipe", arrayOf<NameValuePair>())

				// These locals shadow the atomic fields of the same name. The locals decide
				// whether to reload now; the fields carry the broadcasts until the pager is idle.
				var msisdnChanged = false
				var profileChanged = false

				if (phone.profileId != CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedProfileId) {
					view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)?.expandView()
					profileChanged = true
					this.profileChanged.set(true)
					CurrentSelectedProfileAndMsisdnModel.instance.setCurrentProfileId(phone.profileId)
				}

				// Must compare before onMsisdnSelected runs, because onMsisdnSelected overwrites
				// currentSelectedMsisdn with the new value.
				if (phone.msisdn != CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn) {
					msisdnChanged = true
					this.msisdnChanged.set(true)
				}

				view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)?.
					setProfileId(phone.profileId)

				onMsisdnSelected(phone.msisdn, phone.status)
				CurrentSelectedProfileAndMsisdnModel.instance.setCurrentSubscriberPhone(phone)

				// Updated before the presenter load starts, so its callbacks are matched against
				// the new page.
				selectedIndex = index
				(activity as? MainNavigation2Activity)?.setupBottomNavigation()

				// Phones with isYoxoSubscriber navigate away instead of loading. If neither
				// profile nor msisdn changed, no reload happens and only a warning is logged.
				if (phone.isYoxoSubscriber) {
					openYoxoSection()
				} else if (profileChanged || msisdnChanged) {
					homePresenter?.let { hp -> hp.loadSubscriber(phone) }
				} else {
					Logger.w(
						HomeFragment::class.java.simpleName,
						"Current selected profile id is NULL"
					)
				}
			}
		}
	}

	/**
	 * context!! requires the fragment to be attached. The refresh spinner is offset 75 dp down.
	 * The adapter must be set before setupListeners attaches the page listener.
	 */
	private fun setupViewPager() {
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			.setColorSchemeResources(
				android.R.color.holo_orange_dark, android.R.color.holo_orange_light,
				android.R.color.holo_orange_dark, android.R.color.holo_orange_light
			)
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			.setProgressViewOffset(false, 0, DisplayUtils.dpToPx(75.0f, context!!).toInt())
		requireView().findViewById<ViewPager>(R.id.viewPagerHome).adapter = pagerAdapter
		setupListeners()
	}

	private fun setupListeners() {
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			.setOnRefreshListener {
				context?.let {
					LocalBroadcastManager.getInstance(it)
						.sendBroadcast(Intent(HomeBroadcastActions.Actions.refreshAction()))
					cacheStateMediator.reset()
					this.homePresenter?.let { hp -> hp.refresh() }
					AnalyticsTracker.getInstance()
						.trackEvent(activity, "Home_Refresh", arrayOf<NameValuePair>())
				} ?: throw NullPointerException()
			}
		requireView().findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			.setOnToggleViewListener(object : CustomerInfoPanel.ToggleListener {
				// An expanded panel fades the pager out; a collapsed panel fades it back in.
				override fun onToggle(expanded: Boolean) {
					animateViewPager(expanded)
				}

				// Ties pager opacity to the drag; for example, an offset of 0.25 gives alpha 0.75.
				// Visibility is forced so a pager hidden by an earlier fade reappears while
				// dragging.
				override fun onDrag(normalizedOffset: Float) {
					requireView().findViewById<MAViewPager>(R.id.viewPagerHome).alpha =
						(1 - normalizedOffset)
					requireView().findViewById<MAViewPager>(R.id.viewPagerHome).visibility =
						View.VISIBLE

				}
			})
		requireView().findViewById<MAViewPager>(R.id.viewPagerHome)
			.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrollStateChanged(state: Int) {

					context?.let {
						// Broadcasts are held back until scrolling stops, and getAndSet(false)
						// consumes each flag so each pending broadcast goes out only once.
						if (state == ViewPager.SCROLL_STATE_IDLE) {

							if (profileChanged.getAndSet(false)) {
								LocalBroadcastManager.getInstance(it)
									.sendBroadcast(Intent(HomeBroadcastActions.Actions.promotionsChangedAction()))
							}
							if (msisdnChanged.getAndSet(false)) {
								LocalBroadcastManager.getInstance(it)
									.sendBroadcast(Intent(HomeBroadcastActions.Actions.notificationsChangedAction()))
							}
						}
					}
				}

				override fun onPageScrolled(
					position: Int,
					positionOffset: Float,
					positionOffsetPixels: Int,
				) {
				}

				// Also fires when onProfilesLoaded moves the pager to a different page with
				// setCurrentItem, so programmatic jumps go through selectSubscriber as well.
				override fun onPageSelected(position: Int) {
					selectSubscriber(position)
				}

			})
		requireView().findViewById<MainToolbarView>(R.id.mainToolbar)
			.setOnTitleListener { handleTitleClicked() }
		requireView().findViewById<MainToolbarView>(R.id.mainToolbar).setOnRightIconClickListener {
			(activity as FragmentNavigation).navigate(19)
		}
		requireView().findViewById<MainToolbarView>(R.id.mainToolbar).setOnLeftIconClickListener {
			(activity as FragmentNavigation).navigate(20)
		}
		view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)?.let {
			// Marks an expansion as pending and animates the app bar open. setupAppBarScroll
			// resets the panel and clears the mark once the bar is fully open.
			it.setOnExpandingViewListener(object : CustomerInfoPanel.ExpandingListener {
				override fun onExpanding() {
					pendingExpand.set(true)
					view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.setExpanded(true, true)
				}
			})
		}

		setupAppBarScroll()
	}

	private fun setupAppBarScroll() {

		requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
			.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
				// -1 means "not read yet". The scroll range is read on the first callback and then
				// reused.
				private var totalRange: Int = -1

				override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
					if (totalRange == -1) totalRange = appBarLayout.totalScrollRange
					// Maps the offset to 1.0 when fully expanded and 0.0 when fully collapsed.
					// Example: range 300 and offset -150 give 1 + (-150/300) = 0.5.
					val normalizedOffset: Float = 1.0f + verticalOffset.toFloat() / totalRange
					view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
						?.setCollapsedScale(normalizedOffset)

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// Forces zero elevation on every offset change, on API 21 and above.
						view?.findViewById<LinearLayout>(R.id.app_bar_layout)?.elevation =
							0.0f
					}
					if (this@HomeFragment.pendingExpand.get()) {
						// toInt truncates toward zero, so 0.99 becomes 0; only a fully expanded
						// bar (offset 0, value 1.0) resets the panel and ends the pending expand.
						if (normalizedOffset.toInt() == 1) {
							view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
								?.resetView()
							this@HomeFragment.pendingExpand.set(false)
						}
					}
				}
			})
	}

	/**
	 * Stops the spinner and shows an indefinite snackbar. Its retry button broadcasts
	 * refreshAction and calls reloadData. Nothing is shown when the fragment has no context.
	 */
	override fun showServerError(message: String) {
		context?.let {
			view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
				false
			val snackbar = Snackbar.make(requireView().findViewById(R.id.homeCoordinatorLayout),
				R.string.server_error_general,
				Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.retry_action_label, ServerErrorRetryListener(it, this))
			// Removes the snackbar's CoordinatorLayout behavior just before it is first drawn.
			fixSnackbarBehavior(snackbar)
			snackbar.show()
		}
	}

	/**
	 * Same flow as showServerError, with the no-connection text and NoConnectionRetryListener.
	 */
	override fun showNoConnection() {
		this.context?.let {
			view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
				false
			val snackbar = Snackbar.make(requireView().findViewById(R.id.homeCoordinatorLayout),
				R.string.no_connection_dialog_text,
				Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.retry_action_label, NoConnectionRetryListener(it, this))
			fixSnackbarBehavior(snackbar)
			snackbar.show()
		}
	}

	/**
	 * Updates the app widget, stops the spinner and hands the filtered phones to the adapter. It
	 * then picks a page: the stored MSISDN if one is set, otherwise the last saved profile.
	 * Finally it loads the subscriber on whichever page is current.
	 */
	override fun onProfilesLoaded(
		filteredSubscribersPhoneList: List<SubscriberPhone>,
		profilesData: ProfilesData,
	) {
		context?.let { OrangeAppWidgetProvider.update(it) }
		this.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			?.isRefreshing = false
		this.pagerAdapter?.setPhones(filteredSubscribersPhoneList)

		// Example: if the stored MSISDN is on the third phone, the pager jumps there without
		// animation. If that phone is a Yoxo subscriber, the app navigates away instead.
		if (CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn.isNotEmpty()) {
			this.pagerAdapter?.let { pagerAdapter ->
				val curIndex =
					pagerAdapter.indexOfMsisdn(CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn)
				val phone = pagerAdapter.getSubscriberPhone(curIndex)
				if (phone?.isYoxoSubscriber == true) {
					openYoxoSection()
				} else {
					view?.findViewById<ViewPager>(R.id.viewPagerHome)
						?.setCurrentItem(curIndex, false)
				}
			}
		} else {
			// With no MSISDN stored yet, the last profile from profilesData decides the page. If
			// it has no lastProfileId, the pager keeps its current item.
			val lastProfile = ProfilesHelper.loadFromJson(profilesData)
			if (lastProfile?.isYoxoSubscriber == true) {
				openYoxoSection()
			} else if (profilesData.lastProfileId != null) {
				this.pagerAdapter?.let { pagerAdapter ->
					view?.findViewById<ViewPager>(R.id.viewPagerHome)
						?.setCurrentItem(pagerAdapter.indexOfProfile(profilesData.lastProfileId!!), false)
				}
			}
		}
		// Reads the pager's current item, so the subscriber still loads when setCurrentItem left
		// the page unchanged and onPageSelected never fired.
		if (view?.findViewById<ViewPager>(R.id.viewPagerHome) != null) {
			this.pagerAdapter?.let {
				val phone =
					it.getSubscriberPhone(requireView().findViewById<ViewPager>(R.id.viewPagerHome).currentItem)
				phone?.let { p ->
					CurrentSelectedProfileAndMsisdnModel.instance.setCurrentSubscriberPhone(p)
					if (p.isYoxoSubscriber) {
						openYoxoSection()
					} else {
						homePresenter?.let { hp -> hp.loadSubscriber(p) }
					}
					// Passes values read back from the shared model after
					// setCurrentSubscriberPhone, so the subtitle and contact photo follow the
					// stored selection.
					onMsisdnSelected(
						CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn,
						CurrentSelectedProfileAndMsisdnModel.instance.currentSubscriberStatus,
					)
				}
			}
		}
		// Tells the host that profiles are ready, but only when SavedLoginStore reports a saved
		// login.
		if (SavedLoginStore.isSavedLogin()) {
			(activity as? MainNavigation2Activity)?.onHomeProfilesLoaded()
		}
	}

	/**
	 * The triple holds customer info, an optional subscriber and an optional Cronos item. The
	 * Cronos item is always applied. The rest is applied only if the selected page's profileId
	 * matches and the subscriber is null or has the same subscriberId, so a late result for
	 * another page is dropped. Admins go through setCustomerInfo; everyone else goes through
	 * updateCustomerInfo.
	 */
	override fun onCustomerInfoLoaded(data: Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel?>) {
		view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			?.setCronosItemModel(data.third)
		if (data.first.isAdmin) {
			pagerAdapter?.run {
				pagerAdapter?.getSubscriberPhone(selectedIndex)?.let { subscriberPhone ->
					if (subscriberPhone.profileId == data.first.profileId) {
						if (data.second?.subscriberId == subscriberPhone.subscriberId) view?.findViewById<CustomerInfoDraggableView>(
							R.id.customerInfoDraggableView
						)?.setCustomerInfo(data.first,
							data.second
						)
						else if (data.second == null) {
							view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
								?.setCustomerInfo(data.first, null)
						}
					}
				}
			}
		} else {
			pagerAdapter?.getSubscriberPhone(selectedIndex)?.let { subscriberPhone ->
				if (subscriberPhone.profileId == data.first.profileId) {
					if (data.second?.subscriberId == subscriberPhone.subscriberId) view?.findViewById<CustomerInfoDraggableView>(
						R.id.customerInfoDraggableView
					)?.updateCustomerInfo(data.first, data.second)
					else if (data.second == null) {
						view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
							?.updateCustomerInfo(data.first, null)
					}
				}
			}
		}

		// With the flag on, prepay customers keep the padding view's space (INVISIBLE) and others
		// lose it (GONE). The layout is then requested again and the panel adjusts its prepay
		// layout.
		if (featureFlagsViewModel.ppyRegistFlag.value == true) {
			requireView().findViewById<View>(R.id.fakeViewPpyExtraPadding).visibility =
				(if (data.first.isPrepay) View.INVISIBLE else View.GONE)
			view?.requestLayout()
			requireView().findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
				.updatePpyLayout()
		}

		// Installments are loaded only when the customer reports having them, keyed by profileId.
		if (data.first.hasInstallments()) {
			pagerAdapter?.loadInstallments(data.first.profileId)
		}
	}

	/**
	 * The panel receives ppyInfo even when it is null. The padding follows the prepay state of the
	 * phone the presenter passes in; a null phone counts as not prepay.
	 */
	override fun onPpyInfoLoaded(screenSubscriberPhone: SubscriberPhone?, ppyInfo: SubscriberPpyInfo?) {
		view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			?.setPpyInfo(ppyInfo)

		if (featureFlagsViewModel.ppyRegistFlag.value == true) {
			requireView().findViewById<View>(R.id.fakeViewPpyExtraPadding).visibility =
				(if (screenSubscriberPhone != null && screenSubscriberPhone.isPrepay) View.INVISIBLE else View.GONE)
			view?.requestLayout()
		}
	}

	/**
	 * A null ad does nothing. Both branches return Unit.
	 */
	override fun showBanner(doi: PromoAd?) = doi?.let {
		view?.findViewById<BannerView>(R.id.bannerView)?.setPromo(it)
	} ?: Unit

	override fun openPromo(ad: PromoAd?) {
		(activity as? MainActivity)?.openPromo(ad)
	}

	/**
	 * Runs only inside MainNavigation2Activity. Without location permission it stops event
	 * tracking and returns. Old observers are removed first, so repeated calls do not stack extra
	 * observers.
	 */
	@SuppressLint("MissingPermission")
	fun loadLastLocation() {
		if (this.activity !is MainNavigation2Activity) return

		activity?.let { activity ->
			if (!PermissionHelper.hasLocationPermission(activity)) {
				stopEventTrackingIfActive()
				return
			}
			val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
				activity)

			funnyBitsViewModel.errors.removeObservers(this)
			funnyBitsViewModel.pendingEvent.removeObservers(this)
			// A NoEventsFoundException stops tracking and removes both observers, so nothing more
			// is handled for this run. Other errors are ignored.
			funnyBitsViewModel.errors.observe(this, Observer { err ->
				if (err != null && err is NoEventsFoundException) {
					stopEventTrackingIfActive()
					funnyBitsViewModel.pendingEvent.removeObservers(this)
					funnyBitsViewModel.errors.removeObservers(this)
				}
			})

			// Shows one dialog per event. One button navigates to destination 27 and the other
			// stops tracking; both remove the pendingEvent observer so the dialog is not shown
			// again.
			funnyBitsViewModel.pendingEvent.observe(this, Observer { event ->
				if (event != null) {
					DialogUtils.showDialog(this@HomeFragment.activity,
						getString(R.string.funnybits_title),
						"Esti la ${event.name}? Distreaza-te, strange cat mai multi Funny Bits si ai super beneficii: net, vouchere sau bilete la alte evenimente Orange.",
						DialogInterface.OnClickListener { _, _ ->
							(this@HomeFragment.activity as MainNavigation2Activity).navigate(27)
							funnyBitsViewModel.pendingEvent.removeObservers(this)
						},
						DialogInterface.OnClickListener { _, _ ->
							stopEventTrackingIfActive()
							funnyBitsViewModel.pendingEvent.removeObservers(this)
						},
						getString(R.string.general_dismiss_dialog_btn),
						getString(R.string.general_confirm_dialog_btn))
				}
			})

			val lastLocationTask = fusedLocationClient.lastLocation
			// A null location means no fix is known, and then no lookup happens. Coordinates are
			// narrowed to Float before they reach the view model.
			lastLocationTask?.addOnSuccessListener { location ->
				if (location != null) {
					funnyBitsViewModel.loadLastLocation(location.latitude.toFloat(),
						location.longitude.toFloat())
				}
			}
		}
	}

	/**
	 * Any count above zero turns the dot on. The value is saved in the memento so
	 * updateNotificationIcons can restore it on a recreated view.
	 */
	override fun onNotificationCountChanged(count: Int) {
		view?.findViewById<MainToolbarView>(R.id.mainToolbar)
			?.setRightIconNotificationEnabled(count > 0)

		MementoProvider.homeMemento2.newNotificationsAvailable = !(count <= 0)
	}

	/**
	 * Also refreshes the user data on every availability change, then stores the flag for
	 * updateNotificationIcons.
	 */
	override fun onPromotionsAvailabilityChanged(promotionsAvailable: Boolean) {
		view?.findViewById<MainToolbarView>(R.id.mainToolbar)
			?.setLeftIconNotificationEnabled(promotionsAvailable)
		refreshUserData()

		MementoProvider.homeMemento2.newPromotionsAvailable = promotionsAvailable
	}

	/**
	 * Does nothing without user data or an auth token. Otherwise it requests the subscriber for
	 * the current ssoId and updates the analytics user data; the request's result is not handled
	 * here.
	 */
	private fun refreshUserData() {
		val userData = UserModel.getInstance().userData
		if (userData != null) {
			getAuthToken()?.let { token ->
				this.apiRequests.fetchSubscriber(token, UserModel.getInstance().ssoId)
				AnalyticsTracker.getInstance().setUserData(context, UserModel.getInstance().userData)
			}
		}
	}

	override fun onCronosItemChanged(model: CronosItemModel?) {
		view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
			?.setCronosItemModel(model)
	}

    /**
     * Hides the panel info only when the changed profile is the one on the selected page.
     */
    override fun onProfileChanged(profileId: String) {
		val subscriberPhone = pagerAdapter?.getSubscriberPhone(selectedIndex)

        if (subscriberPhone != null && subscriberPhone.profileId == profileId) {
			view?.findViewById<CustomerInfoDraggableView>(R.id.customerInfoDraggableView)
				?.hideInfo()
		}
	}

	/**
	 * Formats the subtitle from the MSISDN and status, then stores the MSISDN in the shared model.
	 */
	override fun onMsisdnSelected(selectedMsisdn: String, selectedStatus: String) {
		view?.findViewById<MainToolbarView>(R.id.mainToolbar)
			?.setSubTitle(SubtitleFormatter.format(selectedMsisdn, selectedStatus))
		CurrentSelectedProfileAndMsisdnModel.instance.setCurrentMsisdn(selectedMsisdn)
		// The contact lookup runs off the main thread. The result is posted back via
		// runOnUiThread, and only the most recent lookup is applied.
		val lookupId = ++contactLookupId
		// Example: swiping quickly from A to B starts lookups with ids 1 and 2. A's result arrives
		// with id 1, which no longer matches 2, so it is dropped.
		Thread {
			val contact = ContactPicker.findContact(this.context, selectedMsisdn)
			// If the fragment has no activity by then, the result is discarded.
			activity?.runOnUiThread {
				if (lookupId == contactLookupId) updateUserImage(contact?.photoUri)
			}
		}.start()
	}

	private fun getAuthToken(): String? = AuthTokenProvider.getToken(context)

	/**
	 * Retry handler for the server-error snackbar; behaves exactly like NoConnectionRetryListener.
	 */
	private class ServerErrorRetryListener(
		private val context: Context,
		private val fragment: HomeFragment,
	) : View.OnClickListener {
		override fun onClick(v: View) {
			LocalBroadcastManager.getInstance(context)
				.sendBroadcast(Intent(HomeBroadcastActions.Actions.refreshAction()))
			this.fragment.reloadData()
		}
	}

	private class NoConnectionRetryListener(
		private val context: Context,
		private val fragment: HomeFragment,
	) : View.OnClickListener {
		override fun onClick(v: View) {
			LocalBroadcastManager.getInstance(context)
				.sendBroadcast(Intent(HomeBroadcastActions.Actions.refreshAction()))
			this.fragment.reloadData()
		}
	}

	/**
	 * Updates the widget, then navigates to destination 21. The screen type is passed under the
	 * key of ScreenType's simple class name, with its toString value.
	 */
	override fun openNonOrangeScreen(screenType: NonOrangeFragment.ScreenType) {
		(context)?.let { OrangeAppWidgetProvider.update(it) }
		val data: Bundle = Bundle()
		data.putString(
			NonOrangeFragment.ScreenType::class.java.simpleName, screenType.toString()
		)
		(activity as? FragmentNavigation)?.navigateWithArgs(21,
			data)

		(activity as? MainNavigation2Activity)?.onNonOrangeScreenOpened()
	}

	/**
	 * Called from onStart, the broadcast receiver and both retry listeners. It shows the spinner,
	 * marks the cache expired rather than resetting it, and asks the presenter to refresh if one
	 * exists.
	 */
	private fun reloadData() {

		view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			?.isRefreshing = true

		cacheStateMediator.markExpired()

		homePresenter?.let {
			it.refresh()
		}
	}

	private fun updateNotificationIcons() {
		view?.findViewById<MainToolbarView>(R.id.mainToolbar)
			?.setRightIconNotificationEnabled(MementoProvider.homeMemento2.newNotificationsAvailable)
		view?.findViewById<MainToolbarView>(R.id.mainToolbar)
			?.setLeftIconNotificationEnabled(MementoProvider.homeMemento2.newPromotionsAvailable)
	}

	private fun logoutAndRestart(activity: FragmentActivity) {
		// The session is cleared before the splash screen starts, so the new activity does not see
		// the old session.
		SessionManager.clear()
		// start splash screen and make sure the user can't return here by hitting back button
		startActivity(Intent(activity, SplashScreenActivity::class.java))
		activity.finish()
	}

	/**
	 * Removes the CoordinatorLayout behavior of the snackbar view before it is first drawn.
	 * @param snackbar the snackbar view
	 */
	private fun fixSnackbarBehavior(snackbar: Snackbar) {
		// The listener removes itself on its first pre-draw, so the behavior is cleared exactly
		// once.
		snackbar.view.viewTreeObserver.addOnPreDrawListener(SnackbarPreDrawListener(snackbar))
	}

	/**
	 * Returns true so the frame it intercepts is still drawn.
	 */
	private class SnackbarPreDrawListener(private val snackbar: Snackbar) :
		ViewTreeObserver.OnPreDrawListener {
		override fun onPreDraw(): Boolean {
			snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
			(snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
			return true
		}
	}

	/**
	 * Both confirm and cancel end in handleSessionExpired, so either choice shows the toast and
	 * logs out.
	 */
	override fun showLocationDialog() {
		context?.let {
			SessionManager.show(it, object : SessionManager.Listener {
				override fun onConfirm() {
					handleSessionExpired()
				}

				override fun onCancel() {
					handleSessionExpired()
				}
			})
		}
	}

}
