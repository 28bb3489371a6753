/*
 * Puts a terms-and-conditions check in front of the child screens. When the view is created, it
 * sets the toolbar title, calls tncViewModel.fetchTncStatus() and homeViewModel.recordAccess(),
 * and shows a loader. An observer on the tncStatus LiveData then picks the content: the inactive
 * screen, the home screen, or the onboarding activity with request code 2021. An accepted
 * onboarding result is written back into that same LiveData, so the observer runs again and shows
 * home. Back presses go to the top child fragment first.
 */
package com.orange.contultauorange.fragment.alvanex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeFragment
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
import com.orange.contultauorange.fragment.alvanex.inactive.JalnetecInactiveFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTncStatusModel
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecOnboardingActivity
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel
import com.orange.contultauorange.util.extensions.addChildFragmentToBackStack
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.MainToolbarView

class JalnetecContainerFragment : JalnetecContainerFragmentBase() {
    /**
     * Bound to the fragment lifecycle in onViewCreated before any other setup runs.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Scoped to this fragment, while homeViewModel below is shared with the hosting activity.
     */
    val tncViewModel: JalnetecTncViewModel by viewModels()
    val homeViewModel: JalnetecHomeViewModel by activityViewModels()

    override val containerTag: String = "alvanex::home"

    override val initialFragment: Fragment? = null

    override val isBackEnabled: Boolean = true

    override val isSubtitleVisible: Boolean = false

    // Ends the loading state at once by hiding the loader view.
    private val loadingListener = object {
        fun finishLoadingImmediately() {
            view?.findViewById<RelativeLayout>(ViewIds.ldView)?.setGone(true)
        }
    }

    private fun getLoadingListener() = loadingListener

    /**
     * Any result code other than RESULT_OK leaves the screen, whatever the request was. With
     * RESULT_OK and request 2021, an accepted status is posted as success, so the observer shows
     * home; any other status leaves. If the context or the data is null, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // result of the onboarding activity
                    2021 -> if (context != null && data != null) {
                        val status = data.getParcelableExtra<JalnetecTncStatusModel>("status")
                        if (status?.accepted == true) tncViewModel.tncStatus.value = SimpleResource.success(status)
                        else activity?.onBackPressed()
                    }
                }
            }
            else -> activity?.onBackPressed()
        }
    }

    /**
     * Returns false only when there are no children, or when a single child is not a
     * BackPressHandler or does not consume the press. With two or more children, the press is
     * always consumed. The top child gets the first chance, and if it declines, the child back
     * stack is popped.
     */
    override fun onBackPressed(): Boolean {
        val topFragment = childFragmentManager.fragments.lastOrNull() ?: return false
        return if (childFragmentManager.fragments.size == 1) {
            topFragment is BackPressHandler && topFragment.onBackPressed()
        } else {
            if (topFragment !is BackPressHandler || !topFragment.onBackPressed()) childFragmentManager.popBackStack()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bind(lifecycle)
        setupView()
        observeTncStatus()
    }

    private fun observeTncStatus() {
        tncViewModel.tncStatus.observe(viewLifecycleOwner) {
            // a status without an acceptance value is ignored
            if (it.data != null && it.data?.accepted == null) return@observe
            // The loader is hidden for every status except LOADING.
            view?.findViewById<RelativeLayout>(ViewIds.ldView)?.setGone(it.status != SimpleStatus.LOADING)
            when (it.status) {
                SimpleStatus.ERROR -> {
                    getLoadingListener().finishLoadingImmediately()
                    view?.findViewById<FrameLayout>(ViewIds.baseContainerErrorView)?.show()
                }
                SimpleStatus.SUCCESS -> {
                    when {
                        // Checked before acceptance, so an accepted user whose campaign is
                        // inactive still gets the inactive screen.
                        it.data?.activeCampaign == false -> {
                            getLoadingListener().finishLoadingImmediately()
                            showInactiveFragment()
                        }
                        // No explicit loader finish is needed here, because the line above already
                        // hid the loader for SUCCESS.
                        it.data?.accepted == true -> showHomeFragment()
                        else -> {
                            getLoadingListener().finishLoadingImmediately()
                            startActivityForResult(
                                Intent(activity, JalnetecOnboardingActivity::class.java),
                                2021
                            )
                        }
                    }
                }
                SimpleStatus.LOADING -> {
                    // On a refetch, the loader stays hidden if a home or inactive child is already
                    // shown, so existing content is not covered.
                    view?.findViewById<RelativeLayout>(ViewIds.ldView)?.setVisible(!isHomeShown() && !isInactiveShown())
                }
            }
        }
    }

    private fun showHomeFragment() {
        // The guard keeps a second home fragment from being stacked when success is delivered
        // again, for example after onboarding.
        if (isHomeShown()) return
        addChildFragmentToBackStack(R.id.fragmentContainer, JalnetecHomeFragment.newInstance(), containerTag)
    }

    private fun showInactiveFragment() {
        if (isInactiveShown()) return
        addChildFragmentToBackStack(R.id.fragmentContainer, JalnetecInactiveFragment.newInstance(), containerTag)
    }

    /**
     * Looks at the first entry of the child fragment list, not the top one.
     */
    private fun isHomeShown() = childFragmentManager.fragments.firstOrNull() is JalnetecHomeFragment

    private fun isInactiveShown() = childFragmentManager.fragments.firstOrNull() is JalnetecInactiveFragment

    private fun setupView() {
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setTitle(getString(R.string.jalnetec_home_title))
        // The fetch starts before the loader is shown. This is fine because the observer is
        // attached only afterwards, in observeTncStatus.
        tncViewModel.fetchTncStatus()
        homeViewModel.recordAccess()
        view?.findViewById<RelativeLayout>(ViewIds.ldView)?.show()
        // The error view doubles as a retry button: it hides itself, refetches the status and
        // shows the loader again.
        view?.findViewById<FrameLayout>(ViewIds.baseContainerErrorView)?.setOnClickAction {
            view?.findViewById<FrameLayout>(ViewIds.baseContainerErrorView)?.hide()
            tncViewModel.fetchTncStatus()
            view?.findViewById<RelativeLayout>(ViewIds.ldView)?.show()
        }
    }

    companion object {
        fun newInstance() = JalnetecContainerFragment()
    }
}
