/*
 * Shows a Compose screen with two choices, and each choice sends the hosting
 * MainNavigationActivity to a different destination. The fromInvoices argument is set through
 * newInstance and read back by isFromInvoices. It decides both which layout is inflated and
 * whether onViewCreated configures the toolbar. Only when that argument is false does the fragment
 * wire the toolbar back icon to the activity's back handling and copy the title of the last child
 * fragment, if that fragment is Titled.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.billing.BillingFullScreenContainerFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.view.MainToolbarView

class BillingPayForFriendDecisionFragment : BaseFragment(), Titled,
  BackPressHandler {

  companion object {
    private const val FROM_INVOICES = "fromInvoices"

    fun newInstance(fromInvoices: Boolean = false): BillingPayForFriendDecisionFragment =
      BillingPayForFriendDecisionFragment().apply {
        arguments = Bundle().also {
          it.putBoolean(FROM_INVOICES, fromInvoices)
        }
      }
  }

  /**
   * Yields false when there is no arguments bundle or the key is absent.
   */
  private fun isFromInvoices(): Boolean = arguments?.getBoolean(FROM_INVOICES) ?: false

  override val title: String get() = getString(R.string.billing_title)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      if (isFromInvoices()) R.layout.fragment_compose_with_stack else R.layout.fragment_compose_with_toolbar,
      container,
      false
    )

    view.findViewById<ComposeView>(R.id.composeView)?.apply {
      // Disposes the composition when the view tree's lifecycle owner is destroyed, so it does not
      // outlive this fragment's view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Both callbacks do nothing when the host activity is not a MainNavigationActivity.
        BillingPayForFriendDecisionView(
          onOroClick = {
            (activity as? MainNavigationActivity)?.let {
              it.navigate(37, Bundle().apply {
                // Stores the enum ordinal rather than its name, so reordering Screen changes the
                // int sent here.
                putInt(
                  BillingFullScreenContainerFragment.Screen::class.java.name,
                  BillingFullScreenContainerFragment.Screen.PAY_FRIEND.ordinal
                )
              })
            }
          },
          onOrocClick = {
            (activity as? MainNavigationActivity)?.let {
              it.navigate(40)
            }
          }
        )
      }
    }

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!isFromInvoices()) {
      setupView()
      updateToolbarTitle()
    }
  }

  override fun onBackPressed(): Boolean {
    return false
  }

  fun setupView() {
    // Uses view!!, so it must run only after onCreateView has returned a view, and it throws if
    // the layout has no main toolbar.
    view!!.findViewById<MainToolbarView>(ViewIds.mainToolbar)!!.apply {
      setLeftBackIconVisibility(View.VISIBLE)
      setOnBackListener {
        activity?.onBackPressed()
      }
    }
  }

  private fun updateToolbarTitle() {
    // With no child fragments the index is -1, getOrNull returns null, and the title is left
    // unchanged.
    childFragmentManager.fragments.getOrNull(childFragmentManager.fragments.size - 1).let {
      if (it is Titled) {
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)
          ?.setTitle(it.title)
      }
    }
  }
}
