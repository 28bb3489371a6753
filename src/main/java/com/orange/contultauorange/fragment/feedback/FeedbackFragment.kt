package com.orange.contultauorange.fragment.feedback

import android.os.Bundle
import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Feedback form of the account site; the bug report variant opens the problem report form.
 */
class FeedbackFragment : WebWrapperFragment() {
    override val url: String
        get() = if (arguments?.getBoolean(KEY_BUG_REPORT) == true)
            "https://www.provider.example/myaccount/feedback/raporteaza-problema"
        else
            "https://www.provider.example/myaccount/feedback"

    override val title: String
        get() = "Feedback"

    companion object {
        private const val KEY_BUG_REPORT = "isBugReport"

        fun newInstance(isBugReport: Boolean, extras: Bundle?): FeedbackFragment {
            return FeedbackFragment().apply {
                arguments = Bundle(extras ?: Bundle()).apply { putBoolean(KEY_BUG_REPORT, isBugReport) }
            }
        }
    }
}
