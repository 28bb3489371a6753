/*
 * Hosts one billing screen, chosen by a Screen ordinal in its arguments, and keeps the toolbar
 * title in step with the child fragment on top. onViewCreated registers a back-stack listener and
 * then posts the insertion of the first child, but only when the child manager holds no fragments
 * yet, so children restored by the system are kept. Each back-stack change retitles the toolbar
 * from the top child when it is Titled. onBackPressed offers the press to the top child first and
 * then pops the child back stack.
 */
package com.orange.contultauorange.fragment.billing

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.billing.details.BillingDetailsFragment
import com.orange.contultauorange.fragment.billing.payment.card.BillingCardPaymentFragment
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentFragment
import com.orange.contultauorange.fragment.billing.payment.confirm.result.BillingConfirmPaymentResultFragment
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentFragment
import com.orange.contultauorange.fragment.billing.payment.delay.result.BillingDelayPaymentResultFragment
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.view.MainToolbarView

class BillingFullScreenContainerFragment : BillingFullScreenHiltFragment(), BackPressHandler {

    /**
     * A single listener instance lets the remove-then-add in onViewCreated match the same object,
     * so repeated view creation never registers it twice.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateToolbarTitle() }

    private fun createScreenFragment(): Fragment? {
        // The ordinal is read under the Screen class name. A missing key yields -1, and getOrNull
        // turns that, or any value past the last constant, into null, so no child is created. For
        // example, 2 maps to PAY_FRIEND.
        val screenFragment: BaseFragment? = when (arguments?.getInt(Screen::class.java.name, -1)?.let { Screen::class.java.enumConstants?.getOrNull(it) }) {
            Screen.DETAILS -> BillingDetailsFragment.newInstance()
            Screen.PAY -> BillingCardPaymentFragment.newInstance()
            Screen.PAY_FRIEND -> BillingPayForFriendFragment.newInstance()
            Screen.DELAY_PAYMENT -> BillingDelayPaymentFragment.newInstance()
            Screen.DELAY_PAYMENT_RESULT -> BillingDelayPaymentResultFragment.newInstance()
            Screen.CONFIRM_PAYMENT -> BillingConfirmPaymentFragment.newInstance()
            Screen.CONFIRM_PAYMENT_RESULT -> BillingConfirmPaymentResultFragment.create()
            else -> null
        }
        return screenFragment as? Fragment
    }

    private fun updateToolbarTitle() {
        (childFragmentManager.fragments.getOrNull(childFragmentManager.fragments.size - 1) as? Titled)?.let {
            view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setTitle(it.title)
        }
    }

    fun setupToolbar() {
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setLeftBackIconVisibility(View.VISIBLE)
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnBackListener { activity?.onBackPressed() }
    }

    /**
     * With two or more children, the press is always consumed: either the top child handles it or
     * one entry is popped. With one child, the press is consumed only if that child handles it.
     * With none it returns false, leaving the activity to act.
     */
    override fun onBackPressed(): Boolean {
        val targetFragment = childFragmentManager.fragments.lastOrNull() ?: return false
        return if (childFragmentManager.fragments.size > 1) {
            if (targetFragment is BackPressHandler && (targetFragment as BackPressHandler).onBackPressed()) {
                return true
            }
            childFragmentManager.popBackStack()
            true
        } else {
            childFragmentManager.fragments.size == 1 && targetFragment is BackPressHandler && (targetFragment as BackPressHandler).onBackPressed()
        }
    }

    override fun layout(): Int = R.layout.fragment_billing_payment_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        // Posting defers the insertion until after the view is laid out. The emptiness check stops
        // a second copy being added after the fragment manager has restored its children.
        view.post {
            if (childFragmentManager.fragments.isEmpty()) {
                createScreenFragment()?.let { fragment ->
                    replaceChildFragment(R.id.fragmentContainer, fragment, "billing::home")
                }
            }
        }
        setupToolbar()
        // Sets the title for any children already present. Later changes arrive through
        // backStackListener.
        updateToolbarTitle()
    }

    @Keep
    enum class Screen {
        DETAILS,
        PAY,
        PAY_FRIEND,
        DELAY_PAYMENT,
        DELAY_PAYMENT_RESULT,
        CONFIRM_PAYMENT,
        CONFIRM_PAYMENT_RESULT
    }

    companion object BillingFullScreenContainerFactory {
        /**
         * The bundle should carry a Screen ordinal under Screen::class.java.name, or the container
         * stays empty.
         */
        fun createWithArguments(bundle: Bundle?) = BillingFullScreenContainerFragment().apply { arguments = bundle }
    }
}
