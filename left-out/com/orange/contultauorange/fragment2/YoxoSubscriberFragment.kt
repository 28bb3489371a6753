/*
 * Fragment that inflates its layout and then, in onViewCreated, sets the toolbar subtitle from the
 * shared current-selection model and routes toolbar-title and feedback clicks to host-activity
 * navigation. It also turns one action button into either an open-app or a store-download button.
 * The install check runs once each time the view is created, so the button reflects the state at
 * that moment. The description text is replaced only when a selected number exists, with that
 * number in bold.
 */
package com.orange.contultauorange.fragment2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.activity2.MainActivityHost
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.view.MainToolbarView

/**
 * Fragment used to display Yoxo subscriber page.
 */
class YoxoSubscriberFragment : BaseFragment() {
    /**
     * Internal so OpenAppClickListener can read it for the launch intent; it is also used here for
     * the install check and the store link.
     */
    internal val yoxoPackageName = "ro.fenroren.yoxo"


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_subscriber_yoxo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateSubtitle()

        val mainToolbar = requireView()?.findViewById<MainToolbarView>(ViewIds.yoxoSubscriberMainToolbar)

        // The activity is cast with as?, so if it does not implement the navigation interface the
        // click does nothing.
        mainToolbar?.setOnTitleListener {
            (activity as? FragmentNavigation)?.navigateTo(5)
        }

        requireView().findViewById<TextView>(ViewIds.subscriberYoxoFeedbackAction).setOnClickListener {
            (activity as? MainActivityHost)?.navigateTo(15)
        }

        refreshAppAction()

        val msisdn = CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn
        if (msisdn.isNotEmpty()) {
            val text = "Numarul tau $msisdn este Yoxo si poate fi administrat doar din aplicatia mobila dedicata."
            val spanText = SpannableString(text)
            // This is a case-sensitive search from index 0 for the first match; for a 10-digit
            // number the prefix puts start at 12 and end at 22.
            val start = text.indexOf(msisdn, 0, false)
            val end = start + msisdn.length
            spanText.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            requireView().findViewById<TextView>(ViewIds.yoxoSubscriberDescription).text = spanText
        }
    }


    private fun updateSubtitle() {
        // SubtitleFormatter combines the current number and subscriber status; the safe calls
        // leave the subtitle unset if the toolbar is not found.
        val mainToolbar = requireView()?.findViewById<MainToolbarView>(ViewIds.yoxoSubscriberMainToolbar)

        mainToolbar?.let {
            mainToolbar.setSubTitle(SubtitleFormatter.format(CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn, CurrentSelectedProfileAndMsisdnModel.instance.currentSubscriberStatus))
        }
    }

    private fun refreshAppAction() {
        // Without a context, the button keeps its layout text and gets no listener.
        context?.packageManager?.let { packageManager ->
            if (isAppInstalled(yoxoPackageName, packageManager)) {
                requireView().findViewById<TextView>(ViewIds.subscriberYoxoAppAction).text = getString(R.string.yoxo_subscriber_action_open_app)
                requireView()?.findViewById<TextView>(ViewIds.subscriberYoxoAppAction)?.setOnClickListener(OpenAppClickListener(packageManager, this))
            } else {
                requireView().findViewById<TextView>(ViewIds.subscriberYoxoAppAction).text = getString(R.string.yoxo_subscriber_action_download_app)
                requireView()?.findViewById<TextView>(ViewIds.subscriberYoxoAppAction)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$yoxoPackageName")))
                    }

                })
            }
        }
    }

    /**
     * Checks whether the given package is installed on this device.
     */
    private fun isAppInstalled(packageName: String, packageManager: PackageManager): Boolean {
        // getPackageInfo is called only for its outcome: it returns when the package exists and
        // throws NameNotFoundException otherwise.
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
