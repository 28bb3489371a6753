/*
 * Screen shown after a failed jalnetec attempt. It offers one way out: it takes the user back to
 * the jalnetec home entry on the parent back stack and then broadcasts a JalnetecStateF event
 * through RxBusHelper. The continue button and the back key both lead there.
 */
package com.orange.contultauorange.fragment.alvanex.home

import android.os.Bundle
import android.view.View
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.setOnClickAction
import jalnetec.JalnetecStateF
import jalnetec.RxBusHelper

class JalnetecFailFragment : BaseFragment(), BackPressHandler {

    companion object {

        fun createInstance(): JalnetecFailFragment {
            return JalnetecFailFragment()
        }
    }

    override fun layout(): Int = R.layout.jalnetec_fail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Runs from onViewCreated, so requireView has a view to return at this point.
        requireView().findViewById<View>(ViewIds.continueButton)!!
            .setOnClickAction {
                returnToHome()
            }
    }

    /**
     * Back behaves exactly like the continue button, and returning true reports the press as
     * handled by this fragment.
     */
    override fun onBackPressed(): Boolean {
        returnToHome()
        return true
    }

    private fun returnToHome() {
        // This pops back to the jalnetec home entry first and only then sends the state event.
        popParentBackStackTo("alvanex::home")
        RxBusHelper.send(JalnetecStateF())
    }
}
