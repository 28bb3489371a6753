/*
 * Shows the user's heartbeat animation at their current BPM, lets them pick a recipient number
 * from their contacts, and sends that BPM to a friend. onActivityCreated gets HeartbeatsViewModel,
 * caches the BPM and gift count from gameStatus, and then triggers a load. The play and pause
 * buttons drive LineSoundProgressView, and its callbacks keep recordIsPlaying in step, which the
 * content layout binds together with sendRecordInputViewModel. sendRecord replaces the gameStatus
 * observer with one that handles the send result: on success it navigates with the gift count
 * captured earlier, and on error it reports into the input view model.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.exceptions.NoOrangePhoneNumberException
import com.orange.contultauorange.campaigns.heartbeats.ui.TemplateFragment
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsSendRecordInputViewModel
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.util.AnimationHelper
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.DialogHelper
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.PermissionHelper
import com.orange.contultauorange.util.extensions.setOnClickAction
import ro.fenroren.heartbeats.LineSoundProgressView
import java.net.UnknownHostException

class HeartbeatSendRecordFragment: TemplateFragment(), LineSoundProgressView.LineSoundProgressListener, BpmResultListener, HeartbeatsSendRecordInputViewModel.SendRecordInputListener {

    companion object {
        fun newInstance() = HeartbeatSendRecordFragment()
    }

    val TAG: String = HeartbeatSendRecordFragment::class.java.name

    /**
     * Must be assigned before onActivityCreated runs, otherwise reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Holds currentBPM from the last successful status load, or 0 if none has arrived or the value
     * was null. It drives the animation, the value sent, and the bpm getter.
     */
    var bmp: Int = 0
    /**
     * Set only by the first observer, which sendRecord removes, so the success screen receives the
     * count from before the send.
     */
    var remainingGiftsBeforeUpdate = 0

    private lateinit var viewModel: HeartbeatsViewModel

    /**
     * Request code that onActivityResult matches to recognise the contact-picker result.
     */
    val RESULT_PICK_CONTACT = 200

    /**
     * Bound into the content layout and flipped only by onAnimationPlay and onAnimationStop.
     */
    var recordIsPlaying: ObservableBoolean = ObservableBoolean(false)

    /**
     * Built during construction with this fragment as its listener, so input events call back into
     * the overrides below.
     */
    val sendRecordInputViewModel = HeartbeatsSendRecordInputViewModel(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimationHelper.attach(view, activity)
        // ADJUST_PAN pans the window to keep the focused input visible instead of resizing the
        // layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // If the status has not loaded yet, the animation starts with bmp still at 0.
        requireView().findViewById<AppCompatImageView>(R.id.heartbeatsSendRecordPlayBtn)!!.setOnClickAction {
            requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsSendRecordWaveBpmAnimation)!!
                    .startAnimation(bmp)
            AnalyticsTracker.get().track(HeartbeatAnalytics.TAP_LISTEN_YOUR_HEART)
        }
        requireView().findViewById<AppCompatImageView>(R.id.heartbeatsSendRecordPauseBtn)!!.setOnClickAction {
            requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsSendRecordWaveBpmAnimation)!!
                    .pauseAnimation()
        }
        // Without this registration the play and stop callbacks never fire and recordIsPlaying
        // stays false.
        requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsSendRecordWaveBpmAnimation)!!.setLineSoundProgressListener(this)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[HeartbeatsViewModel::class.java]
        // Clearing first keeps observers from stacking on this owner when the activity is
        // recreated.
        viewModel.gameStatus.removeObservers(this)
        viewModel.gameStatus.observe(this , object: Observer<SimpleResource<GameStatus>?> {
            override fun onChanged(gameStatusResource: SimpleResource<GameStatus>?) {
                when (gameStatusResource?.status) {
                    SimpleStatus.SUCCESS -> gameStatusResource.data?.let {
                        bmp = it.currentBPM ?: 0
                        remainingGiftsBeforeUpdate = it.remainingGifts
                    }
                    else -> Logger.logDebug(TAG, "No gameStatus locally")
                }
            }
        })
        viewModel.loadGameStatus()
    }

    override fun retrievePhoneNumberFromContacts() {
        AnalyticsTracker.get().track(HeartbeatAnalytics.TAP_CONTACTS_ICON_SENDING_PAGE)
        activity?.let {
            // When permission is missing, the outcome arrives in onRequestPermissionsResult, which
            // calls this method again once it is granted.
            if(!PermissionHelper.contactsPermissionChecker.hasPermission(it)) {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), PermissionHelper.contactsPermissionChecker.requestCode)
            } else {
                startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            if(requestCode == PermissionHelper.contactsPermissionChecker.requestCode) {
                // An empty grantResults, such as from an interrupted request, is treated as a
                // denial.
                if(grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retrievePhoneNumberFromContacts()
                }
                else if(!ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.READ_CONTACTS)) {
                    showTurnPermissionReadContactsOnDialog()
                }
            }
        }
    }

    fun showTurnPermissionReadContactsOnDialog() {
        activity?.let {
            DialogHelper.rationale.show(it, DialogHelper.rationale.messageFor(this), messageResId = R.string.read_contacts_permission_question)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result that is not OK, whatever its request code, is logged as a failed contact
        // pick.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                RESULT_PICK_CONTACT -> {
                    context?.let {
                        // If data is null or no phone number can be extracted, the current input
                        // is left as it is.
                        val phoneNumber = data?.let { contactData -> ContactsHelper.getPhoneFromPickResult(it, contactData) }
                        phoneNumber?.let {
                            sendRecordInputViewModel.phoneNumberInput = it
                        }
                    }
                }
            }
        } else {
            Logger.logError(TAG, "Failed to pick contact")
        }
    }

    override fun onAnimationPlay() {
        recordIsPlaying.set(true)
    }

    override fun onAnimationStop() {
        recordIsPlaying.set(false)
    }

    override fun onContentViewStubInflate(inflated: View) {
        super.onContentViewStubInflate(inflated)

        // Setting a click listener makes the root clickable, so taps on empty content are consumed
        // here.
        inflated.setOnClickListener {
            Logger.logDebug(TAG, "Click on main content")
        }

        contentViewBinding = DataBindingUtil.bind<ViewDataBinding>(inflated)
        // These are raw binding variable ids and must match the variables declared in the layout,
        // because setVariable just returns false for an unknown id.
        contentViewBinding?.setVariable(30, recordIsPlaying)
        contentViewBinding?.setVariable(24, sendRecordInputViewModel)
        // Forces bound expressions that depend on this variable to re-evaluate straight away.
        contentViewBinding?.notifyPropertyChanged(24)
    }

    override fun contentLayout(): Int {
        return R.layout.fragment_campaigns_myheartbeats_send_record
    }

    override fun sendRecord(isRecordRecorded: Boolean) {
        AnalyticsTracker.get().track(HeartbeatAnalytics.TAP_SEND)

        // LiveData replays its current value to a new observer. Without the reset to null, an
        // earlier SUCCESS from the initial load would trigger navigation at once, before the send.
        // With it, the first delivery is null and only logs.
        viewModel.gameStatus.removeObservers(this)
        viewModel.gameStatus.value = null
        viewModel.gameStatus.observe(this , object: Observer<SimpleResource<GameStatus>?> {
            override fun onChanged(gameStatusResource: SimpleResource<GameStatus>?) {
                when(gameStatusResource?.status) {
                    SimpleStatus.SUCCESS -> {
                        checkResponseAndContinue(gameStatusResource.data)
                    }
                    SimpleStatus.ERROR -> {
                        // A lookup failure also shows the connectivity dialog, and the error
                        // message is still passed on. The flag is true only for
                        // NoOrangePhoneNumberException.
                        if (gameStatusResource.throwable is UnknownHostException) {
                            showNoInternetConnectionDialog()
                        }
                        sendRecordInputViewModel.setError(gameStatusResource.throwable?.message, gameStatusResource.throwable is NoOrangePhoneNumberException)
                    }
                    SimpleStatus.LOADING -> {
                        Logger.logDebug(TAG, "isLoading send record")
                    }
                    null -> Logger.logDebug(TAG, "Response is null")
                    else -> {}
                }
            }
        })
        // The outcome of the send reaches the fragment only through the observer registered above.
        viewModel.sendBPMToFriend(sendRecordInputViewModel, bmp, isRecordRecorded);
    }

    /**
     * A null response only logs and does not navigate. The host context must implement
     * FragmentNavigation, or the cast throws.
     */
    private fun checkResponseAndContinue(responseData: GameStatus?) {
        responseData?.let {
            AnalyticsTracker.get().track(HeartbeatAnalytics.DISPLAY_PAGE_SUCCESS)
            (context as FragmentNavigation).navigateTo(HeartbeatSuccesfullFragment.newInstance(remainingGiftsBeforeUpdate))
        }
        Logger.logDebug(TAG, "Move on next page $responseData")
    }

    /**
     * Exposes the cached bmp through the listener contract, returning 0 until a status with a BPM
     * has loaded.
     */
    override val bpm: Int
        get() = bmp
}
