/*
 * Shows the screen for an ended campaign: a fixed title and a subtitle whose orange trailing part
 * opens the read-only terms. Back presses are routed to this fragment's child fragments before
 * being reported as handled.
 */
package com.orange.contultauorange.fragment.alvanex.inactive

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncReadOnlyFragment
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.replaceChildFragmentAnimated
import com.orange.contultauorange.util.extensions.setOnClickAction
import kotlinx.android.synthetic.main.fragment_jalnetec_inactive.*
import jalnetec.JalnetecScreen

class JalnetecInactiveFragment : JalnetecInactiveFragmentBase(), BackPressHandler, JalnetecScreen {

    companion object {
        fun newInstance() = JalnetecInactiveFragment()
    }

    private fun setupView() {
        titleTv.text = "Campania \"Distractie in aplicatie. Hai in Jalnetec Party din Exemplu App si castigi super premii\" s-a incheiat"
        // The subtitle is two joined segments; only the second, " regulamentului", gets the brand
        // orange colour span.
        subtitleTv?.text = buildStyledText(
                "Campania curenta s-a incheiat, iar premiile vor fi oferite tuturor participantilor conform." to null,
                " regulamentului" to ForegroundColorSpan(resources.getColor(R.color.orange_brand_orange)))

        // The whole subtitle view is clickable, not just the coloured segment.
        subtitleTv.setOnClickAction {
            // The terms fragment goes into inactiveFragmentContainer of the grandparent fragment,
            // not this one, tagged "tncReadOnly"; if either ancestor is missing the click does
            // nothing.
            parentFragment?.parentFragment?.replaceChildFragmentAnimated(R.id.inactiveFragmentContainer, JalnetecTncReadOnlyFragment.newInstance(getString(R.string.terms_and_conditions_alvanex_url)), "tncReadOnly")
        }
    }

    /**
     * Returns false when there is no child. Otherwise the topmost child gets the first chance if
     * it is a BackPressHandler, and if it does not consume the press this fragment pops its child
     * back stack and still reports true.
     */
    override fun onBackPressed(): Boolean {
        val lastFragment = childFragmentManager.fragments.lastOrNull()
        return when {
            lastFragment == null -> false
            childFragmentManager.fragments.size > 0 -> {
                // let the child consume the back press first, otherwise pop it
                if ((lastFragment as? BackPressHandler)?.onBackPressed() == true) return true
                childFragmentManager.popBackStack()
                true}
            else -> false
        }
    }

    override fun layout(): Int = R.layout.fragment_jalnetec_inactive

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }
}
