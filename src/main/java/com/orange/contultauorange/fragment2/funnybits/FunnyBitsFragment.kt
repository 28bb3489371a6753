/*
 * Renders a points-and-prizes screen from a view model and links it to location services and an
 * event-tracking service run by the hosting activity. onActivityCreated builds the view model,
 * starts its load and subscribes to its LiveData streams, and each emission updates the header,
 * events, benefits or history views. A successful data render starts the location path: permission
 * check, then rationale dialog and location updates, then on settings success the last known
 * location goes to the view model. Tracking and point submission go through the activity cast to
 * FunnyBitsServiceInteractor, which answers through the listener and callback methods here. The
 * state field switches between main content and a terms WebView.
 */
package com.orange.contultauorange.fragment2.funnybits

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.orange.contultauorange.R
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse
import com.orange.contultauorange.api.config.ApiSettings
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.common.WebClientProvider
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.home.HomeFragment
import com.orange.contultauorange.fragment2.home.HomeFragmentListener
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.FunnyBitsData
import com.orange.contultauorange.model.funnybits.Prize
import com.orange.contultauorange.model.funnybits.User
import com.orange.contultauorange.model.funnybits.UserEvent
import com.orange.contultauorange.model.funnybits.UserPrize
import com.orange.contultauorange.navigation.BackPressListener
import com.orange.contultauorange.ui.listener.MessageListener
import com.orange.contultauorange.util.DialogHelper
import com.orange.contultauorange.util.DialogUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.PermissionHelper
import com.orange.contultauorange.util.ScreenUtils
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.funnybits.FunnyBitsBenefitsView
import com.orange.contultauorange.view.funnybits.EventItemView
import com.orange.contultauorange.view.funnybits.FunnyBitsEventsView
import com.orange.contultauorange.view.funnybits.FunnyBitsFriendsView
import com.orange.contultauorange.view.funnybits.FunnyBitsHeaderView
import com.orange.contultauorange.view.funnybits.FunnyBitsHistoricalBenefitsView
import com.orange.contultauorange.view.funnybits.FunnyBitsHowToWinView
import com.orange.contultauorange.view.funnybits.UserPrizeDialog
import com.orange.contultauorange.viewmodel.funnybits.FunnyBitsViewModel
import com.orange.contultauorange.viewmodel.funnybits.NoEventsFoundException
import com.orange.contultauorange.viewmodel.util.Status
import ro.elnozo.funnybitslibrary.FunnyBitsError
import ro.elnozo.funnybitslibrary.FunnyBitsManager
import ro.elnozo.funnybitslibrary.FunnyBitsService.FunnyBitsServiceInteractor
import ro.elnozo.funnybitslibrary.StopTrackingReason
import ro.elnozo.funnybitslibrary.connection.CheckInResponse
import ro.elnozo.funnybitslibrary.connection.UpdateUserPointsResponse
import java.util.Date

/**
 * Implements the listener interfaces itself so the hosting activity, the location settings task
 * and the dialogs all call back straight into this fragment.
 */
