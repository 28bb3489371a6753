/*
 * Shows the outcome of adding a service: an error title, icon and message when an error string was
 * passed, otherwise a success title picked by subscriber category. The three inputs are written as
 * string arguments by newInstance and read back in onViewCreated, which also resets the
 * AddServiceViewModel it shares with the parent fragment. The become-admin prompt appears only
 * when a profile id is present. Both the back press and the continue button leave through the
 * activity.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.isVisible
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible

class AddServiceResultFragment : AddServiceResultFragmentBase(), BackPressHandler {
    /**
     * Always consumes the back press: it hides the keyboard and pops the current screen through
     * MainNavigationActivity. If the activity is of another type, only the keyboard is hidden.
     */
    override fun onBackPressed(): Boolean {
        activity?.hideKeyboard()
        (activity as? MainNavigationActivity)?.pop()
        return true
    }

    override fun layout() = R.layout.fragment_add_service_result

    /**
     * Scoped to the parent fragment, so this state is shared with any other fragment that requests
     * the view model from the same parent.
     */
    private val viewModel: AddServiceViewModel by viewModels({ requireParentFragment() })
    /**
     * The VOICE default is overwritten in onViewCreated. With no TYPE argument it becomes null,
     * and the success title is then empty.
     */
    private var category: SubscriberMsisdnCategory? = SubscriberMsisdnCategory.VOICE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.clearState()
        // valueOf needs the stored string to match a constant name exactly, or it throws.
        category = arguments?.getString(TYPE)?.let(SubscriberMsisdnCategory::valueOf)
        val profileId = arguments?.getString(PROFILE_ID)
        val error = arguments?.getString(ERROR)
        if (error != null) {
            view.findViewById<TextView>(ViewIds.titleTv)!!.text = "A intervenit o eroare"
            view.findViewById<ImageView>(ViewIds.visual)!!.setImageResource(R.drawable.ic_jalnetec_error)
            view.findViewById<TextView>(ViewIds.subtitleTv)!!.text = error
        } else {
            view.findViewById<TextView>(ViewIds.titleTv)!!.text = when (category) {
                SubscriberMsisdnCategory.VOICE -> "Pachetul tau mobil a fost adaugat cu succes"
                SubscriberMsisdnCategory.INTERNET -> "Pachetul tau de internet a fost adaugat cu succes"
                SubscriberMsisdnCategory.TV -> "Pachetul tau de TV a fost adaugat cu succes"
                else -> ""
            }
        }
        view.findViewById<View>(ViewIds.continueButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }
        view.findViewById<View>(ViewIds.adminLayout)!!.let {
            it.setVisible(!profileId.isNullOrEmpty())
            // With the admin prompt hidden, the separator is pushed down by a third of the screen
            // height, for example 640 px on a display 1920 px tall.
            if(!it.isVisible()) view.findViewById<View>(ViewIds.separator)!!.setMargins(0, (resources.displayMetrics.heightPixels / 3), 0, 0)
        }

        view.findViewById<View>(ViewIds.becomeAdminButton)!!.setOnClickAction {
            // 22 opens the become-admin screen
            (activity as? MainNavigationActivity)?.navigate(
                22,
                bundleOf("followUpToAdd" to true, "profileId" to profileId)
            )
        }
    }

    companion object {
        fun newInstance(
            type: SubscriberMsisdnCategory,
            error: String? = null,
            profileId: String? = null
        ) = AddServiceResultFragment().apply {
            // bundleOf accepts the null error and profileId, so getString returns null for them
            // later, and that selects the success branch and hides the admin prompt.
            arguments = bundleOf(TYPE to type.toString(), ERROR to error, PROFILE_ID to profileId)
        }

        const val PROFILE_ID = "profile_id"
        const val TYPE = "type"
        const val ERROR = "error"
    }
}
