/*
 * Hosts a stack of child fragments in its own child fragment manager and keeps the shared
 * MainToolbarView in step with that stack. onViewCreated ties the disposable to the view
 * lifecycle, registers a listener that reruns updateToolbar on each back-stack change, adds the
 * initial fragment once, and feeds badge and subtitle updates into the toolbar. Back presses reach
 * onBackPressed: the top child gets the first chance, then the container pops its own stack or, at
 * the root, asks the activity to pop.
 */
package com.orange.contultauorange.fragment.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.viewmodel.NavigationViewModel
import network.ConnectivityChecker
import jalnetec.JalnetecStateD
import jalnetec.RxBusHelper

abstract class BaseContainerFragment : HiltBaseContainerFragment(), BackPressHandler, Refreshable {

    /**
     * Added only when the child manager holds no fragments, so restored children are kept; null
     * adds nothing.
     */
    abstract val initialFragment: Fragment?
    abstract val isBackEnabled: Boolean
    /**
     * Back-stack entry name for the initial fragment's transaction.
     */
    abstract val containerTag: String?
    abstract val isSubtitleVisible: Boolean

    protected val navigationViewModel: NavigationViewModel by activityViewModels()

    private val autoDisposable = AutoDisposable()

    /**
     * Kept as one instance so setupListeners can remove it before adding it, and a recreated view
     * never registers it twice.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateToolbar() }

    /**
     * Last child in the manager's list; null when there are none, since getOrNull(-1) returns
     * null.
     */
    protected val topChildFragment: Fragment?
        get() = childFragmentManager.fragments.getOrNull(childFragmentCount - 1)

    protected val childFragmentCount: Int
        get() = childFragmentManager.fragments.size

    /**
     * Navigates only when exactly one child is shown; deeper in the stack a title click does
     * nothing.
     */
    open fun onTitleClick() {
        if (childFragmentManager.fragments.size == 1) {
            (activity as? FragmentNavigation)?.navigate(5)
        }
    }

    /**
     * Each toolbar call is skipped when the view or toolbar is missing. At the root, the back icon
     * and left icon swap on isBackEnabled; deeper, only the back icon shows. The title changes
     * only when the top child is Titled; otherwise the previous title stays.
     */
    open fun updateToolbar() {
        val mainToolbarView = view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)

        if (childFragmentCount == 1) {
            mainToolbarView?.setLeftBackIconVisibility(if (isBackEnabled) View.VISIBLE else View.GONE)
            mainToolbarView?.setLeftIconVisibility(if (!isBackEnabled) View.VISIBLE else View.GONE)
            mainToolbarView?.setSubtitleVisible(if (isSubtitleVisible) View.VISIBLE else View.GONE)
            mainToolbarView?.setRightIconVisibility(View.VISIBLE)
        } else {
            mainToolbarView?.setLeftBackIconVisibility(View.VISIBLE)
            mainToolbarView?.setLeftIconVisibility(View.GONE)
            mainToolbarView?.setRightIconVisibility(View.GONE)
            mainToolbarView?.setSubtitleVisible(View.GONE)
        }

        if (topChildFragment is Titled) {
            mainToolbarView?.setTitle((topChildFragment as? Titled)?.title)
        }
    }

    /**
     * requireView throws if the view is not created; the no-internet view is shown only while the
     * network is unavailable.
     */
    override fun refreshContent() {
        updateToolbar()
        childFragmentManager.fragments.filterIsInstance<Refreshable>().forEach { it.refreshContent() }
        requireView().findViewById<View>(ViewIds.noInternetViewRecharge).setVisible(
            !ConnectivityChecker.getInstance().isNetworkAvailable(
                context
            )
        )
    }

    /**
     * Returns false so the parent dispatches when there are no children, or when the single root
     * child has back disabled. Example: with three children and a top child that is not a
     * BackPressHandler or returns false, the container pops one entry and returns true.
     */
    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.fragments.lastOrNull() ?: return false

        if (childFragmentManager.fragments.size == 1) {
            if (!isBackEnabled) {
                return false
            }
            (activity as? FragmentNavigation)?.pop()
        } else if (!(fragment is BackPressHandler && fragment.onBackPressed())) {
            // Sometimes child fragments don't handle back pressing, so us, as a container fragment, should handle it
            childFragmentManager.popBackStack()
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binds to viewLifecycleOwner, so the bus subscription below ends with the view.
        autoDisposable.bind(viewLifecycleOwner.lifecycle)
        setupListeners()

        // The emptiness check keeps restored children; the committed entry fires
        // backStackListener, which updates the toolbar.
        initialFragment?.also { fragment ->
            if (childFragmentManager.fragments.isEmpty()) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .addToBackStack(containerTag)
                    .commit()
            }
        }

        navigationViewModel.apply {
            unreadPromos.observe(viewLifecycleOwner) {
                this@BaseContainerFragment.view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)
                    ?.setLeftIconNotificationEnabled(it)
            }
            bellNotificationStatus.observe(viewLifecycleOwner) {
                this@BaseContainerFragment.view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)
                    ?.setRightIconNotificationEnabled(it)
            }

            refreshBadges()
        }

        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).apply {
            setSubTitle(UserStateInfo.instance.toolbarTitle())

        }
        // Updates the subtitle on each JalnetecStateD event until the view lifecycle disposes the
        // subscription.
        RxBusHelper.listenAutoDisposed(
            JalnetecStateD::class.java,
            autoDisposable
        ) {
            // view is null-checked in case an emission arrives while the view is being torn down.
            this.view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setSubTitleNoVis(UserStateInfo.instance.toolbarTitle())
        }
    }

    private fun setupListeners() {
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.apply {
            setOnTitleListener { onTitleClick() }

            setOnRightIconClickListener {
                (activity as? FragmentNavigation)?.navigate(19)
            }

            setOnLeftIconClickListener {
                (activity as? FragmentNavigation)?.navigate(20)
            }

            // Goes through the activity's back dispatch instead of calling this container's
            // onBackPressed directly.
            setOnBackListener { activity?.onBackPressed() }
        }

        // Applied once here, because the listener fires only on later back-stack changes.
        updateToolbar()
    }

    override fun layout() = R.layout.fragment_base_container
}
