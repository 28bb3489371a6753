/*
 * Builds a developer screen showing build details and the current push token, selected ocn, OAuth
 * token, username, SSO id and email. onViewCreated calls setupView, which fills each entry row and
 * wires the actions: copying values, opening a logs list as a child fragment, wiping data through
 * DeveloperViewModel and closing the activity, or toggling a CPU stressor. onBackPressed pops that
 * child fragment before the screen itself.
 */
package com.orange.contultauorange.fragment.developer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.copyToClipboard
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.MainToolbarView
import push.PushTokenHelper

class DeveloperFragment : BaseDeveloperFragment(), BackPressHandler {

    companion object {
        /**
         * Held in the companion object, so one stressor is shared by every instance of this
         * fragment and keeps running after the screen is left or recreated; the switch reads its
         * state back in setupView.
         */
        private val cpuStresser = CpuStressor()

        fun create(): DeveloperFragment {
            return DeveloperFragment()
        }
    }

    private val viewModel: DeveloperViewModel by viewModels()

    override fun layout(): Int {
        return R.layout.fragment_developer
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {
        // The version name and code come from the installed package. The last argument tests a
        // fixed string: since "productionHms" contains "production" ignoring case, the label is
        // always Production.
        val ctx = requireContext()
        (view?.findViewById<View>(ViewIds.aboutDesc) as TextView).text = resources.getString(
                R.string.about_developer,
                ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName,
                ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode.toString(),
                if ("productionHms".contains("production", ignoreCase = true)) "Production" else "Development"
        )

        view?.findViewById<MainToolbarView>(ViewIds.toolbar)?.setOnBackListener {
            activity?.onBackPressed()
        }

        view?.findViewById<View>(ViewIds.fcmTokenLayout)?.run {
            findViewById<TextView>(ViewIds.entryTitleTv).text = "Push Token"
            findViewById<TextView>(ViewIds.entryTv).text = PushTokenHelper.getStoredToken(context)
        }


        view?.findViewById<View>(ViewIds.ocnLayout)?.run {
            // Picks the profile whose id matches the selected profile id. With no profile data or
            // no match, ocn is null and the row shows no value.
            val profiles = UserModel.getInstance().profilesData?.profiles?.firstOrNull {
                it.id == UserStateInfo.instance.selectedProfileId
            }
            val ocn = profiles?.ocn
            findViewById<TextView>(ViewIds.entryTitleTv).text = "Selected ocn"
            findViewById<TextView>(ViewIds.entryTv).text = ocn
        }

        view?.findViewById<View>(ViewIds.oauthTokenLayout)?.run {
            findViewById<TextView>(ViewIds.entryTitleTv).text = "Oauth Token"
            findViewById<TextView>(ViewIds.entryTv).text = TokenStore.getInstance().accessToken
        }

        view?.findViewById<View>(ViewIds.debugUserNameLayout)?.run {
            findViewById<TextView>(ViewIds.entryTitleTv).text = "Username"
            findViewById<TextView>(ViewIds.entryTv).text = UserModel.getInstance().userData?.username
        }

        view?.findViewById<View>(ViewIds.debugSsoIdLayout)?.run {
            findViewById<TextView>(ViewIds.entryTitleTv).text = "SSOId"
            findViewById<TextView>(ViewIds.entryTv).text = UserModel.getInstance().userData?.ssoId
        }

        view?.findViewById<View>(ViewIds.debugEmailLayout)?.run {
            findViewById<TextView>(ViewIds.entryTitleTv).text = "Email"
            findViewById<TextView>(ViewIds.entryTv).text = UserModel.getInstance().userData?.email
        }

        // Tapping an entry copies its value to the clipboard
        listOf(
                view?.findViewById<View>(ViewIds.fcmTokenLayout),
                view?.findViewById<View>(ViewIds.oauthTokenLayout),
                view?.findViewById<View>(ViewIds.debugUserNameLayout),
                view?.findViewById<View>(ViewIds.debugSsoIdLayout),
                view?.findViewById<View>(ViewIds.debugEmailLayout)
        ).forEach { item ->
            item!!.setOnClickAction {
                // Reads the row's text at tap time and passes the row title along with it. The
                // selected ocn row is not in this list, so it has no copy action.
                val value = item.findViewById<TextView>(ViewIds.entryTv).text.toString()
                val title = item.findViewById<TextView>(ViewIds.entryTitleTv)?.text?.toString()
                value.copyToClipboard(title, context)
            }
        }

        view?.findViewById<View>(ViewIds.debugLogsLayout)!!.setOnClickAction {
            replaceChildFragment(R.id.fragmentStack, LogsFragment.createInstance())
        }

        view?.findViewById<View>(ViewIds.clearCacheLayout)!!.setOnClickAction {
            // Wipes stored state through the view model, then finishes the activity rather than
            // leaving this screen showing data that was just cleared.
            viewModel.clearAllData()
            activity?.finish()
        }

        (view?.findViewById<View>(ViewIds.cpuStresserSwitch) as SwitchCompat).isChecked = cpuStresser.isRunning
        (view?.findViewById<View>(ViewIds.cpuStresserSwitch) as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // isChecked is set before this listener is attached, so restoring the shared
                // stressor's state does not call start or stop.
                cpuStresser.start()
            } else {
                cpuStresser.stop()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onBackPressed(): Boolean {
        // When a child fragment such as the logs list is present, the press pops it, hides the
        // toolbar's right custom layout and returns true. With none, it returns false and leaves
        // the press to the caller.
        if (childFragmentManager.fragments.size > 0) {
            childFragmentManager.popBackStack()
            val toolbarLayout = (view?.findViewById<View>(ViewIds.toolbar) as MainToolbarView)
                    .findViewById<RelativeLayout>(ViewIds.rightCustomLayout)
            toolbarLayout.hide()
            return true
        }
        return false
    }
}
