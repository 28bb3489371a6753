/*
 * Shows the rules screen: a horizontal list of rule videos and a vertical list of expandable
 * questions, both filled from `RulesViewModel.data`. `onResourceChanged` turns each load state
 * into progress, error and refresh visibility, and rebuilds both lists on success. Taps on videos,
 * content links and the tutorial row open other fragments through the grandparent fragment's
 * `fragmentContainer`. The opt-out row opens a confirmation dialog whose confirm button calls
 * `declineTnc`. The result comes back through `optOutStatus` and is handled in `onRulesEvent`.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.model.JalnetecOptOutModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionTutorialModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecRulesModel
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialFragment
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncReadOnlyFragment
import com.orange.contultauorange.util.SpacingItemDecoration
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.replaceChildFragmentAnimated
import com.orange.contultauorange.util.extensions.replaceParentFragmentFade
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.showDetailsChoiceDialog
import app.deeplink.FragmentNavigation
import ui.CustomToast

class RulesFragment : RulesHiltFragment(), BackPressHandler {
    companion object {
        fun newInstance(): RulesFragment = RulesFragment()
    }

    private val viewModel by viewModels<RulesViewModel>()
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var questionsAdapter: QuestionsAdapter
    /**
     * Kept so `onRulesEvent` can close the opt-out confirmation once a result arrives.
     */
    private var tncDialog: Dialog? = null

    override fun layout() = R.layout.fragment_rules

    override fun onBackPressed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters must exist before `bindData` runs, because `onResourceChanged` reads
        // `questionsAdapter` and `videoAdapter`, which are lateinit.
        setupSwipeRefresh()
        setupAdapter()
        bindData()
    }

    private fun bindData() {
        viewModel.data.observe(viewLifecycleOwner, Observer { onResourceChanged(it) })
        viewModel.loadRules()

        viewModel.optOutStatus.observe(viewLifecycleOwner, Observer { onRulesEvent(it) })

        // Tapping the error view retries the load without a pull-to-refresh.
        view?.findViewById<FrameLayout>(ViewIds.rulesErrorView)?.setOnClickAction {
            viewModel.loadRules()
        }
    }

    private fun onResourceChanged(resource: SimpleResource<JalnetecRulesModel>) {
        // The full-screen progress bar appears only for a load not started by swipe, so the two
        // indicators never show together.
        view?.findViewById<FrameLayout>(ViewIds.progressBar)?.setVisible(
            resource.status == SimpleStatus.LOADING && !view?.findViewById<SwipeRefreshLayout>(
                ViewIds.rulesSwipeRefreshLayout
            )!!.isRefreshing
        )
        view?.findViewById<FrameLayout>(ViewIds.rulesErrorView)
            ?.setVisible(resource.status == SimpleStatus.ERROR && questionsAdapter.items.size == 0 && videoAdapter.items.size == 0)
        view?.findViewById<SwipeRefreshLayout>(ViewIds.rulesSwipeRefreshLayout)?.apply {
            // This can only clear the spinner, once the status leaves LOADING; it never starts
            // one.
            isRefreshing = isRefreshing && resource.status == SimpleStatus.LOADING
        }

        if (resource.status == SimpleStatus.SUCCESS) {
            (resource.data as JalnetecRulesModel?).let {
                videoAdapter.items = it?.videoRules ?: emptyList()
                val questions = mutableListOf<JalnetecQuestionModel>()
                it?.questions?.let { rulesQuestions -> questions.addAll(rulesQuestions) }
                // The tutorial and opt-out rows are added after the fetched questions, so they
                // always come last. Example: three fetched questions give five rows when Jalnetec
                // is enabled and three when it is not.
                if (viewModel.isJalnetecEnabled()) {
                    questions.add(JalnetecQuestionTutorialModel())
                    questions.add(JalnetecOptOutModel())
                }
                questionsAdapter.items = questions
            }
        }
    }

    private fun onRulesEvent(event: Int?) {
        // Values other than 1 and 2, including the 0 written back below and null, are ignored.
        if (event == 1 || event == 2) {
            tncDialog?.dismiss()

            if (event == 1) {
                (activity as? FragmentNavigation)?.navigate(0)
            }

            if (event == 2) {
                CustomToast.makeWithDuration(
                    requireContext(),
                    "A aparut o eroare, va rugam se reincercati",
                    0
                )
                    .show()
                // Resetting to 0 means a later re-observation of `optOutStatus` does not show the
                // error toast again.
                viewModel.optOutStatus.value = 0
            }
        }
    }

    private fun setupAdapter() {
        // Tapping a video opens `RulesVideoFragment` with the tapped value in the grandparent's
        // container.
        videoAdapter = VideoAdapter(requireContext()) {
            parentFragment?.parentFragment?.replaceChildFragmentAnimated(
                R.id.fragmentContainer,
                RulesVideoFragment.newInstance(it),
                "jalnetecRulesVideo"
            )
        }

        // Links tapped inside a question's content open a read-only terms screen with the link's
        // URL.
        questionsAdapter = QuestionsAdapter(requireContext()) {
            parentFragment?.parentFragment?.replaceChildFragmentAnimated(
                R.id.fragmentContainer,
                JalnetecTncReadOnlyFragment.newInstance(it),
                "tncReadOnly"
            )
        }.apply {
            tutorialListener = {
                parentFragment?.parentFragment?.replaceParentFragmentFade(
                    R.id.fragmentContainer,
                    JalnetecTutorialFragment.newInstance()
                )
            }
            optOutListener = {
                tncDialog = context?.showDetailsChoiceDialog(
                    "Esti sigur ca nu vrei sa participi la Jalnetec Party?",
                    "Daca nu doresti sa (mai) participi la campania Pinaty Party, vei pierde toate punctele cat si premiile nerevendicate.",
                    "Confirma",
                    "Anuleaza"
                ) {
                    // The result of the opt-out is reported through viewModel.optOutStatus, not returned
                    // here.
                    viewModel.declineTnc()
                }
            }
        }

        view?.findViewById<RecyclerView>(ViewIds.recyclerViewVideoRules)?.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = videoAdapter
        }

        view?.findViewById<RecyclerView>(ViewIds.recyclerViewQuestions)?.apply {
            // Adds 8dp of vertical spacing between question rows, converted to whole pixels.
            addItemDecoration(
                SpacingItemDecoration(
                    8f.dpToPxFloat().toInt(),
                    horizontal = false,
                    vertical = true
                )
            )
            adapter = questionsAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    private fun setupSwipeRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.rulesSwipeRefreshLayout)?.apply {
            // Configure the refreshing colors
            setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light
            )

            // Offset where the refresh indicator is shown.
            setProgressViewOffset(
                false,
                0,
                resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)
            )
            // Pull-to-refresh reloads with `true`, unlike the initial load and the error-view
            // retry. The spinner it shows is cleared in `onResourceChanged`.
            setOnRefreshListener { viewModel.loadRules(true) }
        }
    }
}
