package com.orange.contultauorange.fragment.alvanex.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.setOnClickAction
import jalnetec.JalnetecStateF
import jalnetec.RxBusHelper

/**
 * Shown when a prize has been claimed (an option activated on a chosen number, or a physical
 * prize with its delivery address). The text follows the prize type; continue and back both
 * return to the game home, which then reloads.
 */
class JalnetecSuccessFragment : BaseFragment(), BackPressHandler {

    companion object {
        private const val PRIZE_TYPE = "prizeType"

        /** prizeType is a JalnetecPrizeType value, for example JalnetecPrizeType.OPTION.value. */
        fun newInstance(prizeType: String): JalnetecSuccessFragment =
            JalnetecSuccessFragment().apply {
                arguments = Bundle().apply { putString(PRIZE_TYPE, prizeType) }
            }
    }

    override fun layout(): Int = R.layout.jalnetec_success_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.descriptionTv)?.text =
            when (arguments?.getString(PRIZE_TYPE)) {
                JalnetecPrizeType.OPTION.value -> getString(R.string.jalnetec_redeem_success_option)
                JalnetecPrizeType.PHYSICAL.value -> getString(R.string.jalnetec_redeem_success_physical)
                else -> getString(R.string.jalnetec_redeem_success)
            }
        view.findViewById<View>(ViewIds.continueButton)?.setOnClickAction { returnToHome() }
    }

    override fun onBackPressed(): Boolean {
        returnToHome()
        return true
    }

    private fun returnToHome() {
        popParentBackStackTo("alvanex::home")
        RxBusHelper.send(JalnetecStateF())
    }
}
