/*
 * Shown for accounts whose brand resolves to TKR. The main button launches the installed TKR app
 * or opens its store page. The logout button clears cookies, starts the logout call with callbacks
 * that do nothing, and returns to EntryActivity at once without waiting for the result.
 */
package com.orange.contultauorange.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.LogoutHelper
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.common.LoadingButton
import store.StoreLinks

/**
 * Redirect screen to open or download the TKR app.
 */
class TKRRedirectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tkr_redirect)

        findViewById<TextView>(ViewIds.tkrLogoutButton).setOnClickAction {
            // clear cookies and call logout api
            LogoutHelper.clearCookies()
            // The outcome is ignored, so the redirect below happens whether logout succeeds or
            // fails.
            LogoutHelper.logoutUser(this, object : LogoutHelper.LogoutCallBack {
                override fun onLogoutSuccess() = Unit
                override fun onLogoutFailed() = Unit
            })

            // redirect to EntryActivity
            redirectToEntry(this)
        }

        setupTkrButton()
    }

    private fun redirectToEntry(from: FragmentActivity) {
        startActivity(Intent(from, EntryActivity::class.java))
        from.finish()
    }

    private fun setupTkrButton() {
        // The button is wired only if a package manager is available.
        packageManager?.let { packageManager ->
            findViewById<LoadingButton>(ViewIds.tkrRedirectButton).setOnClickAction {
                // Returns null when the app is not installed, which leads to the store fallback.
                packageManager.getLaunchIntentForPackage("ro.telekomfix.myaccount")?.let {
                    startActivity(it)
                } ?: run {
                    openTkrWebsiteFromCallback()
                }
            }
        }
    }

    private fun openTkrWebsiteFromCallback() {
        // if there is no activity to handle the package link, fall back to the store id link
        try {
            startActivity(Intent(Intent.ACTION_VIEW, StoreLinks.forPackage("ro.telekomfix.myaccount")))
        } catch (e: ActivityNotFoundException) {
            // This second attempt is not wrapped in a try block.
            startActivity(Intent(Intent.ACTION_VIEW, StoreLinks.forStoreId("C104740155")))
        }
    }

}
