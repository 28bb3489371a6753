/*
 * Hosts the billing home screen. A Compose view draws from the fragment's view model, and each
 * navigation event that the view model posts is observed here. Each event becomes a full-screen
 * destination, a swap of the parent fragment's child, or a barcode modal. While the view exists, a
 * local broadcast receiver listens for number-change actions, resets the data to loading and asks
 * for a refresh. The receiver is registered when the view is created and removed when it is
 * destroyed.
 */
package com.orange.contultauorange.fragment.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.billing.history.BillingHistoryFragment
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendDecisionFragment
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.replaceChildFragmentWithDefaults
import com.orange.contultauorange.util.extensions.showModal

class BillingHomeFragment : BillingHomeHiltFragment(), Titled {

    /**
     * Scoped to this fragment, so it outlives view recreation, and the Compose content and every
     * observer below share this one instance.
     */
    private val viewModel: BillingViewModel by viewModels()
    private val autoDisposable = AutoDisposable()

    companion object {
        fun create(): BillingHomeFragment {
            return BillingHomeFragment()
        }

        // Each handler below acts only when testAndSet() on its flag returns false. LiveData hands
        // its latest value to every new observer, so this check is what keeps a recreated view
        // from acting on the same event a second time.
        private fun openDetailsScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            fragment.openFullScreen(BillingFullScreenContainerFragment.Screen.DETAILS)
        }

        private fun openPayScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            fragment.openFullScreen(BillingFullScreenContainerFragment.Screen.PAY)
        }

        private fun openPayForFriendScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            // Unlike the full-screen cases, this replaces the parent fragment's fragmentContainer
            // child, so it throws if this fragment has no parent fragment.
            fragment.requireParentFragment().replaceChildFragmentWithDefaults(R.id.fragmentContainer, BillingPayForFriendDecisionFragment.newInstance(true))
        }

        private fun openConfirmPaymentScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            fragment.openFullScreen(BillingFullScreenContainerFragment.Screen.CONFIRM_PAYMENT)
        }

        private fun openDelayPaymentScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            fragment.openFullScreen(BillingFullScreenContainerFragment.Screen.DELAY_PAYMENT)
        }

        private fun openHistoryScreen(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            fragment.requireParentFragment().replaceChildFragmentWithDefaults(R.id.fragmentContainer, BillingHistoryFragment.newInstance())
        }

        private fun showBarcodeModal(fragment: BillingHomeFragment, event: OneShotFlag) {
            if (event.testAndSet()) return
            // The as? cast passes null when the fragment is detached or its activity is not an
            // AppCompatActivity.
            showModal(fragment.activity as? AppCompatActivity, ModalFragment.ModalType.BARCODE)
        }
    }

    /**
     * Reads through getString, so the fragment must be attached to a context when the title is
     * read.
     */
    override val title: String get() = getString(R.string.billing_title)

    /**
     * Navigates only when the host is MainNavigationActivity; any other host makes this a no-op.
     * The screen is sent as its ordinal under the Screen class name key. The receiving side must
     * read it with that same key, and reordering the Screen constants changes which screen a given
     * ordinal opens.
     */
    private fun openFullScreen(screen: BillingFullScreenContainerFragment.Screen) {
        (activity as? MainNavigationActivity)?.also { activity ->
            activity.navigate(37, Bundle().apply {
                putInt(BillingFullScreenContainerFragment.Screen::class.java.name, screen.ordinal)
            })
        }
    }

    /**
     * Returns a ComposeView that fills its parent; all visible UI comes from HomeBillingView bound
     * to the view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(inflater.context as Context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setContent {
            HomeBillingView(viewModel)
        }

    }

    /**
     * Pairs with the registration in onViewCreated so the receiver does not stay registered past
     * the view; context is null-checked because the fragment may no longer have one here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.apply {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }

    }

    /**
     * Created along with the fragment, so the same receiver instance is registered and
     * unregistered across view recreations.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only these three actions trigger a refresh; any other action the filter lets through
            // is ignored.
            if (intent?.action == "MSIS DN_CHANGED_FROM_CRONOS_ACTION"
                || intent?.action == "MSISDN_CHANGED_FROM_HOME_ACTION"
                || intent?.action == "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"
            ) {
                // Publishing loading first lets the UI show a loading state until
                // refreshBillingData supplies new data.
                viewModel.data.value = SimpleResource.loading()
                viewModel.refreshBillingData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the fragment's lifecycle, not the view's lifecycle.
        autoDisposable.bind(lifecycle)

        // Registered per view. onDestroyView removes it, so each new onViewCreated registers it
        // again.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, BroadcastActions.createActionFilter())

        // Observers use viewLifecycleOwner, so they stop with the view and are attached afresh for
        // each new view.
        viewModel.details.observe(viewLifecycleOwner) { openDetailsScreen(this, it) }
        viewModel.pay.observe(viewLifecycleOwner) { openPayScreen(this, it) }
        viewModel.payFriend.observe(viewLifecycleOwner) { openPayForFriendScreen(this, it) }
        viewModel.delay.observe(viewLifecycleOwner) { openConfirmPaymentScreen(this, it) }
        viewModel.paymentDelay.observe(viewLifecycleOwner) { openDelayPaymentScreen(this, it) }
        viewModel.history.observe(viewLifecycleOwner) { openHistoryScreen(this, it) }
        viewModel.closeBanner.observe(viewLifecycleOwner) { showBarcodeModal(this, it) }
    }
}
