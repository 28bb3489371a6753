/*
 * Shows a screen saying that the selected number can only be managed from a separate mobile app,
 * with a button that either opens that app or sends the user to a store page to get it.
 * onViewCreated sets up the toolbar subtitle and title tap, the feedback action and the app
 * button, then bolds the selected msisdn inside the description text. The package manager is
 * queried only during view creation, so the button's label and click action are fixed for the life
 * of the view and do not change if the app is installed while the screen is open.
 */
package com.orange.contultauorange.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.deeplink.FragmentNavigation
import store.StoreLinks
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.MainToolbarView

class YoxoSubscriberFragment : BaseFragment() {

    companion object {
        fun newInstance(): YoxoSubscriberFragment {
            return YoxoSubscriberFragment()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_subscriber_yoxo
    }

    // determina daca pe device exsta o aplicatie care "matches" cu package_name specifica
    private fun isYoxoInstalled(): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means it was found; flag 0 asks for no extra package details.
        return try {
            context?.packageManager?.getPackageInfo("ro.fenroren.yoxo", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun setupDownloadOpenAppActionButton() {
        // Returns early while detached, so the click lambdas below can capture a non-null
        // PackageManager.
        val packageManager = context?.packageManager ?: return

        // Label and listener are chosen together here: if installed, the label reads "open app"
        // and a click launches it; otherwise the label reads "download" and a click opens a store
        // link.
        if (isYoxoInstalled()) {
            requireView().findViewById<TextView>(ViewIds.subscriberYoxoAppAction).text =
                getString(R.string.yoxo_subscriber_action_open_app)
            requireView().findViewById<View>(ViewIds.subscriberYoxoAppAction).setOnClickAction {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and in that case the click does nothing.
                    packageManager.getLaunchIntentForPackage("ro.fenroren.yoxo")?.let { startActivity(it) }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.subscriberYoxoAppAction).text =
                getString(R.string.yoxo_subscriber_action_download_app)
            requireView().findViewById<View>(ViewIds.subscriberYoxoAppAction).setOnClickAction {
                try {
                    // An ACTION_VIEW intent on the Play Store link needs some app to handle it;
                    // ActivityNotFoundException means no app did, which triggers the App Gallery
                    // fallback.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            StoreLinks.playStoreLink("ro.fenroren.yoxo")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // if play store is not installed, open the App Gallery
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            StoreLinks.appGalleryLink("102302631")
                        )
                    )
                }
            }
        }
    }

    private fun setupToolbar() {
        // The subtitle is read from the shared UserStateInfo singleton when the view is created
        // and is not refreshed afterwards.
        view?.findViewById<MainToolbarView>(ViewIds.yoxoSubscriberMainToolbar)
            ?.setSubTitle(UserStateInfo.instance.toolbarTitle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The title tap only navigates when the hosting activity implements FragmentNavigation;
        // otherwise the safe cast yields null and the tap is ignored.
        this.view?.findViewById<MainToolbarView>(ViewIds.yoxoSubscriberMainToolbar)?.setOnTitleListener {
            (activity as? FragmentNavigation)?.navigate(5)
        }

        requireView().findViewById<View>(ViewIds.subscriberYoxoFeedbackAction).setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(15)
        }

        setupDownloadOpenAppActionButton()

        // The whole block is skipped when no msisdn is selected, and the description view is then
        // left unchanged.
        UserStateInfo.instance.selectedMsisdn.takeIf { it.isNotEmpty() }?.let { msisdn ->
            val descriptionText =
                "Numarul tau $msisdn este Yoxo si poate fi administrat doar din aplicatia mobila dedicata."
            val descriptionSpannableText = SpannableString(descriptionText)

            // The msisdn was interpolated into the sentence, so indexOf finds it right after the
            // 12-character prefix "Numarul tau "; a 10-digit msisdn therefore gets the bold span
            // from 12 up to 22, with the end index exclusive.
            val boldStartIndex = descriptionText.indexOf(msisdn)
            descriptionSpannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStartIndex,
                boldStartIndex + msisdn.length,
                0
            )

            requireView().findViewById<TextView>(ViewIds.yoxoSubscriberDescription)
                .text = descriptionSpannableText
        }
    }
}
