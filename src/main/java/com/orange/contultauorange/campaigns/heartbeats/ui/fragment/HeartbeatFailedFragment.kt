/*
 * Screen shown when a recording fails; it passes its failed-record content and footer layouts to
 * the template parent, which inflates them into its stubs. Its view model comes from the injected
 * factory in onActivityCreated and is scoped to this fragment.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import com.orange.contultauorange.campaigns.heartbeats.ui.TemplateFragment
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.listener.BpmResultListener
import javax.inject.Inject

class HeartbeatFailedFragment : TemplateFragment(), BpmResultListener {

    companion object {
        fun newInstance(): HeartbeatFailedFragment {
            return HeartbeatFailedFragment()
        }
    }

    /**
     * Must be injected before onActivityCreated runs, or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HeartbeatsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses this fragment as the owner, so the view model is not shared with the activity or
        // other fragments.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[HeartbeatsViewModel::class.java]
    }

    override fun contentLayout(): Int {
        return R.layout.fragment_campaigns_myheartbeats_record_failed
    }

    override fun footerLayout(): Int {
        return R.layout.fragment_campaigns_myheartbeats_record_failed_footer
    }


}
