/*
 * Shows the result of a heartbeat recording. It loads the game status for the selected number
 * through a view model and keeps the reported BPM in an observable that is bound into the content
 * layout. That BPM drives a wave animation, whose start and stop callbacks flip a second bound
 * flag. The send button checks the selected number and its subscriber status, then opens either an
 * address form or the send screen, depending on the game step. viewModelFactory must be set before
 * onActivityCreated, which creates viewModel before any observer or fetch uses it.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.ui.AddressFragment
import com.orange.contultauorange.campaigns.heartbeats.ui.TemplateFragment
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.DialogUtils
import com.orange.contultauorange.util.extensions.setOnClickAction

import ro.fenroren.heartbeats.LineSoundProgressView

/**
 * Receives the start and stop callbacks from the wave view; no member of the result listener is
 * overridden here.
 */
class HeartbeatRecordedFragment : TemplateFragment(), LineSoundProgressView.LineSoundProgressListener,
        BpmResultListener{

    companion object {
        fun newInstance(): HeartbeatRecordedFragment {
            val fragment = HeartbeatRecordedFragment()
            return fragment
        }
    }

    val TAG = HeartbeatRecordedFragment::class.java.name

    /**
     * Must be assigned before onActivityCreated runs, otherwise reading this lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: HeartbeatsViewModel
    /**
     * Holds the last successful status and stays null until one arrives, in which case the send
     * button takes the send-screen branch.
     */
    var gameStatus: GameStatus? = null

    /**
     * BPM that is bound to the layout and passed to the animation; it starts at 50 until a status
     * with currentBPM arrives.
     */
    var bmp = ObservableInt(50)
    /**
     * Bound flag that only the animation listener callbacks set.
     */
    var recordIsPlaying = ObservableBoolean(false)
    /**
     * Number seen on the previous onActivityCreated; as a field, it lives as long as the fragment
     * instance, including across view recreation.
     */
    var lastMsisdn: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HeartbeatsViewModel::class.java)

        // Only SUCCESS with non-null data updates state; LOADING shows the indicator, and any
        // other result, including null, just hides it.
        viewModel.gameStatus.observe(viewLifecycleOwner, Observer {
            if (it?.status == SimpleStatus.SUCCESS && it.data != null) {
                showLoading(false)

                gameStatus = it.data

                // A null currentBPM leaves the previous value in place.
                it.data?.currentBPM?.toInt()?.let {
                    bmp.set(it)
                }
            }
            else if (it?.status == SimpleStatus.LOADING) {
                showLoading(true)
            } else {
                showLoading(false)
            }
        })

        Logger.logTag(TAG, "Last msisdn choosed from the number picker ${lastMsisdn}")

        // If the selected number differs from the one recorded last time, the status is fetched
        // for the new number; otherwise, including the first run when lastMsisdn is null,
        // loadGameStatus is used.
        if ( lastMsisdn != null &&
                lastMsisdn != CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn) {
            viewModel.fetchGameStatus(CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn, true)
        } else {
            viewModel.loadGameStatus()
        }

        // Set after the comparison so the next call compares against this number; a value from
        // saved state wins over the current selection.
        lastMsisdn = savedInstanceState?.getString("currentMsisdn") ?: CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn
    }

    override fun onAnimationPlay() {
        recordIsPlaying.set(true)
    }

    override fun onAnimationStop() {
        recordIsPlaying.set(false)
    }

    override fun onContentViewStubInflate(inflated: View) {
        super.onContentViewStubInflate(inflated)
        // Binds the inflated stub and hands it both observables, so later set calls update the
        // layout with no further code.
        contentViewBinding = DataBindingUtil.bind(inflated)
        // generated data binding ids: 31 for bmp, 30 for the playing flag
        val binding = contentViewBinding
        binding?.setVariable(31, bmp)
        val bindingRecordFlag = contentViewBinding
        bindingRecordFlag?.setVariable(30, recordIsPlaying)
        // Forces the BPM binding to refresh at once.
        contentViewBinding?.notifyPropertyChanged(31)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsRecordedWaveBpmAnimation)?.pauseAnimation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onActivityCreated to restore lastMsisdn.
        outState.putString("currentMsisdn", CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.logTag(TAG, "onViewCreated")

        // Starts the wave at the current BPM and tracks the tap; recordIsPlaying changes only when
        // the view's listener reports it.
        requireView().findViewById<AppCompatImageView>(R.id.heartbeatsRecordedPlayBtn)!!.setOnClickAction {
            requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsRecordedWaveBpmAnimation)!!.startAnimation(bmp.get())
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_LISTEN_YOUR_HEART)
        }

        requireView().findViewById<AppCompatImageView>(R.id.heartbeatsRecordedPauseBtn)!!.setOnClickAction {
            requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsRecordedWaveBpmAnimation)!!.pauseAnimation()
        }

        // Keeps recordIsPlaying in step with the animation through onAnimationPlay and
        // onAnimationStop.
        requireView().findViewById<LineSoundProgressView>(R.id.heartbeatsRecordedWaveBpmAnimation)!!
                .setLineSoundProgressListener(this)

        // The checks run in order, and each failure shows a dialog and returns: first no selected
        // number, then a subscriber status other than ACTIVE (any case), then an invalid number
        // format.
        requireView().findViewById<CardView>(R.id.heartbeatsRecordedSendLove)!!.setOnClickAction {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_SEND_TO_SOMEONE_DEAR)
            if (CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn.isNullOrEmpty()) {
                DialogUtils.showDialog(this@HeartbeatRecordedFragment.context, "MyHeartbeats",
                        "Pentru a trimite bataile inimii adauga un numar de telefon Orange in aplicatie")
                return@setOnClickAction
            }
            if ( ! CurrentSelectedProfileAndMsisdnModel.instance.currentSubscriberStatus.equals("ACTIVE", ignoreCase = true)) {
                DialogUtils.showDialog(this@HeartbeatRecordedFragment.context, "MyHeartbeats",
                        "Numarul tau de telefon este suspendat. Te rugam sa alegi alt numar de telefon")
                return@setOnClickAction
            }
            // For example, "0712345678" passes, while "07123456789" fails on length and
            // "0812345678" fails on the prefix.
            if ( ! CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn?.startsWith("07")!!
                    || CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn.length != 10) {
                DialogUtils.showDialog(this@HeartbeatRecordedFragment.context, "MyHeartbeats",
                        "Numarul tau de telefon nu este valid. Te rugam sa alergi un alt numar de telefon care sa inceapa cu 07 si sa contina 10 cifre.")
                return@setOnClickAction
            }

            // Only NEEDS_ADDRESS opens the address form; any other step, or a null status, opens
            // the send screen. Both are added on top of this screen.
            if (gameStatus?.gameStep == GameStatus.GameStep.NEEDS_ADDRESS) {
                AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.DISPLAY_ADRESS_COMPLETION_PAGE)
                (context as? FragmentNavigation)?.addFragment(AddressFragment.newInstance())
            } else {
                (context as? FragmentNavigation)?.addFragment(HeartbeatSendRecordFragment.newInstance())
            }
        }
        // Replaces this screen with the recording screen so the user can record again.
        requireView().findViewById<CardView>(R.id.heartbeatsRecordedRepeat)!!.setOnClickAction {
            (context as? FragmentNavigation)?.replaceFragment(HeartbeatRecordFragment.newInstance())
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_RETRY_AFTER_REGISTER_WITH_SUCCESS)
        }

        setHeaderAsNumberPicker()
    }

    override fun contentLayout(): Int = R.layout.fragment_campaings_myheartbeats_recorded

    override fun footerLayout(): Int = R.layout.fragment_campaigns_myheartbeats_recorded_footer

}
