/*
 * Shows one notification passed in through fragment arguments: its date and time, its HTML body in
 * a WebView, and one button per action, up to the number of buttons the layout holds. newInstance
 * packs the notification into the arguments bundle. onViewCreated reads it back and calls
 * showNotification, which fills the views and then calls prepareActions. Clicking an action parses
 * its href as a deep link. If the notification names another known profile, it switches the
 * selected subscriber through the activity-scoped view model and a local broadcast. It then starts
 * the activity from the link.
 */
package com.orange.contultauorange.fragment.notifications.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.notifications.NotificationsViewModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.util.DeepLinkIntents
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.Logger
import push.DateFormatter
import kotlin.math.min

class NotificationDetailsFragment : NotificationDetailsFragmentBase() {

    /**
     * Scoped to the host activity, so the subscriber selection made here goes to the view model
     * instance the activity's other fragments share.
     */
    private val viewModel by activityViewModels<NotificationsViewModel>()

    /**
     * Stays null until onViewCreated reads the arguments; showNotification does nothing while it
     * is null.
     */
    private var notification: NotificationDTO? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the key that newInstance writes; a fragment created without it shows an empty
        // screen.
        notification = arguments?.getParcelable(ARG_NOTIFICATION)
        showNotification()
    }

    fun showNotification() {
        notification?.let {
            view?.findViewById<TextView>(R.id.ntfsDetailDate)?.text = DateFormatter.formatDate(it.createdAt, resources.getString(R.string.today))
            view?.findViewById<TextView>(R.id.ntfsDetailTime)?.text = DateFormatter.formatTime(it.createdAt)
            // A null body loads an empty page; with a null base URL, relative links in the HTML
            // have no base to resolve against.
            view?.findViewById<WebView>(R.id.ntfsDetailWebview)?.loadDataWithBaseURL(null, it.body
                ?: "", "text/html", "utf-8", null)
            prepareActions(it)
        }
    }

    private fun prepareActions(notificationDTO: NotificationDTO) {
        val actions = notificationDTO.actions

        // Resets every child, not only Buttons, to the default style and hides it, so buttons from
        // an earlier call do not stay visible or orange. Non-Button children get the background
        // but no text color.
        view?.findViewById<LinearLayout>(R.id.actionsContainer)?.children?.iterator()?.let {
            for (action in it) {
                action.setBackgroundResource(R.drawable.rounded_coners_black_stroke)
                (action as? Button)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_black))
                action.hide()
            }
        }
        val btnCount = view?.findViewById<LinearLayout>(R.id.actionsContainer)?.children?.filterIsInstance<Button>()?.count()
            ?: 0
        // Caps visible buttons at whichever runs out first: 3 buttons and 5 actions give 3, 3
        // buttons and 1 action give 1, and null actions give 0.
        val nrOfVisibility = min(btnCount, actions?.size ?: 0)

        // The last visible action button gets the highlighted style
        if (nrOfVisibility > 0) {
            // Uses index nrOfVisibility-1, so with 2 visible buttons the second one gets the
            // orange style.
            view?.findViewById<LinearLayout>(R.id.actionsContainer)?.children?.filterIsInstance<Button>()
                ?.toList()
                ?.getOrNull(nrOfVisibility-1)?.apply {
                    setBackgroundResource(R.drawable.rounded_coners_orange_stroke)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_brand_orange))
                }
        }

        view?.findViewById<LinearLayout>(R.id.actionsContainer)?.children
            ?.filterIsInstance<Button>()
            ?.take(nrOfVisibility)?.withIndex()?.iterator()?.let {
                // take keeps layout order from the first button, so each button's index matches
                // the action it shows.
                for ((index, button) in it) {
                    button.show()
                    button.text = actions?.get(index)?.title
                    val url = actions?.get(index)?.href
                    button.setOnClickAction {
                        url?.let { url ->
                            DeepLinkIntents.parseDeepLink(url, false)?.also {
                                // The profile switch needs four things: a non-empty profileId, a
                                // matching entry in profilesData, an id different from the
                                // selected one, and a subscriber number for it. If any is missing,
                                // the link opens under the current selection.
                                notificationDTO.profileId?.takeIf{ it.isNotEmpty() }?.also {
                                    val clickedProfile = UserModel.getInstance().profilesData?.profiles?.find {
                                        it.id == notificationDTO.profileId
                                    }
                                    if (clickedProfile != null) {
                                        if (clickedProfile.id != UserStateInfo.instance.selectedProfileId) {
                                            Logger.logVerbose("UserStateInfo", "Profile changed from notification")
                                            val clickedProfileSubscriberPhone = UserModel.getInstance().subcribersMsisdns.find {
                                                it.profileId == clickedProfile.id
                                            }
                                            if (clickedProfileSubscriberPhone != null) {
                                                // Runs before startActivity below, so the selection
                                                // and broadcast are already sent when the target
                                                // screen starts.
                                                viewModel.selectSubscriber(clickedProfileSubscriberPhone)
                                                context?.let { context ->
                                                    LocalBroadcastManager.getInstance(context)
                                                        .sendBroadcast(Intent("MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"))
                                                }
                                            }
                                        }
                                    }
                                }
                                // Any exception from starting the activity, such as having no
                                // activity to handle the intent, is swallowed, and the click then
                                // has no visible effect.
                                try {
                                    startActivity(it)
                                } catch (e: Exception) {}
                            }
                        }
                    }
                }
            }
    }

    companion object {
        private const val ARG_NOTIFICATION = "notif_arg"

        /**
         * Creates the fragment with the notification stored under ARG_NOTIFICATION for
         * onViewCreated to read.
         */
        fun newInstance(notificationDTO: NotificationDTO) = NotificationDetailsFragment().also {
            it.arguments = Bundle().apply { putParcelable(ARG_NOTIFICATION, notificationDTO) }
        }
    }

    /**
     * Supplies the layout whose ids (date, time, webview, actionsContainer) the methods above look
     * up.
     */
    override fun layout() = R.layout.fragment_notification_details
}
