/*
 * Shows a web page whose URL comes from the arguments, falling back to a fixed default address,
 * with an empty title so the wrapper uses page titles. Back behaviour depends on whether the
 * access token expires soon, and pausing on an invoice download page sets a flag so the next
 * resume pops this screen off the navigation stack.
 */
package com.orange.contultauorange.fragment.web

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.orange.contultauorange.global.TokenStore
import app.deeplink.FragmentNavigation

class GenericWebFragment : WebWrapperFragment() {
    override val url: String
        get() {
            // Both a present bundle and a non-null string are required before the argument is
            // used.
            return if (arguments != null && requireArguments().getString(KEY_URL) != null) {
                requireArguments().getString(KEY_URL)!!
            } else {
                "https://www.provider.example/"
            }
        }

    override val title: String
        get() = ""

    private var downloadPending: Boolean = false

    override fun onBackPressed(): Boolean {
        // With a token about to expire, back either goes back in the web history or finishes the activity
        return if (TokenStore.getInstance().isAccessTokenExpiringSoon()) {
            // With no web history to go back through, the activity is finished; back is reported
            // as handled either way.
            if (!super.onBackPressed()) {
                activity?.finish()
            }
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        val url = url
        // Remember that an invoice download was opened, so the screen is closed on return
        if (url.contains("invoice/download")) {
            downloadPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The pop only happens when the hosting activity implements the navigation interface.
        if (downloadPending && activity is FragmentNavigation) {
            // Posting defers the pop until after onResume has finished.
            Handler(Looper.getMainLooper()).post { navigateBackAfterDownload(this@GenericWebFragment) }
        }
    }

    private fun navigateBackAfterDownload(webFragment: GenericWebFragment) {
        // Any exception thrown while popping is ignored.
        try {
            (webFragment.activity as FragmentNavigation).pop()
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String): GenericWebFragment {
            return GenericWebFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                }
            }
        }
    }
}
