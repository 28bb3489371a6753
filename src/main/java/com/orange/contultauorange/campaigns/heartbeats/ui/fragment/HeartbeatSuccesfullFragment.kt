/*
 * Shows the result screen after a heartbeat recording has been sent. It takes the number of gifts
 * left before the send from its arguments, loads the game status through HeartbeatsViewModel, and
 * picks the displayed message from the game step, the gifts remaining now and that earlier count.
 * Two cards react to taps: one navigates to a new recording and the other shares text built from
 * the loaded status. gameStatus is set only after a successful load, so code that reads it must
 * check that it is initialized first.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.ui.TemplateFragment
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.setOnClickAction
import javax.inject.Inject

class HeartbeatSuccesfullFragment : TemplateFragment(), BpmResultListener {

    val TAG = HeartbeatSuccesfullFragment::class.java.name
    private lateinit var gameStatus: GameStatus

    private var remainingGiftsBeforeUpdate = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HeartbeatsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The count is read from arguments again here, falling back to 0 when the fragment has no
        // arguments.
        remainingGiftsBeforeUpdate = arguments?.getInt("remainingGiftsBeforeUpdate")?:0

        Logger.logDebug(TAG, "onActivityCreated: Remaining gifts before send $remainingGiftsBeforeUpdate")

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HeartbeatsViewModel::class.java)

        // The observer is bound to the view lifecycle, so it is dropped with the view. Only a
        // SUCCESS result with non-null data updates the screen, and any other status, including a
        // null resource, is only logged.
        viewModel.gameStatus.observe(viewLifecycleOwner, Observer { gameStatusResource: SimpleResource<GameStatus>? ->
            when (gameStatusResource?.status) {
                SimpleStatus.SUCCESS -> {
                    // handle success
                    gameStatusResource.data?.let {
                        gameStatus = it
                        setupViewData()
                    }

                }
                else -> Logger.logError(TAG, "Something went wrong when loading gamestatus")
            }
        })

        // The load is started after the observer is registered, so its result reaches the observer
        // above.
        viewModel.loadGameStatus()

    }

    override fun onContentViewStubInflate(inflated: View) {
        super.onContentViewStubInflate(inflated)

        // Until the stub is inflated and bound, contentViewBinding may be null, and
        // setupViewData's safe calls then skip the message update.
        contentViewBinding = DataBindingUtil.bind(inflated)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        arguments?.let {
            // The log runs before the assignment, so it prints the previous field value, which is
            // 0 on a first create.
            Logger.logDebug(TAG, "onCreate: Remaining gifts before send $remainingGiftsBeforeUpdate")

            remainingGiftsBeforeUpdate = it.getInt("remainingGiftsBeforeUpdate")
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("remainingGiftsBeforeUpdate", remainingGiftsBeforeUpdate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host context must implement FragmentNavigation, because the cast would fail
        // otherwise.
        requireView().findViewById<CardView>(R.id.heartbeatsSuccesfullNewRecord)!!.setOnClickAction {

            (context as FragmentNavigation).navigateTo(HeartbeatRecordFragment.newInstance())
            AnalyticsTracker.getInstance().track(HeartbeatAnalytics.TAP_SEND_NEW_RECORDING)

        }

        requireView().findViewById<CardView>(R.id.heartbeatsSuccesfullShare)!!.setOnClickAction {


            AnalyticsTracker.getInstance().track(HeartbeatAnalytics.TAP_TELL_TO_YOUR_FRIENDS)

            // A tap made before the status has loaded is still tracked, but nothing is shared.
            if (!::gameStatus.isInitialized) return@setOnClickAction
            var shareText = gameStatus.shareUrl ?: GameStatus.defaultShareURL

            // Each "bpmValue" placeholder is replaced with the current BPM; with a BPM of 72,
            // "beat bpmValue" becomes "beat 72".
            shareText = shareText.replace("bpmValue", gameStatus.currentBPM.toString())

            shareUrl(shareText)
        }
    }

    fun setupViewData() {


        Logger.logDebug(TAG, "setupViewData: gameStatus.gameStep  ${gameStatus.gameStep}  gameStatus.remainingGifts  ${gameStatus.remainingGifts}")

        // Only PART_2 with zero gifts left changes the text. If one gift was left before the send
        // (this send used the last gift), the text mentions the limit; any other earlier count
        // gives the no-bonus text; every other case gives the standard bonus message.
        val hintText: String = if(gameStatus.gameStep == GameStatus.GameStep.PART_2) {
            if (gameStatus.remainingGifts == 0) {
                if (remainingGiftsBeforeUpdate == 1) {
                    "Sunetul inimii tale a fost trimis cu succes. Vei primi prin SMS confirmarea bonusului de net.\n\nAi trimis inregistrari catre 6 persoane, numarul maxim admis. Poti trimite i\u0302n continuare bataile inimii fara a mai primi bonus de net."
                } else {
                    "Sunetul inimii tale a fost trimis cu succes.\nPoti trimite i\u0302n continuare bataile inimii catre persoanele dragi, fara a mai primi bonus de net."
                }
            } else {
                "Sunetul inimii tale a fost trimis cu succes. Vei primi prin SMS confirmarea bonusului de net."
            }
        } else {
            "Sunetul inimii tale a fost trimis cu succes. Vei primi prin SMS confirmarea bonusului de net."
        }

        // 35 is the generated binding variable id of the displayed message
        contentViewBinding?.setVariable(35, hintText)
        // Notifying the same id makes the bound layout refresh the message.
        contentViewBinding?.notifyPropertyChanged(35)
    }

    fun shareUrl(textToShare: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare)

        sendIntent.type = "text/plain"

        startActivity(sendIntent)
    }

    override fun contentLayout(): Int = R.layout.fragment_campaigns_myheartbeats_succesfull

    override fun footerLayout(): Int = R.layout.fragment_campaigns_myheartbeats_succesfull_footer

    companion object {

        /**
         * The argument key must match the one read in onCreate and onActivityCreated, or the count
         * silently becomes 0.
         */
        fun newInstance(remainingGifts: Int): HeartbeatSuccesfullFragment {
            val fragment = HeartbeatSuccesfullFragment()
            Logger.logDebug(fragment.TAG, "newInstance: Remaining gifts before send $remainingGifts")

            val args = Bundle()
            args.putInt("remainingGiftsBeforeUpdate", remainingGifts)
            fragment.arguments = args

            return fragment
        }
    }
}
