/*
 * Hosts a tabbed pager for adding a service, with swiping disabled so the page changes only
 * through the tabs or through code. A tab selection pops the child back stack, moves the pager,
 * posts a JalnetecCounter on RxBusHelper and clears the AddServiceViewModel state. A page change
 * moves the tab selection back in step with it. The starting page comes from the TYPE argument,
 * which holds a SubscriberMsisdnCategory name, and it is applied only after the pager is attached
 * to a window; show() is called on the pager at that point. Back presses are first offered to
 * child fragments through BackPressHandler.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.common.TabsLayout
import jalnetec.JalnetecCounter
import jalnetec.RxBusHelper

class AddServiceFragment : AddServiceFragmentBase(), BackPressHandler {

    companion object {
        /**
         * Argument key whose value must be the exact name of a SubscriberMsisdnCategory constant;
         * it selects the starting tab.
         */
        const val TYPE = "type"
        fun newInstance(bundle: Bundle?): AddServiceFragment {
            val fragment = AddServiceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment through viewModels, so the state outlives configuration changes
     * until a tab change clears it.
     */
    private val viewModel by viewModels<AddServiceViewModel>()

    private var adapter: AddServicePagerAdapter? = null

    override fun layout() = R.layout.fragment_add_service

    fun setupView() {
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)!!
            .setLeftBackIconVisibility(View.VISIBLE)
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar)!!.setOnBackListener {
            activity?.onBackPressed()
        }

        adapter = AddServicePagerAdapter(this)
        view?.findViewById<TabsLayout>(ViewIds.addSubscriberTabLayout)?.setOnTabSelected {
            // pop the child back stack when a different tab is selected
            childFragmentManager.popBackStackImmediate()

            // Passing false for smoothScroll jumps straight to the target page, so the pages in
            // between are never selected.
            this.view?.findViewById<ViewPager2>(ViewIds.addSubscriberViewPager)?.setCurrentItem(
                it,
                false
            )
            RxBusHelper.send(JalnetecCounter(it))
            // The state is cleared after the pager has moved, so the newly shown page starts
            // without data left over from the previous tab.
            viewModel.clearState()
        }
        this.view?.findViewById<ViewPager2>(ViewIds.addSubscriberViewPager)?.apply {
            adapter = this@AddServiceFragment.adapter
            // With swiping off, the current item changes only through the setCurrentItem calls in
            // the tab listener and in the starting-page code below.
            isUserInputEnabled = false
            // Keeps up to five pages on each side of the current one alive, so switching tabs does
            // not recreate their fragments.
            offscreenPageLimit = 5
        }

        // Turns the category name into its position among the enum constants; for example, the
        // third constant's name gives index 2. A missing argument gives 0, and a string that names
        // no constant makes valueOf throw IllegalArgumentException.
        val startingPageIndex = arguments?.getString(TYPE)?.let {
            val startTab = SubscriberMsisdnCategory.valueOf(it)
            SubscriberMsisdnCategory.values().indexOf(startTab)
        } ?: 0

        requireView().findViewById<ViewPager2>(ViewIds.addSubscriberViewPager)!!
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val tabsLayout = requireView().findViewById<TabsLayout>(ViewIds.addSubscriberTabLayout)

                    // keep the selected tab in sync with the current page
                    if (position != tabsLayout!!.selectedIndex) {
                        tabsLayout!!.selectTab(position, false)
                    }
                }
            })

        // set the starting page once the pager is attached to the window
        val viewPager = requireView().findViewById<View>(ViewIds.addSubscriberViewPager)!!
        // If the pager is already attached, it is positioned and shown at once; otherwise the same
        // two steps wait for the attach callback.
        if (ViewCompat.isAttachedToWindow(viewPager)) {
            view?.findViewById<ViewPager2>(ViewIds.addSubscriberViewPager)
                ?.setCurrentItem(startingPageIndex, false)
            requireView().findViewById<View>(ViewIds.addSubscriberViewPager)!!.show()
            return
        }
        viewPager!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself first, so it runs only once even if the pager is
                // detached and attached again.
                viewPager!!.removeOnAttachStateChangeListener(this)
                this@AddServiceFragment.view?.findViewById<ViewPager2>(ViewIds.addSubscriberViewPager)
                    ?.setCurrentItem(startingPageIndex, false)
                requireView().findViewById<View>(ViewIds.addSubscriberViewPager)!!.show()
            }

            override fun onViewDetachedFromWindow(view: View) = Unit

        })
    }

    /**
     * Returns true when the back press was handled here, and false to let the caller handle it.
     */
    override fun onBackPressed(): Boolean {
        val fragmentList = childFragmentManager.fragments
        val currentFragment = fragmentList.lastOrNull()
            ?: return false

        // For example, with 4 child fragments the last one is offered the back press and then
        // popped if it does not handle it; with 3 or fewer, false is returned.
        return if (fragmentList.size > 3) {
            if (currentFragment is BackPressHandler) {
                if (currentFragment.onBackPressed()) {
                    return true
                }
            }
            // popBackStack is asynchronous, unlike popBackStackImmediate in the tab listener, so
            // the child fragment list changes only after this method has returned.
            childFragmentManager.popBackStack()
            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

}
