/*
 * Shown after an account is created, it displays welcome text built from the email passed to
 * newInstance and records analytics events. It offers two actions: going back to login through
 * AuthActivity, or opening an email app. To open an email app it finds the activities that handle
 * a mailto SENDTO intent and takes the launch intents of at most five of their packages. It then
 * shows a chooser with the first intent as target and the rest as initial intents.
 */
package com.orange.contultauorange.fragment.authentication

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.setOnClickAction

class SignUpCompleteFragment : BaseFragment() {

    /**
     * Set in onCreate from the "email" argument. If it is null, formatting renders it as the text
     * "null" in the welcome message.
     */
    var email: String? = null

    companion object {
        fun newInstance(email: String?): SignUpCompleteFragment {
            val fragment = SignUpCompleteFragment()
            val arguments = Bundle()

            arguments.putString("email", email)
            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        email = arguments?.getString("email")
    }

    override fun layout(): Int {
        return R.layout.fragment_sign_up_welcome
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both events are recorded every time the view is created, so a recreated view records
        // them again.
        Analytics.trackAction("NewAccount_ValidatedSMS")
        Analytics.trackAction("NewAccount_ConfirmEmail")

        val emailSpecialInformationTV = requireView().findViewById<TextView>(ViewIds.welcomeDescriptionTv)
        emailSpecialInformationTV!!.text = getString(R.string.welcome_text, email)

        // The safe cast means the login screen only opens when the host is AuthActivity. Under any
        // other host the click only records the event.
        requireView().findViewById<View>(ViewIds.welcomeLoginButton)!!.setOnClickAction() {
            Analytics.trackAction("NewAccount_Login")
            (activity as? AuthActivity)?.showLogin()
        }

        requireView().findViewById<View>(ViewIds.welcomeValidateButton)!!.setOnClickAction() {
            Analytics.trackAction("NewAccount_ConfirmEmailButton")

            // Any exception from building or launching the chooser is caught and printed instead
            // of being propagated.
            try {
                openEmailApp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun openEmailApp() {
        // The cap is applied to the query results before filtering, so skipped packages lower the
        // count rather than being replaced. For example, five results that include the excluded
        // package give at most four intents.
        val LIMIT = 5

        val targetedShareIntents = ArrayList<Intent?>()
        val prebuildEmailIntent = Intent(Intent.ACTION_SENDTO)
        prebuildEmailIntent.data = Uri.parse("mailto:") // only email apps should handle this
        prebuildEmailIntent.putExtra(Intent.EXTRA_EMAIL, "")
        prebuildEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "")

        val manager = requireActivity().packageManager
        // The query only finds packages that handle mailto. The intents actually offered are each
        // package's launcher intent, so the chosen app opens at its main screen, not at a compose
        // screen.
        val resInfo = manager.queryIntentActivities(prebuildEmailIntent, PackageManager.MATCH_ALL)
        for (resolveInfo in resInfo.take(LIMIT)) {
            val packageName = resolveInfo.activityInfo.packageName
            // Don't show Paypal option
            if ("com.paypal.android.p2pmobile".equals(packageName, ignoreCase = true)) {
                continue
            }
            // Packages that have no launch intent are skipped.
            val intent = manager.getLaunchIntentForPackage(packageName) ?: continue
            targetedShareIntents.add(intent)
        }
        // The first intent is removed from the list and used as the chooser target, so it does not
        // appear again among the initial intents. For example, three intents give one target and
        // two initial intents. With an empty list nothing is shown.
        if (targetedShareIntents.size > 0) {
            // create a chooser from the first Intent in the list, then add the others.
            var chooserIntent: Intent = Intent.createChooser(targetedShareIntents.removeAt(0),
                    "Selecteaza aplicatia de email:")
            // Add all the remaining Intents as an array
            if (targetedShareIntents.size > 0) {
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toTypedArray<Parcelable?>()
                )
            }
            try {
                startActivity(chooserIntent)
            } catch (e: Exception) {
            }
        }
    }
}
