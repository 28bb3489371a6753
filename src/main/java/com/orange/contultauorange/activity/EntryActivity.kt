package com.orange.contultauorange.activity

import app.analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import brand.BrandKeyResolver
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.viewmodel.VersionCheckResult
import com.orange.contultauorange.viewmodel.VersionCheckViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.IntentFactory

/**
 * First activity.
 * Checks the app version using VersionCheckViewModel and either displays explanations and links to download the
 * (mandatory) update or forwards to the appropriate activity, based on whether the user is logged in or not.
 */
@AndroidEntryPoint
class EntryActivity : Hilt_EntryActivity() {

    private val versionViewModel by viewModels<VersionCheckViewModel>()

    /**
     * Logged in with brand key "tkr" goes to the redirect screen, any other logged-in user goes to
     * MainActivity, and anyone else goes to AuthActivity.
     */
    private fun resolveNextActivity(): Class<*> {
        return if (TokenStore.getInstance().isLoggedIn) {
            // Determine correct route
            when { BrandKeyResolver.resolve(TokenStore.getInstance().accessToken) == "tkr" -> TKRRedirectActivity::class.java
                else -> MainActivity::class.java
            }
        } else {
            AuthActivity::class.java
        }
    }

    private fun proceedToNextScreen() {
        // hide update layouts in case chosen through "Later"
        findViewById<RelativeLayout>(ViewIds.recommendedUpdateView)?.let {
            it.hide()
        }
        findViewById<RelativeLayout>(ViewIds.mandatoryUpdateView)?.let {
            it.hide()
        }

        findViewById<ProgressBar>(ViewIds.splashScreenProgressBar)?.let {
            it.show()
        }

        val nextActivityClass = resolveNextActivity()
        // The destination intent is built from the launching intent.
        startActivity(IntentFactory.createIntent(intent, this, nextActivityClass))
        // With no transition animation, the hand-off from this screen is not visible.
        overridePendingTransition(0, 0)
        // Finishing removes this screen from the back stack, so back never returns to the version
        // check.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry)

        Analytics.trackEvent("Launch")

        val updateButtons = listOf(
            findViewById<RelativeLayout>(ViewIds.mandatory_download_button),
            findViewById(ViewIds.recommended_download_button)
        )

        updateButtons.forEach {
            it.setOnClickAction {
                // Both download buttons open the store listing for this app's own package.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.setPackage("com.android.vending")
                startActivity(goToMarket)
            }
        }

        // Only the recommended view has "Later"; the mandatory view offers no way to continue.
        findViewById<TextView>(ViewIds.recommended_later_button).setOnClickAction { proceedToNextScreen() }

        // Observed with the activity lifecycle, so results are not delivered to a destroyed
        // activity.
        versionViewModel.versionCheckResult.observe(this, { handleVersionCheck(it) })

        versionViewModel.checkVersion()
    }

    private fun handleVersionCheck(result: VersionCheckResult?) {
        // the version check has finished, hide the progress bar
        findViewById<ProgressBar>(ViewIds.splashScreenProgressBar)?.let {
            it.hide()
        }

        when (result) {
            VersionCheckResult.UPDATE_NOT_NEEDED -> proceedToNextScreen()
            VersionCheckResult.UPDATE_RECOMMENDED -> {
                // if more than 3 days have passed from the last time this version was displayed, show it again
                if (versionViewModel.getDaysSinceDisplayed() > 3) {
                    findViewById<RelativeLayout>(ViewIds.recommendedUpdateView)?.let {
                        it.show()
                    }
                    versionViewModel.saveVersionDisplayedDate()
                }
                // if 3 days haven't passed yet, show the next screen immediately
                else proceedToNextScreen()
            }
            // Mandatory update: nothing moves on, so the user stays on this screen.
            VersionCheckResult.UPDATE_NEEDED -> {
                findViewById<RelativeLayout>(ViewIds.mandatoryUpdateView)?.let {
                    it.show()
                }
                versionViewModel.saveVersionDisplayedDate()
            }
            // No result yet: only the progress bar is hidden.
            null -> Unit
        }
    }
}
