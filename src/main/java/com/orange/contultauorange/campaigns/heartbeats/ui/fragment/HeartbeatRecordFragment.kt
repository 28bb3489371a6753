/*
 * Runs a camera-based heart-rate recording screen inside the template layout and shows its state
 * through observable fields bound into the content and footer layouts. A tap on the heart starts
 * RecordManager, after a camera permission request if needed, and starts three staggered pulsing
 * rings. RecordManager reports back through the listener callbacks: a result is stored in the view
 * model and opens the recorded screen, a failure shows the error screen, and a stop restores the
 * idle prompt. Separately, game status is fetched once the view model exists, and its observer
 * shows loading, terms and conditions, bonus text or an error dialog.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.orange.contultauorange.R
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.ui.TemplateFragment
import com.orange.contultauorange.campaigns.heartbeats.utils.camera.RecordManager
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.util.DialogHelper
import ro.fenroren.chatasyncorange.utils.DialogUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.PermissionHelper
import com.orange.contultauorange.util.extensions.setOnClickAction

class HeartbeatRecordFragment : TemplateFragment(), RecordManager.RecordingListener, BpmResultListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    val TAG = HeartbeatRecordFragment::class.java.name

    /**
     * Guards against a second start: startRecord sets it, and onStop, showResult and
     * showErrorMessage clear it; it is also bound into the content layout.
     */
    var isRecording = ObservableBoolean(false)

    /**
     * Must be assigned before onActivityCreated runs, or the lateinit access there throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onActivityCreated; showResult and fetchGameData depend on that having happened.
     */
    private lateinit var viewModel: HeartbeatsViewModel


    /**
     * Built with this fragment, which implements RecordManager.RecordingListener, as its argument.
     */
    var recordManager: RecordManager? = RecordManager(this)

    /**
     * Prompt shown in the content layout; startRecord swaps it for the detecting text, and
     * recordingdHasStoped puts the idle text back.
     */
    val recordInfoObservable: ObservableField<String> = ObservableField("Apasa REC pentru a incepe")

    /**
     * Bound into both content and footer; showErrorMessage raises it, while the retry card and
     * onBackPressed clear it.
     */
    val showErrorScreen = ObservableBoolean(false)


    companion object {
        fun newInstance() = HeartbeatRecordFragment()
    }

    /**
     * Stops the camera when the fragment leaves the screen and clears the flag, so a later tap is
     * not blocked by the early return in startRecord; the rings are ended and hidden too.
     */
    override fun onStop() {
        super.onStop()
        recordManager?.stopRecording()
        isRecording.set(false)
        cancelAnimation()
    }

    override fun contentLayout(): Int {
        return R.layout.fragment_campaings_myheartbeats_record
    }

    /**
     * Its inflated view receives only showErrorScreen, in onFooterViewStubInflate.
     */
    override fun footerLayout(): Int = R.layout.fragment_campaigns_myheartbeats_record_failed_footer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val heartbeatsRecordHeart: AppCompatImageView = requireView().findViewById(R.id.heartbeatsRecordHeart)!!
        // Each heart tap records an analytics event, even when startRecord returns early because a
        // recording is running.
        heartbeatsRecordHeart.setOnClickAction {
            startRecord()
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.SELECT_REC)
        }
        val heartbeatsFailedRepeat: CardView = requireView().findViewById(R.id.heartbeatsFailedRepeat)!!
        // Retry only hides the error screen; recording starts again only when the heart is tapped.
        heartbeatsFailedRepeat.setOnClickAction {
            showErrorScreen.set(false)
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.TAP_RETRY_AFTER_REGISTER_ERROR)
        }
        setHeaderAsNumberPicker()
    }

    /**
     * One set shared by startAnimations and cancelAnimation, so ending it stops all three rings at
     * once.
     */
    val animatorSet: AnimatorSet = AnimatorSet()

    // Data binding variable ids of the layouts
    override fun onContentViewStubInflate(inflated: View) {
        // Once these observables are bound, their later set() calls update the layout with no
        // further code here.
        super.onContentViewStubInflate(inflated)
        contentViewBinding = DataBindingUtil.bind(inflated)
        contentViewBinding?.setVariable(29, recordInfoObservable)
        contentViewBinding?.setVariable(25, showErrorScreen)
        contentViewBinding?.setVariable(23, isRecording)
    }


    override fun onFooterViewStubInflate(inflated: View) {
        super.onFooterViewStubInflate(inflated)
        footerViewBinding = DataBindingUtil.bind(inflated)
        val footerViewBinding: ViewDataBinding? = this.footerViewBinding
        // The footer needs only the error flag, so no other variable is set on its binding.
        footerViewBinding?.setVariable(25, showErrorScreen)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the camera request code is handled. On a grant the permission is checked again
        // before recording. On a denial where no rationale should be shown (the user chose not to
        // be asked again), a dialog pointing to the app settings is shown instead; otherwise
        // nothing happens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val context = context
        context?.let {
            if (requestCode == PermissionHelper.cameraPermissionRequestCode()) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionHelper.hasCameraPermission(context as FragmentActivity)) {
                        startRecord()
                    }

                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context as FragmentActivity, Manifest.permission.CAMERA)) {
                        DialogHelper.showPermissionSettingsDialog(
                            context as Activity,
                            DialogHelper.settingsAction(this),
                            messageResId = R.string.camera_permission_question
                        )
                    }
                }
            }
        }
    }


    /**
     * Resets the prompt and rings but not isRecording, which is cleared by showResult,
     * showErrorMessage or onStop.
     */
    override fun recordingdHasStoped() {
        recordInfoObservable.set("Apasa REC pentru a incepe")
        cancelAnimation()
        Logger.logTag(TAG, "Recording has stoped")
    }

    override fun showResult(bpm: Int) {
        // A result equal to FAILED_CONSECUTIVES_BMP is tracked as a default value, but it is still
        // stored and navigated to like any other result.
        if (bpm == RecordManager.FAILED_CONSECUTIVES_BMP) {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.REGISTER_PULSE_WITH_DEFAULT_VALUE)
        } else {
            AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.REGISTER_PULSE_WITH_SUCCESS)
        }
        viewModel.updateBPM(bpm)
        val context = context
        // Safe cast: if the host is not a FragmentNavigation, the result is stored but no screen
        // is opened.
        val baseNavigation = context as? FragmentNavigation
        baseNavigation?.addFragment(HeartbeatRecordedFragment.newInstance())
        Logger.logTag(TAG, "Final heart beats $bpm")
        isRecording.set(false)
    }

    fun cancelAnimation() {
        // end() fires each animator's onAnimationEnd, which zeroes its scale; the explicit resets
        // below repeat that for each ring view.
        animatorSet.end()
        val circularProgressDrawableView: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground)!!
        resetScale(circularProgressDrawableView)
        val circularProgressDrawableView1: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground1)!!
        resetScale(circularProgressDrawableView1)
        val circularProgressDrawableView2: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground2)!!
        resetScale(circularProgressDrawableView2)

    }

    /**
     * Scale zero makes the ring invisible without changing its visibility flag.
     */
    fun resetScale(view: View) {
        view.scaleX = 0f
        view.scaleY = 0f
    }


    fun startAnimations() {
        val circularProgressDrawableView: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground)!!
        val circularProgressDrawableView1: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground1)!!
        val circularProgressDrawableView2: ImageView =
            requireView().findViewById(R.id.heartbeatsRecordHeartBackground2)!!
        // Each ring grows over 3000 ms and restarts, with starts 0, 500 and 1000 ms apart, so the
        // three rings pulse out in sequence.
        animatorSet.playTogether(
            getScaleAnimation(circularProgressDrawableView, 0),
            getScaleAnimation(circularProgressDrawableView1, 500),
            getScaleAnimation(circularProgressDrawableView2, 1000)
        )
        animatorSet.start()

    }

    private fun getScaleAnimation(view: View, startDelay: Long): ObjectAnimator {
        val scaleUpAnimation: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )
        // With infinite repeats this end callback runs only when the animator is stopped through
        // end() or cancel(), which returns the ring to its hidden size.
        scaleUpAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.scaleX = 0f
                view.scaleY = 0f
            }
        })
        scaleUpAnimation.duration = 3000
        scaleUpAnimation.repeatCount = ObjectAnimator.INFINITE
        scaleUpAnimation.startDelay = startDelay
        scaleUpAnimation.repeatMode = ObjectAnimator.RESTART
        return scaleUpAnimation
    }


    fun startRecord() {
        // With no attached activity the call does nothing, neither recording nor asking for
        // permission.
        val context = activity
        context?.let {
            if (PermissionHelper.hasCameraPermission(it)) {
                if (isRecording.get()) {
                    return
                }
                isRecording.set(true)
                recordInfoObservable.set("Se detecteaza pulsul...")
                // The rings start first, so a camera setup failure, which stops the recording at
                // once, also ends them.
                startAnimations()
                recordManager?.startCameraRecording()

            } else {
                // The answer arrives in onRequestPermissionsResult, which calls this method again
                // once the camera is granted.
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    PermissionHelper.cameraPermissionRequestCode()
                )
            }
        }
    }

    override fun showErrorMessage() {
        // Only the error flag and the recording flag change here; the prompt text is left as is.
        AnalyticsTracker.getInstance().trackEvent(HeartbeatAnalytics.REGISTER_PULSE_FAILED)
        showErrorScreen.set(true)
        isRecording.set(false)
    }


    private fun fetchGameData() {
        // The result arrives through the gameStatus observer registered in onActivityCreated just
        // before this call.
        viewModel.fetchGameStatus(
            CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn
        )
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model lives only as long as this fragment does.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HeartbeatsViewModel::class.java)
        // Observed with the view lifecycle, so updates stop once the view is destroyed; a null
        // resource is ignored.
        viewModel.gameStatus.observe(viewLifecycleOwner, Observer<SimpleResource<GameStatus>> { result ->
            if (result != null) {
                val status = result.status
                when (status) {
                    SimpleStatus.SUCCESS -> {
                        showLoading(false)

                        // Only an explicit false opens the terms screen; null data or a null flag
                        // does not.
                        if (result.data?.termsAndConditionsAccepted == false) {
                            context?.let {
                                val activity = context as FragmentNavigation
                                activity.addFragment(
                                    HeartbeatTermsAndConditionsFragment.newInstance()
                                )
                            }
                        }
                        val bonusSource = result.data?.bonusAsSource
                        val bonusDestination = result.data?.bonusAsDestination
                        setBonusText(bonusSource, bonusDestination)
                    }
                    SimpleStatus.ERROR -> {
                        // An error with no selected phone number gets a prompt to add one; any
                        // other error is shown as a lost connection.
                        val isMsisdnEmpty = CurrentSelectedProfileAndMsisdnModel
                            .instance.currentSelectedMsisdn.isNullOrEmpty()
                        if (isMsisdnEmpty) {
                            DialogUtils.showDialog(
                                context, "MyHeartbeats",
                                "Pentru a trimite bataile inimii adauga un numar de telefon Orange in aplicatie",
                                DialogInterface.OnClickListener { dialog, _ ->

                                    dialog.dismiss()
                                    val fragmentNavigation =
                                        context as FragmentNavigation
                                    fragmentNavigation.navigate(4)
                                }, "Ok"
                            )
                        } else
                            showNoInternetConnectionDialog()
                        showLoading(false)
                    }
                    SimpleStatus.LOADING -> {
                        showLoading()
                    }
                }


            }
        })
        fetchGameData()
    }

    fun setBonusText(bonusSource: Int?, bonusDestination: Int?) {

        // Missing parts count as zero; a zero total leaves the bound text unchanged.
        val bonus = (bonusSource ?: 0) + (bonusDestination ?: 0)
        if (bonus == 0) {
            return
        }
        context?.let {
            val text = "Bonus acumulat $bonus MB"
            val spanBonusText = SpannableString(text)
            val colorBonus = ForegroundColorSpan(
                ContextCompat.getColor(
                    it,
                    R.color.orange_text
                )
            )

            // The three characters are the " MB" suffix. For bonus 50 the text has length 20, so
            // indexStart = 20 - 2 - 3 = 15 and indexEnd = 17, which colors and bolds just "50".
            val indexStart = text.length - bonus.toString().length - 3
            val indexEnd = text.length - 3
            spanBonusText.setSpan(colorBonus, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spanBonusText.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            // The variable is set and then announced as changed, so the binding refreshes the
            // bonus text.
            contentViewBinding?.setVariable(26, spanBonusText)
            contentViewBinding?.notifyPropertyChanged(26)

        }
    }


    override fun showNoInternetConnectionDialog() {

        // Confirming closes the dialog and navigates the same way as the dialog for a missing
        // phone number.
        context?.let { context ->
            DialogUtils.showDialog(
                context, "Eroare",
                "Conexiunea la Internet pare sa fie offline.",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    val fragmentNavigation = context as FragmentNavigation
                    fragmentNavigation.navigate(4)
                }, "Ok"
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // While the error screen is shown, back only hides it and reports the press as handled;
        // otherwise false lets the caller handle the press.
        if (showErrorScreen.get()) {
            showErrorScreen.set(false)
            return true
        }
        return false
    }
}
