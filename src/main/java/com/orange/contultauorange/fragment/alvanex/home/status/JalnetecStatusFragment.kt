/*
 * Shows a loyalty status screen: the current level with progress toward its upper bound, counts of
 * available pinatas and points with matching call-to-action labels, a horizontal prize list and a
 * vertical history list. onViewCreated binds the disposable to the lifecycle, then setupView wires
 * clicks, pull-to-refresh, recycler views and adapters, and only then does observeViewModel start
 * loading and attach observers, so both adapters exist before any LiveData value reaches them. One
 * levels-and-points LiveData feeds two observers, and the click handlers read its current value
 * directly. Taps either send events over RxBusHelper or switch tabs on the parent
 * JalnetecHomeFragment.
 */
package com.orange.contultauorange.fragment.alvanex.home.status

import app.analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationRestartable
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.alvanex.JalnetecPrizeExpandedType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeFragment
import com.orange.contultauorange.fragment.alvanex.home.status.history.JalnetecHistoryStatusAdapter
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLevelModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import java.text.DecimalFormatSymbols
import kotlinx.android.synthetic.main.fragment_jalnetec_status.*
import jalnetec.JalnetecMyPrizeState
import jalnetec.JalnetecStateF
import jalnetec.JalnetecTypeState
import jalnetec.RxBusHelper

class JalnetecStatusFragment: JalnetecStatusFragmentBase(), BackPressHandler, AnimationRestartable {

    companion object FACTORY {
        fun create() = JalnetecStatusFragment()
    }

    private fun onSeeAllOrdersClicked() {
        RxBusHelper.instance.send(JalnetecTypeState(JalnetecPrizeExpandedType.REDEEMED.value))
    }

    /**
     * Assigned in setupView; updatePrizes relies on it already being set.
     */
    lateinit var adapter: JalnetecStatusPrizesAdapter

    val viewModel by viewModels<JalnetecStatusViewModel>()

    /**
     * Owns the bus subscription made in setupView and ends it with the lifecycle it is bound to.
     */
    private val autoDisposable = AutoDisposable()

    private lateinit var historyAdapter: JalnetecHistoryStatusAdapter

    override fun layout() = R.layout.fragment_jalnetec_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before setupView hands this disposable to the bus listener.
        autoDisposable.bind(lifecycle)
        setupView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Loading starts before the observers attach; LiveData still delivers the latest value to
        // each observer when it starts observing.
        viewModel.loadInitialData()
        viewModel.getPrizes().observe(viewLifecycleOwner, Observer(::updatePrizes))
        viewModel.getHistory().observe(viewLifecycleOwner, Observer { historyAdapter.setItems(it) })

        // Both observers get every emitted pair; this one updates counts and stops the refresh
        // spinner, the next one redraws the level card.
        viewModel.getLevelsAndPoints().observe(viewLifecycleOwner, Observer {
            updateStatusCounts(it)
        })