class FunnyBitsFragment : BaseFragment(), HomeFragmentListener,
    OnSuccessListener<LocationSettingsResponse>, OnFailureListener, BackPressListener,
    FunnyBitsManager.ISubmitUserPointsCallback, FunnyBitsManager.FunnyBitsListener,
    DialogHelper.PermissionRationaleListener,
    BpmResultListener,MessageListener{

    /**
     * Must be assigned before onActivityCreated, which reads it to build the view model; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: FunnyBitsViewModel
    /**
     * Assigned in onActivityCreated only when an activity is present, together with
     * locationCallback.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set to true by startLocationUpdates and never reset here, so after the first request every
     * onResume restarts updates.
     */
    private var locationRequested = false
    private lateinit var locationCallback: LocationCallback
    /**
     * Null until onViewCreated sets MAIN; showMainPage and showTermsPage switch it, and both back
     * handlers read it.
     */
    private var state: StateEnum? = null
    /**
     * Built once at construction with this fragment and reused by every showLocalizationDialog
     * call.
     */
    private var localizationDialogListener: DialogInterface.OnClickListener =
        DialogHelper.createListener(this)

    private enum class StateEnum {
        MAIN, TNC
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_funnybits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBenefitsSelectListener()

        // The locate button reruns the whole permission and location flow.
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.setLocateButtonClickListener { checkLocationPermission() }
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.setAddFunnyBitsBtnClickListener {
            startEventTracking()
            // The add button disables itself right after starting tracking, so repeated taps do
            // not start tracking again.
            requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.setAddButtonEnabled(false)
        }
        setupFriendsSelectListener()
        // The clickable span in the how-to-win text switches to the terms page.
        requireView().findViewById<FunnyBitsHowToWinView>(R.id.funnybitsHowToWinView)!!.setListenerForSpannable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermsPage()
            }
        })
        // The terms page loads now but stays hidden until showTermsPage makes the web view
        // visible.
        setupWebView()
        state = StateEnum.MAIN
        // Toolbar back behaves like onBackPressed: on the terms page it returns to main, otherwise
        // it pops through FragmentNavigation, and nothing happens if the activity does not
        // implement it.
        requireView().findViewById<MainToolbarView>(R.id.mainToolbarFunnyBits)!!.setOnBackListener {
            if (state == StateEnum.TNC) {
                showMainPage()
            } else
                (activity as? FragmentNavigation)?.pop()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is created after onViewCreated, so the click listeners set there must not
        // use viewModel until a click arrives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[FunnyBitsViewModel::class.java]
        activity?.let {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)
            locationCallback = LocationUpdatesCallback()
        }

        // Loading starts before the observers are attached; LiveData still hands each new observer
        // the latest value once the lifecycle is active.
        viewModel.load()
        observeFunnyBitsData()
        observePrizeDialog()
        observeLoading()
        observeErrors()
        observeEvent()
        observeCheckInResponse()
        observeUser()
        observeCounter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back with DialogHelper's request code runs the permission check again, so
        // location resumes if the user enabled it.
        if (requestCode == DialogHelper.requestCode()) {
            checkLocationPermission()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers for service callbacks only when the host implements the interactor; onDetach
        // clears the registration so no callbacks arrive after detach.
        if (context is FunnyBitsServiceInteractor)
            context.setFunnyBitsListener(this)
    }

    override fun onDetach() {
        (activity as? FunnyBitsServiceInteractor)?.setFunnyBitsListener(null)
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clear()
    }

    override fun observeFunnyBitsData() {
        // Removing earlier observers first keeps repeated calls from stacking duplicate observers.
        viewModel.funnyBitsData.removeObservers(this)
        viewModel.funnyBitsData.observe(this, Observer { data ->
            if (data?.user != null && data.status == Status.SHOW) {
                data.user.signupMessage?.let {
                    showMessage(it)
                }
                data.user.acceptedInviteMessage?.let {
                    showMessage(it)
                }
                data.user.friendSignupMessage?.let {
                    showMessage(it)
                }
                data.user.invalidatedInviteMessage?.let {
                    showMessage(it, "Ups!")
                }
                showUser(data.user)
                setEvents(data.eventListToShow)
                // A null event list shows neither message; an empty one shows the not-participated
                // message.
                data.user.events?.let {
                    if (it.isNotEmpty())
                        requireView().findViewById<FunnyBitsEventsView>(R.id.funnybitsEventView)!!.showEventsMessage()
                    else
                        requireView().findViewById<FunnyBitsEventsView>(R.id.funnybitsEventView)!!.showNoneParticipatedMessage()
                }
                showPrizes(data.prizeList)
                showHistoricalBenefits(data.user.prizes)
                // Every successful render sets off the location flow again.
                checkLocationPermission()
            }
        })
    }

    override fun observePrizeDialog() {
        viewModel.prizeDialog.removeObservers(this)
        // Null emissions are ignored; each non-null response opens a prize dialog.
        viewModel.prizeDialog.observe(this, Observer {
            it?.let {
                showUserPrizeDialog(it)
            }
        })
    }

    fun observeUser() {
        viewModel.user.removeObservers(this)
        // A user update refreshes the header, the prize history and the counter together.
        viewModel.user.observe(this, Observer {
            it?.let {
                showUser(it)
                showHistoricalBenefits(it.prizes)
                setCounterValue(it.totalFunnyBits)
            }
        })
    }

    override fun observeLoading() {
        viewModel.loading.removeObservers(this)
        viewModel.loading.observe(this, Observer {
            it?.let {
                // loading states emitted by the view model
                when (it) {
                    // Codes 0 and 1 hide and show the full-screen loader, 2 and 3 show and hide
                    // the header loader, and other values are ignored.
                    0 -> showLoading(false)
                    1 -> showLoading()
                    2 -> showHeaderLoader()
                    3 -> hideHeaderLoader()
                }
            }
        })
    }

    override fun observeErrors() {
        viewModel.error.removeObservers(this)
        viewModel.error.observe(this, Observer { error ->
            error?.let {
                handleError(it)
                // The error is cleared after it is handled so re-observing does not show it again;
                // the null emission this causes is skipped by the let.
                viewModel.error.value = null
            }
        })
    }

    private fun observeEvent() {
        viewModel.event.removeObservers(this)
        viewModel.event.observe(this, Observer { event ->
            event?.let {
                // While the view model reports tracking, a new event restarts tracking, and
                // getTrackingInteractor stops the old one first; otherwise the event is only
                // shown.
                if (viewModel.isTracking) {
                    startEventTracking()
                } else {
                    showCurrentEvent(event)
                }
            }
        })
    }

    private fun observeCheckInResponse() {
        viewModel.checkInResponse.removeObservers(this)
        viewModel.checkInResponse.observe(this, Observer { response ->
            response?.let {
                // The current event value goes along with the response, so the header can show the
                // result for that event.
                requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.showCheckInResult(response, viewModel.event.value)
            }
        })
    }

    private fun observeCounter() {
        viewModel.counter.removeObservers(this)
        viewModel.counter.observe(this, Observer { counterVal ->
            requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.counterValue = counterVal
        })
    }

    override fun onPause() {
        super.onPause()
        // Updates pause with the fragment; onResume restarts them if they were requested before.
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        if (locationRequested) {
            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    override fun checkLocationPermission() {
        if (activity == null) {
            return
        }
        activity?.let {
            // Runtime permission exists only from API 23; below that the location fetch runs at
            // once. The grant result arrives in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionHelper.hasPermission(it))
                    fetchLocation()
                else
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PermissionHelper.requestCode()
                    )
            } else {
                fetchLocation()
            }
        }
    }

    fun fetchLocation() {
        activity?.let {
            // Shows the rationale dialog with this fragment as both listeners, then starts updates
            // whatever the dialog outcome.
            DialogHelper.showRationale(it, this, this)
        }
        startLocationUpdates()
    }

    override fun openFriendsPage() {
        context?.let { context ->
            if (context is FragmentNavigation) {
                // Navigates only when the context implements FragmentNavigation; otherwise the tap
                // does nothing.
                val friendsFragment = FunnyBitsFriendsFragment.newInstance()
                context.navigateTo(friendsFragment)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        activity?.let {
            // The flag is set before the permission test, so onResume retries even if permission
            // was missing at first.
            locationRequested = true
            if (PermissionHelper.hasPermission(it)) {
                val locationRequest = DialogHelper.locationRequest()
                // A null Looper delivers callbacks on the calling thread's looper, which here is
                // the main thread.
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    null /* Looper */
                )
            }
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Stops any event tracking in progress and returns the tracking service.
     */
    private fun getTrackingInteractor(): FunnyBitsServiceInteractor {
        // Requires the hosting activity to implement FunnyBitsServiceInteractor.
        val interactor = activity as FunnyBitsServiceInteractor
        if (interactor.isTrackingEvent) {
            interactor.stopEventTracking()
        }
        return interactor
    }

    override fun setupBenefitsSelectListener() {
        // The select button stays disabled until onResponse re-enables it after the service
        // answers the submit.
        requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.setOnClickListenerOnSelectButton {
            requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.setSelectButtonEnabled(false)
            (activity as FunnyBitsServiceInteractor).submitCurrentUserPoints(this)
        }
    }

    fun setupFriendsSelectListener() {
        requireView().findViewById<FunnyBitsFriendsView>(R.id.funnybitsFriendsView)!!.setOnClickListenerOnSelectButton {
            openFriendsPage()
        }
    }

    fun setupWebView() {
        // Both clients come from the shared provider, so this web view behaves like the others
        // that use it.
        val chromeClient: WebChromeClient = WebClientProvider.getInstance().clients().chromeClient()
        val webViewClient: WebViewClient = WebClientProvider.getInstance().clients().webViewClient()
        requireView().findViewById<WebView>(R.id.webview)!!.webViewClient = webViewClient
        requireView().findViewById<WebView>(R.id.webview)!!.webChromeClient = chromeClient
        requireView().findViewById<WebView>(R.id.webview)!!.loadUrl(getString(R.string.tnc_funnybits_url))
    }

    private fun showMainPage() {
        // The main content stays underneath, so going back only hides the web view and restores
        // the title.
        requireView().findViewById<WebView>(R.id.webview)!!.visibility = View.GONE
        setToolbarTitle(resources.getString(R.string.funnybits_title))
        state = StateEnum.MAIN
    }

    private fun showTermsPage() {
        requireView().findViewById<WebView>(R.id.webview)!!.visibility = View.VISIBLE
        setToolbarTitle(resources.getString(R.string.terms_and_conditions))
        state = StateEnum.TNC
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while terms are showing; false lets the host
        // handle it.
        if (state == StateEnum.TNC) {
            showMainPage()
            return true
        }
        return false
    }

    override fun showNoConnectionSnackbar() {
        context?.let {
            // The snackbar stays until acted on. Retry broadcasts the home refresh action and
            // reloads the view model.
            val snackbar: Snackbar = Snackbar.make(requireView().findViewById<NestedScrollView>(R.id.fragmentMainContent)!!, R.string.no_connection_dialog_text, Snackbar.LENGTH_INDEFINITE)
            val actionText: Int = R.string.retry_action_label
            val clickListener = View.OnClickListener { _ ->
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(HomeFragment.refreshAction()))
                viewModel.load()
            }
            snackbar.setAction(actionText, clickListener)
            snackbar.show()
        }
    }

    override fun showUserPrizeDialog(userPrizeResponse: UserPrizeResponse) {
        fragmentManager?.let {
            // Nothing is shown when no fragment manager is attached.
            UserPrizeDialog.create(userPrizeResponse).show(it, "dialog")
        }
    }

    override fun showMessage(message: String, title: String?) {
        // Empty messages are skipped, and the dialog is dropped when either context or fragment
        // manager is missing. The 128dp image size becomes pixels, so on a 2.0-density screen it
        // is 256 px.
        if (message.isEmpty()) {
            return
        }
        val fragmentManager = fragmentManager
        val context = context
        if (context != null && fragmentManager != null) {
            UserPrizeDialog.createWithMessage(message, R.drawable.bitoi_1000, ScreenUtils.dpToPx(128f, context).toInt(), title)
                .show(fragmentManager, "dialog")
        }
    }

    override fun showPrizes(prizes: List<Prize>) {
        requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.setPrizes(prizes)
    }

    override fun showServiceError() {
        requireView().findViewById<View>(R.id.serviceError)!!.visibility = View.VISIBLE
    }

    private fun setToolbarTitle(title: String) {
        requireView().findViewById<MainToolbarView>(R.id.mainToolbarFunnyBits)!!.setTitle(title)
    }

    override fun onResponse(response: UpdateUserPointsResponse) {
        // Called by the service after submitCurrentUserPoints. It re-enables the select button,
        // then asks for confirmation naming the selected prize.
        requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.setSelectButtonEnabled()
        val currentPrize = requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.currentPrize
        val prizeName = currentPrize?.name

        DialogUtils.showConfirmationDialog(context, context?.getString(R.string.funnybits_title),
            "Esti sigur ca vrei sa transformi Funny Bits in $prizeName?",
            DialogInterface.OnClickListener { dialog, _ ->
                viewModel.submit(requireView().findViewById<FunnyBitsBenefitsView>(R.id.funnybitsBenefitsView)!!.currentPrizeId)
                dialog.dismiss()
            })
    }

    override fun showHistoricalBenefits(prizes: List<UserPrize>?){
        // A null or empty list hides both the separator and the history container; otherwise both
        // show and the list is bound.
        if (prizes?.isNotEmpty() == true) {
            requireView().findViewById<View>(R.id.funnyBitsBenefitsSeparator)!!.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.funnyBitsHistoricalBenefitsView)!!.visibility = View.VISIBLE
            requireView().findViewById<FunnyBitsHistoricalBenefitsView>(R.id.funnyBitsHistoricalBenefitsView)!!.setAdapter(prizes)
        } else {
            requireView().findViewById<View>(R.id.funnyBitsBenefitsSeparator)!!.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.funnyBitsHistoricalBenefitsView)!!.visibility = View.GONE
        }
    }

    override fun showErrorMessage(errorMessage: String?) {
        // Null messages are skipped, and the dialog always uses the same title.
        if (errorMessage == null) {
            return
        }
        if (context != null) {
            DialogUtils.showDialog(context, "Ups!", errorMessage)
        }
    }

    override fun showHeaderLoader() {
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.showLoading()
    }

    override fun hideHeaderLoader() {
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.showCounterState()
    }

    fun showLocalizationDialog() {
        activity?.let {
            // Reuses the listener created at construction, so the dialog's answer goes back
            // through DialogHelper to this fragment.
            DialogHelper.showDialog(it, localizationDialogListener, context?.getString(R.string.localization_question_funny_bits))
        }
    }

    fun showPermissionDeniedDialog() {
        activity?.let {
            // Offers the settings action built by DialogHelper for this fragment.
            DialogHelper.showPermissionDialog(it, DialogHelper.settingsAction(this))
        }
    }

    @SuppressLint("MissingPermission")
    override fun onSuccess(response: LocationSettingsResponse?) {
        activity?.let {
            if (PermissionHelper.hasPermission(it))
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        viewModel.updateLocation(location.latitude.toFloat(), location.longitude.toFloat())
                    }
                }.addOnFailureListener { error -> showErrorMessage(error.message) }
        }
    }

    override fun onFailure(exception: Exception) {
        // Only resolvable settings failures open the localization dialog; other failures are
        // ignored.
        if (exception is ResolvableApiException) {
            try {
                showLocalizationDialog()
            } catch (sie: IntentSender.SendIntentException) {
                showErrorMessage("Location settings are disabled.")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let { activity ->
            if (requestCode == PermissionHelper.requestCode()) {
                // Granted shows the rationale dialog, as fetchLocation does. Denied with no
                // rationale to show, as after "don't ask again", opens the denied dialog; a denial
                // that may still show a rationale does nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    DialogHelper.showRationale(activity, this, this)
                else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
                    showPermissionDeniedDialog()
            }
        }
    }

    override fun updateFunnyBits(count: Int) {
        // Service totals go through the view model, whose counter stream updates the header.
        viewModel.updateCount(count)
    }

    override fun startEventTracking() {
        // Needs a current event: no event does nothing, a null id shows the wrong-id message,
        // otherwise the id is converted to Int and tracking starts.
        val event = viewModel.event.value
        event?.let {
            val id = it.id
            if (id != null)
                getTrackingInteractor().startEventTracking(ApiSettings.current(), id.toInt())
            else showErrorMessage(getString(R.string.funnybits_service_error_wrong_id))
        }
    }

    override fun setEvents(events: ArrayList<EventItemView.FunnyBitsEvent>) {
        requireView().findViewById<FunnyBitsEventsView>(R.id.funnybitsEventView)!!.setEvents(events)
    }

    fun handleError(error: Throwable) {
        when (error) {
            is NoEventsFoundException -> {
                try {
                    //stop any tracking still in progress
                    getTrackingInteractor()
                    //show last user event
                    val userEvent = viewModel.userEvent
                    val data: FunnyBitsData? = viewModel.funnyBitsData.value
                    val event = data?.events?.firstOrNull { userEvent?.eventId == it.id }
                    val lastEvent = event
                    if (lastEvent != null) {
                        if (userEvent != null) {
                            val endDate = lastEvent.endDate
                            if (endDate != null && Date().time - endDate.time < 24 * 60 * 60 * 1000) {
                                showLastEvent(lastEvent, userEvent)
                                return
                            }
                        }
                    }
                    //show error message no event and no prev
                    showErrorMessage("Sigur esti in zona evenimentului? Momentan nu te localizam, te rugam sa incerci din nou mai tarziu.")
                } catch (e: Exception) {
                    // Any exception on this path ends with the same location message.
                    showErrorMessage("Sigur esti in zona evenimentului? Momentan nu te localizam, te rugam sa incerci din nou mai tarziu.")
                }
            }
            else -> {
                // Other errors are wrapped to sort them: network errors show the retry snackbar,
                // unauthorized ones the service error panel, and in every case the raw message is
                // shown as well.
                val maResponseException = MAResponseException(error)
                if (maResponseException.isNetworkException) {
                    showNoConnectionSnackbar()
                } else if (maResponseException.isUnauthorized) {
                    showServiceError()
                }
                showErrorMessage(error.message)
            }
        }
    }

    override fun showCurrentEvent(event: Event) {
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.showEvent(event)
    }

    override fun showLastEvent(lastEvent: Event, userEvent: UserEvent) {
        requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)!!.showEventResult(lastEvent, userEvent)
    }

    override fun setCounterValue(value: Long?) {
        // Uses view with safe calls instead of requireView, so a service callback after the view
        // is destroyed does nothing instead of throwing.
        view?.findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)?.counterValue = value
    }

    override fun showMaxReached(event: Event?, isGlobal: Boolean) {
        view?.findViewById<FunnyBitsHeaderView>(R.id.funnybitsHeaderView)?.showMaxReached(event, isGlobal)
    }

    override fun showUser(user: User) {
    }

    override fun onStopTracking(reason: StopTrackingReason?) {
        // Only the two max-reached reasons change the UI; any other reason or null is ignored.
        if (reason == StopTrackingReason.ReachedMaxFunnyBits) {
            showMaxReached(viewModel.event.value)
        } else if (reason == StopTrackingReason.ReachedMaxGlobalFunnyBits) {
            showMaxReached(viewModel.event.value, true)
        }
    }

    override fun onError(e: FunnyBitsError?) {
        // EventNotTrackingType is ignored. Any other error is logged, shows the wrong-id message
        // and resets the header loader if a view exists.
        if (e == FunnyBitsError.EventNotTrackingType) return

        Logger.log(this, "onFunnyBitsError =$e")

        if (context != null) {
            showErrorMessage(context?.getString(R.string.funnybits_service_error_wrong_id))
        }
        if (view != null) {
            hideHeaderLoader()
        }
    }

    override fun onTotalFunnyBitsUpdate(count: Int) {
        Logger.log(this, "onFunnyBitsUpdate count=$count")
        updateFunnyBits(count)

    }

    override fun onSelected() {
        Logger.log(FunnyBitsFragment::class.java.simpleName, "selected")

    }

    override fun onCheckinResponse(response: CheckInResponse?) {
        // Null or unsuccessful check-ins are ignored; a success is posted to LiveData, where
        // observeCheckInResponse renders it.
        if (response == null) {
            return
        }
        if (response.isSuccess) {
            viewModel.checkInResponse.value = response
        }
    }

    override fun showLoading(show: Boolean) {
        // While loading, the content is INVISIBLE, so its layout space is kept, and the shimmer
        // shows; afterwards the shimmer goes GONE.
        requireView().findViewById<NestedScrollView>(R.id.fragmentMainContent)!!.visibility = if (show) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<View>(R.id.shimmerLoadingLayout)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

}
