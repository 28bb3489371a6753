/*
 * Shows the tutorial as ViewPager pages with a page indicator, next and skip buttons, and an error
 * view that retries the load. onViewCreated must run setupView before bindData, because the
 * observer writes into the adapter that setupView creates; bindData then starts the first load.
 * Step lists flow from the view model's LiveData into the adapter's steps. A success hides the
 * loading view after a delay, and an error shows the error view. Finishing or skipping leaves the
 * tutorial by popping the back stack or by asking the onboarding activity to show its terms
 * screen, and back presses first step backwards through the pages.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding

import app.analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_jalnetec_tutorial.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JalnetecTutorialFragment : Hilt_JalnetecTutorialFragment(), BackPressHandler {
    companion object {
        fun newInstance() = JalnetecTutorialFragment()
    }

    private val viewModel: JalnetecTutorialViewModel by viewModels()
    private val autoDisposable = AutoDisposable()

    private lateinit var tutorialAdapter: JalnetecTutorialAdapter

    override fun layout() = R.layout.fragment_jalnetec_tutorial

    private fun bindData() {
        viewModel.data.observe(
            viewLifecycleOwner,
            Observer { resource ->
                tutorialErrorView.setVisible(resource.status == SimpleStatus.ERROR)

                if (resource.status == SimpleStatus.SUCCESS) {
                    resource.data?.let {
                        tutorialAdapter.steps = it

                        tutorialViewPagerIndicator.notifyDataSetChanged()
                        // With a single step there is nothing to page between, so the indicator is
                        // hidden.
                        tutorialViewPagerIndicator.setInvisible(it.size < 2)
                    }

                    // Hide the loading view after a short delay
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The launch runs in the view lifecycle scope, so it is cancelled if the
                        // view is destroyed during the wait.
                        delay(500)
                        loadingView?.hide()
                    }
                }
            }
        )

        viewModel.loadTutorial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bind(lifecycle)

        setupView()
        bindData()
    }

    private fun exitTutorial() {
        // Inside the main navigation activity the tutorial sits on the back stack, so popping
        // returns to the caller. In the onboarding activity it moves on to the terms screen. Under
        // any other host, the safe cast yields null and nothing happens.
        if (activity is MainNavigationActivity) {
            parentFragmentManager.popBackStack()
        } else {
            (activity as? JalnetecOnboardingActivity)?.showTncFragment()
        }
    }

    private fun setupView() {
        tutorialAdapter = JalnetecTutorialAdapter(childFragmentManager)
        tutorialViewPager.adapter = tutorialAdapter
        tutorialViewPagerIndicator.setViewPager(tutorialViewPager)

        nextStep.setOnClickAction {
            // On the last page the button ends the tutorial: with 3 steps, index 2 equals count -
            // 1.
            if (tutorialViewPager.currentItem == tutorialAdapter.count - 1) {
                exitTutorial()
            } else {
                tutorialViewPager.let { it.currentItem = it.currentItem + 1 }
            }
        }

        skipTutorialButton.setDebouncedClickListener {
            Analytics.trackEvent("jalnetec_skip_tutorial")
            exitTutorial()
        }

        // Retry hides the error and shows the loading view again; the next SUCCESS result hides it
        // after the delay.
        tutorialErrorView.setOnClickAction {
            tutorialErrorView.hide()
            viewModel.loadTutorial()
            loadingView.show()
        }
    }

    override fun onBackPressed(): Boolean {
        val currentItem = tutorialViewPager.currentItem

        // Returning false on the first page lets the host handle back normally.
        if (currentItem != 0) {
            tutorialViewPager.setCurrentItem(currentItem - 1, false)
            return true
        }

        return false
    }
}