        viewModel.getLevelsAndPoints().observe(viewLifecycleOwner, Observer {
            updateLevelUi(it)
        })
    }

    private fun updateLevelUi(pair: Pair<List<JalnetecLevelModel>?, ActivePointsModel?>) {
        // A missing points model counts as 0 points.
        val totalPoints = pair.second?.totalPoints ?: 0
        // highest level whose minimum has been reached
        val level = pair.first?.lastOrNull { totalPoints.toInt() >= it.minLevel ?: 0 }
        // No matched level gives indexOf(null) = -1 and a missing list gives 0; both fall to the
        // first icon and title in the when blocks below.
        val levelPosition = pair.first?.indexOf(level) ?: 0
        val minPoints = level?.minLevel ?: 0
        // -1 means no upper bound, either because no level matched or the level has no maxLevel.
        val maxPoints = level?.maxLevel ?: -1


        levelMin?.text = minPoints.toString()
        // An unbounded level shows the locale's infinity symbol as its maximum.
        levelMax?.text = if (maxPoints == -1) {
            DecimalFormatSymbols.getInstance().infinity
        } else maxPoints.toString()

        // An unbounded level shows a full bar; otherwise, for example, 150 points in a 100 to 200
        // level gives 50.
        levelProgressBar?.progress = if (maxPoints == -1) 100 else calculateProgress(totalPoints.toInt(), minPoints, maxPoints)
        levelImageBkg?.setImageResource(
            when(levelPosition) {
            1 -> R.drawable.ico_jalnetec_level_2
            2 -> R.drawable.ico_jalnetec_level_3
            3 -> R.drawable.ico_jalnetec_level_4
            4 -> R.drawable.ico_jalnetec_level_5
            else -> R.drawable.ico_jalnetec_level_1
        })

        levelCurrentTitle?.text = getString(
            when(levelPosition) {
                1 -> R.string.jalnetec_badge_title_2
                2 -> R.string.jalnetec_badge_title_3
                3 -> R.string.jalnetec_badge_title_4
                4 -> R.string.jalnetec_badge_title_5
                else -> R.string.jalnetec_badge_title_1
            }
        )

        if (maxPoints != -1) {
            // For example, maxLevel 200 with 150 points shows 50 points still to collect.
            val pointsUntilNextLevel: Int = maxPoints - totalPoints.toInt()
            levelInfoText?.text = "Mai aduna ${pointsUntilNextLevel} pana la urmatorul badge"
        } else {
            levelInfoText?.text = getString(R.string.jalnetec_status_max_level)
        }
    }

    private fun updatePrizes(prizes: List<JalnetecMyPrizeModel>) {
        adapter.prizes = prizes
        // The whole prize section is hidden when the list is empty.
        prizesContainer.setVisible(prizes.isNotEmpty())
        // With fewer than 3 prizes the see-all link stays invisible but keeps its space.
        seeAllRedeemed.setInvisible(prizes.size < 3)
    }

    private fun updateStatusCounts(pair: Pair<List<JalnetecLevelModel>?, ActivePointsModel?>) {
        val activePoints = pair.second
        // Any new pair ends a pull-to-refresh started in reloadData.
        statusSwipeRefreshLayout?.isRefreshing = false

        levelCurrentPoints?.text = "${activePoints?.totalPoints} puncte acumulate"

        jalnetecCountTvValue?.text = (activePoints?.availablePinatas ?: 0).toString()
        // This label follows the same zero test that onBreakClicked uses to pick its tab.
        pinatasCtaText?.text = getString(if ((activePoints?.availablePinatas ?: 0) == 0) R.string.jalnetec_status_get_cta else R.string.jalnetec_status_break_cta)

        jalnetecPointsCountTvValue?.text = (activePoints?.availablePoints ?: 0).toString()
        pointsCtaText?.text = getString(if ((activePoints?.availablePoints ?: 0) == 0) R.string.jalnetec_status_get_cta else R.string.jalnetec_status_use_cta)
    }

    /**
     * Progress is the share of the level range already covered, capped at 100. Example: 175 points
     * in 100 to 200 gives 75 / 100 * 100 = 75. When max equals min, a positive distance divides to
     * infinity and is capped to 100, while 0 / 0 gives NaN, which converts to 0.
     */
    private fun calculateProgress(currentPoints: Int, minPoints: Int, maxPoints: Int): Int {
        val pointsInRange = currentPoints - minPoints
        val totalRange = maxPoints - minPoints

        val progress = minOf(100f, (pointsInRange.toFloat() / totalRange.toFloat()) * 100)

        return progress.toInt()
    }

    private fun onLevelInfoClicked() {
        Analytics.trackEvent("jalnetec_status_info")
        // Before the first load this value can be null, and the dialog then receives null levels
        // and points.
        val levelsPair = viewModel.getLevelsAndPoints().value
        JalnetecLevelInfoDialog(requireContext(), levelsPair?.first, levelsPair?.second).show()
    }

    private fun onBreakClicked() {
        when(viewModel.getLevelsAndPoints().value?.second?.availablePinatas ?: 0) {
            // The hard cast requires this fragment to be hosted by JalnetecHomeFragment. Zero
            // pinatas leads to tab 2, otherwise to tab 0.
            0 -> (parentFragment as JalnetecHomeFragment).selectTab(2)
            else -> {
                // Only the tap that leads to tab 0 is tracked.
                Analytics.trackEvent("jalnetec_status_break")
                (parentFragment as JalnetecHomeFragment).selectTab(0)
            }
        }
    }

    private fun onUsePointsClicked() {
        when(viewModel.getLevelsAndPoints().value?.second?.availablePoints ?: 0) {
            // Zero points leads to tab 2, otherwise to tab 3. Nothing happens when the parent is
            // not JalnetecHomeFragment.
            0 -> (parentFragment as? JalnetecHomeFragment)?.selectTab(2)
            else -> {
                // Only the tap that leads to tab 3 is tracked.
                Analytics.trackEvent("jalnetec_status_use_points")
                (parentFragment as? JalnetecHomeFragment)?.selectTab(3)
            }
        }
    }

    private fun setupView() {
        // The background animation plays once after loading; restartAnimations replays it.
        backgroundAnim?.oneShot = true
        backgroundAnim?.loadAnimation("jalnetec_prize_reveal_bkg_anim", false)

        levelInfoButton?.setOnClickAction { onLevelInfoClicked() }
        jalnetecCountContainer?.setOnClickAction { onBreakClicked() }
        pointsCountContainer?.setOnClickAction { onUsePointsClicked() }
        seeAllRedeemed?.setDebouncedClickListener { onSeeAllOrdersClicked() }

        statusSwipeRefreshLayout?.run {
            setColorSchemeResources(
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_orange_light)
            // The spinner's end position comes from a dimension resource instead of the default
            // offset.
            setProgressViewOffset(false, 0,
                    this.resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset))
            // Pull-to-refresh reloads more than a bus event does; see reloadData.
            setOnRefreshListener { reloadData() }
        }

        // The prize list scrolls sideways, and the history list below scrolls vertically.
        prizesRV?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        historyActionsRecyclerView.layoutManager = LinearLayoutManager(
                historyActionsRecyclerView.context,
                RecyclerView.VERTICAL,
                false
        )

        // The adapter is attached and stored, and a tapped prize is sent on the bus as
        // JalnetecMyPrizeState.
        JalnetecStatusPrizesAdapter(requireContext()).apply {
            prizesRV?.adapter = this
            onPrizeClick = {
                RxBusHelper.instance.send(JalnetecMyPrizeState(it))
            }
        }.also { adapter = it }

        historyAdapter = JalnetecHistoryStatusAdapter(requireContext()).also {
            historyActionsRecyclerView.adapter = it
        }

        // A JalnetecStateF on the bus reloads the data until the fragment lifecycle disposes
        // the subscription.
        RxBusHelper.instance.listenAutoDisposed(JalnetecStateF::class.java, autoDisposable) {
            viewModel.loadInitialData() }
    }

    private fun reloadData() {
        viewModel.loadInitialData()
        // Unlike the initial load and the bus reload, a manual refresh also fetches active points
        // again.
        viewModel.fetchActivePoints()
    }

    /**
     * Returns false for every back press.
     */
    override fun onBackPressed() = false

    override fun restartAnimations() {
        backgroundAnim?.playAnimation()
        // The view check keeps the Tada animation off the synthetic view lookup when the fragment
        // has no view.
        if (view != null) {
            YoYo.with(Techniques.Tada).duration(1400).playOn(levelImageContainer)
        }
    }
}
