/*
 * Builds the contact screen by wiring each toolbar action and button to analytics events and to
 * navigation, the phone dialer, a browser or app rating. Both view models are scoped to the host
 * activity and are read when setting up or clicking. The write-us action is gated by a feature
 * flag checked on each tap. A delayed animation on jalnetecVisual starts only when the access-time
 * check and the AlvaNex flag both pass, and the animator is held so onDestroy can cancel it.
 */
package com.orange.contultauorange.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.analytics.Analytics
import ui.animation.AnimatorSetController
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
import com.orange.contultauorange.util.extensions.daysSince
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.openAppRating
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import kotlinx.android.synthetic.main.fragment_contact.*
import app.deeplink.FragmentNavigation

class ContactFragment : ContactFragmentBase() {
    companion object Factory {
        private const val SUPPORT_PHONE_NR_URI = "tel:555"
        private const val COMMUNITY_URI = "https://community.example/"

        fun create() = ContactFragment()
    }

    /**
     * Stays null until the posted block starts the animation.
     */
    private var jalnetecAnimator: AnimatorSetController? = null
    /**
     * activityViewModels shares one instance with other fragments of the same activity, so flags
     * set elsewhere are seen here.
     */
    private val featureFlagsViewModel : FeatureFlagsViewModel by activityViewModels()
    private val jalnetecViewModel : JalnetecHomeViewModel by activityViewModels()

    private fun setupView() {
        toolbar.setTitle(getString(R.string.fragment_title_contact))

        feedbackButton.setOnClickAction {
            Analytics.trackEvent("contact_feedback")
            (activity as FragmentNavigation).navigate(16)
        }

        // Below Android O the button is hidden, although its click handler was already set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            feedbackButton?.hide()
        }

        writeButton.setOnClickAction {
            Analytics.trackEvent("contact_write_us")
            // The flag is read at click time rather than at setup, so a later change in the view
            // model takes effect on the next tap.
            val isChatAsyncEnabled = featureFlagsViewModel.isAsyncChatEnabled()
            if (isChatAsyncEnabled) {
                (activity as FragmentNavigation).navigate(29)
            } else {
                this.context?.showErrorDialog(getString(R.string.contact_chatasync_unavailable))
            }
        }

        toolbar.setRightIconScale(0.7f)
        toolbar.setOnRightIconClickListener {
            Analytics.trackEvent("contact_call_us")
            // ACTION_DIAL only opens the dialer with the number filled in. Any exception, such as
            // no app handling the intent, is caught, so the tap just does nothing.
            try {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse(SUPPORT_PHONE_NR_URI)
                startActivity(callIntent)
            } catch (ignored: Exception) {
            }
        }

        communityButton.setOnClickAction {
            // The same catch-all applies here, so a missing browser leaves the tap without effect.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(COMMUNITY_URI)
                    )
                )
            } catch (ignored: Exception) {
            }
        }

        reviewButton.setOnClickAction {
            Analytics.trackEvent("contact_review")
            activity?.openAppRating()
        }

        toolbar.setOnBackListener {
            activity?.onBackPressed()
        }

        // Both conditions must hold. With the flag off or fewer than one day by daysSince since
        // lastAccessTime, no animator is created and the field stays null.
        if (daysSince(jalnetecViewModel.lastAccessTime) >= 1 && featureFlagsViewModel.isAlvaNexEnabled()) {
            // post defers the start until the view's queued work runs, and the animation then
            // begins after a further 2000 ms.
            jalnetecVisual?.post {
                jalnetecAnimator = AnimatorSetController(jalnetecVisual).startWithDelay(2000L)
            }
        }

        jalnetecVisual?.setOnClickAction {
            (activity as MainNavigationActivity).navigate(34)
        }
    }

    /**
     * jalnetecAnimator stays null unless the animation was started, so cancel is skipped then.
     */
    override fun onDestroy() {
        super.onDestroy()
        jalnetecAnimator?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        Analytics.trackScreen("contact", ContactFragment::class.java)
    }

    override fun layout() = R.layout.fragment_contact
}
