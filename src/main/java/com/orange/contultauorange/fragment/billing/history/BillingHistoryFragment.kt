/*
 * Hosts the billing history screen: a Compose view driven by BillingHistoryViewModel, over a child
 * fragment stack. The filter screen is pushed by openFilter and bill details by the view model's
 * detail click event. Back presses pop that stack. Each back stack change asks the parent
 * container to refresh its toolbar, which reads title from the topmost child.
 */
package com.orange.contultauorange.fragment.billing.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels

import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.details.BillingDetailsFragment
import com.orange.contultauorange.fragment.billing.history.filter.BillingHistoryFilterFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseContainerFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.addChildFragment

class BillingHistoryFragment : BillingHistoryHiltFragment(), Titled, BackPressHandler {

    companion object {
        fun newInstance() = BillingHistoryFragment()
    }

    // ================================================================================================================
    // viewModel
    // ================================================================================================================

    private val viewModel: BillingHistoryViewModel by viewModels()
    /**
     * Kept as one instance so the same listener object can be removed and re-added in
     * onViewCreated.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { popParentStack() }

    // ================================================================================================================
    // view
    // ================================================================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_compose_with_stack,
            container,
            false
        )

        // The safe call means a layout without composeView returns the inflated view with no
        // content set.
        view.findViewById<ComposeView>(R.id.composeView)?.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it survives
            // temporary detaches but ends when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BillingHistoryView(viewModel)
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // title depends on the topmost child, so every child back stack change asks the parent
        // container to refresh its toolbar.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        // Removing first stops the listener from being registered twice when the view is recreated
        // while childFragmentManager lives on.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        // LiveData hands its latest value to each new observer. The OneShotFlag check in
        // onDetailClickEvent stops a recreated view from reopening details.
        viewModel.detailClickEvent.observe(viewLifecycleOwner) { onDetailClickEvent(it) }
    }

    /**
     * Uses the last fragment in the child list, so the newest pushed screen supplies the title
     * when it implements Titled. With no children, the fixed text is used.
     */
    override val title: String get() {
        return when (val fragment = childFragmentManager.fragments.lastOrNull()) {
            is Titled -> fragment.title
            else -> "Istoricul facturilor mele"
        }
    }

    /**
     * Returns true to mark the press consumed whenever any child fragment exists. With none, it
     * returns false so the caller handles it.
     */
    override fun onBackPressed(): Boolean {
        if (childFragmentManager.fragments.isNotEmpty()) {
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    /**
     * Exposed
     */
    fun getChildFragmentCount(): Int = childFragmentManager.fragments.size

    fun openFilter() {
        addChildFragment(R.id.childFragmentStack, BillingHistoryFilterFragment.newInstance(false))
    }


    /**
     * Utils
     */

    // ================================================================================================================
    // eventLiveData observers
    // ================================================================================================================

    private fun onDetailClickEvent(flag: OneShotFlag) {
        // When testAndSet() returns true the event is dropped. Otherwise a details fragment is
        // added to the child stack.
        if (flag.testAndSet()) return
        addChildFragment(
            R.id.childFragmentStack,
            BillingDetailsFragment.newInstance(true)
        )
    }

    /**
     * Does nothing when the parent is not a BaseContainerFragment.
     */
    private fun popParentStack() {
        (parentFragment as? BaseContainerFragment)?.updateToolbar()
    }
}
