/*
 * Shows a rewards prize screen: a gauge of prize limits, a short recommended row and three
 * horizontal prize lists grouped by type. onViewCreated binds the disposable to the lifecycle,
 * builds the views and adapters in setupView, and only then starts observing and loading in
 * bindData, so the adapters exist before any observer fires. Prize results go to bindPrizes, which
 * splits them by type, moves in-stock physical prizes first and shows or hides each section.
 * Limits feed the gauge texts, and point balances go to the three regular adapters. "See all" taps
 * and outside state events travel over RxBusHelper.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeExpandedType
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsFragment
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.SpacingItemDecoration
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import jalnetec.JalnetecStateO
import jalnetec.JalnetecTypeState
import jalnetec.RxBusHelper

@AndroidEntryPoint
class JalnetecPrizesFragment: JalnetecPrizesHiltFragment(), BackPressHandler {

	/**
	 * Scoped to this fragment; it supplies the limits, points and prizes LiveData and the load
	 * calls used below.
	 */
	private val viewModel: JalnetecPrizesViewModel by viewModels()

	/**
	 * Holds the RxBus subscription made in bindData so it is disposed with the fragment lifecycle.
	 */
	private val autoDisposable = AutoDisposable()

	/**
	 * Assigned in setupView; the observers in bindData read these, so setupView must run first.
	 */
	private lateinit var recommendedAdapter: JalnetecRecommendedPrizesAdapter
	private lateinit var physicalAdapter: JalnetecPrizesAdapter
	private lateinit var telcoAdapter: JalnetecPrizesAdapter
	private lateinit var documentAdapter: JalnetecPrizesAdapter

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must come before bindData, which attaches its RxBus listener to this disposable.
		autoDisposable.bind(lifecycle)
		setupView()
		bindData()
	}

	override fun layout() = R.layout.fragment_jalnetec_prizes

	private fun setupView() {
		// replace puts the active points child fragment into its frame and swaps out any fragment
		// already held there.
		childFragmentManager.beginTransaction()
			.replace(R.id.activePointsFrame, ActivePointsFragment.newInstance())
			.commit()
		with(requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!) {
			setColorSchemeResources(
				android.R.color.holo_orange_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_orange_dark,
				android.R.color.holo_orange_light
			)
			// Pushes the refresh spinner down by a dimension resource so it appears below the top
			// content.
			setProgressViewOffset(false, 0, resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset))
			setOnRefreshListener(::onRefresh)
		}
		val smallOffset = dpToPxFloat(8f)
		// Item width for the three regular lists; the recommended list uses 250dp instead.
		val adapterItemOffset = 150.dpToPx()
		requireView().findViewById<RecyclerView>(ViewIds.recommendedRv)!!.addItemDecoration(SpacingItemDecoration(smallOffset.toInt(), horizontal = true, itemWidth = 250.dpToPx()))
		requireView().findViewById<RecyclerView>(ViewIds.physicalPrizesRv)!!.addItemDecoration(SpacingItemDecoration(smallOffset.toInt(), horizontal = true, itemWidth = adapterItemOffset))

		requireView().findViewById<RecyclerView>(ViewIds.telcoPrizesRv)!!.addItemDecoration(SpacingItemDecoration(smallOffset.toInt(), horizontal = true, itemWidth = adapterItemOffset))
		requireView().findViewById<RecyclerView>(ViewIds.documentPrizesRv)!!.addItemDecoration(SpacingItemDecoration(smallOffset.toInt(), horizontal = true, itemWidth = adapterItemOffset))

		recommendedAdapter = JalnetecRecommendedPrizesAdapter(requireContext())
		requireView().findViewById<RecyclerView>(ViewIds.recommendedRv)!!.adapter = recommendedAdapter
		physicalAdapter = JalnetecPrizesAdapter(requireContext())
		requireView().findViewById<RecyclerView>(ViewIds.physicalPrizesRv)!!.adapter = physicalAdapter
		telcoAdapter = JalnetecPrizesAdapter(requireContext())
		requireView().findViewById<RecyclerView>(ViewIds.telcoPrizesRv)!!.adapter = telcoAdapter
		documentAdapter = JalnetecPrizesAdapter(requireContext())
		requireView().findViewById<RecyclerView>(ViewIds.documentPrizesRv)!!.adapter = documentAdapter
		requireView().findViewById<RecyclerView>(ViewIds.recommendedRv)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
		requireView().findViewById<RecyclerView>(ViewIds.physicalPrizesRv)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
		requireView().findViewById<RecyclerView>(ViewIds.telcoPrizesRv)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
		requireView().findViewById<RecyclerView>(ViewIds.documentPrizesRv)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
		// Retry: hides the error view, reloads prizes and shows the loading view, which bindPrizes
		// hides again when a result arrives.
		requireView().findViewById<View>(ViewIds.errorView)!!.setOnClickAction {
			requireView().findViewById<View>(ViewIds.errorView)!!.hide()
			viewModel.loadPrizes()
			requireView().findViewById<View>(ViewIds.loadingView)!!.show()
		}
		// Each "see all" button posts the matching expanded type on the bus; it does not navigate
		// from here.
		requireView().findViewById<View>(ViewIds.seeAllRecommended)!!.setDebouncedClickListener {
			RxBusHelper.send(JalnetecTypeState(JalnetecPrizeExpandedType.RECOMMENDED.value))
		}
		requireView().findViewById<View>(ViewIds.seeAllPhysical)!!.setDebouncedClickListener {
			RxBusHelper.send(JalnetecTypeState(JalnetecPrizeExpandedType.PHYSICAL.value))
		}
		requireView().findViewById<View>(ViewIds.seeAllOption)!!.setDebouncedClickListener {
			RxBusHelper.send(JalnetecTypeState(JalnetecPrizeExpandedType.OPTION.value))
		}
		requireView().findViewById<View>(ViewIds.limitsExpandButton)!!.setOnClickAction {
			// Visibility is read before toggling, so a collapsed panel opens with the arrow at -90
			// degrees and an open panel closes with it at 90.
			val isExpanded = requireView().findViewById<TextView>(ViewIds.expandedContentTv)!!.visibility == View.VISIBLE
			requireView().findViewById<View>(ViewIds.expandedContentTv)!!.setVisible(!isExpanded)
			requireView().findViewById<ImageView>(ViewIds.limitsExpandButton)!!.run { rotation = if(isExpanded) 90f else -90f }
		}
	}

	private fun bindData() {
		// Observers are registered before the loads below start, so their results reach the bind
		// methods.
		viewModel.limits.observe(viewLifecycleOwner, ::bindLimits)
		viewModel.activePoints.observe(viewLifecycleOwner, ::bindPoints)
		viewModel.prizes.observe(viewLifecycleOwner, ::bindPrizes)

		viewModel.loadLimits()
		viewModel.fetchPrizes()
		viewModel.subscribeToJalnetecUpdates()

		// Any JalnetecStateO event on the bus triggers a prize reload while the fragment's
		// disposable is live.
		RxBusHelper.listenAutoDisposed(JalnetecStateO::class.java, autoDisposable) {
			viewModel.loadPrizes()
		}
	}

	private fun bindLimits(limits: JalnetecLimitsModel) {
		requireView().findViewById<View>(ViewIds.limitsLoading)!!.hide()

		// Claimed counts are allowed minus remaining; for example, 10 allowed with 7 remaining
		// gives 3, shown as "3/10" under the gauge.
		val claimedPrizes = limits.allowedPerCampaign - limits.remainingThisCampaign
		val claimedPrizesWeek = limits.allowedPerWeek - limits.remainingThisWeek
		// The gauge gets one segment per prize allowed in the campaign, with the claimed ones
		// selected.
		requireView().findViewById<SemiCircleProgress>(ViewIds.segmentsSemiCircle)!!.run {
			setMaxSegs(limits.allowedPerCampaign)
			setSegmentsSelected(limits.allowedPerCampaign - limits.remainingThisCampaign)
		}
		requireView().findViewById<TextView>(ViewIds.underSemiCircleTv)!!.text = buildStyledText(
			claimedPrizes.toString() to ForegroundColorSpan(Color.parseColor("#595959")),
			"/${limits.allowedPerCampaign}" to ForegroundColorSpan(Color.parseColor("#BCBBBB")),
		)

		// Remaining equal to allowed means nothing is claimed yet, so a plain message replaces the
		// styled count.
		if (limits.remainingThisCampaign == limits.allowedPerCampaign) {
			requireView().findViewById<TextView>(ViewIds.rightOfSemiCircleTv)!!.text = "Nu ai revendicat nici un premiu"
		} else {
			requireView().findViewById<TextView>(ViewIds.rightOfSemiCircleTv)!!.text = buildStyledText(
				"Ai revendicat deja " to ForegroundColorSpan(Color.BLACK),
				"${claimedPrizes} " + (if (claimedPrizes == 1) "premiu" else "premii") to ForegroundColorSpan(Color.parseColor("#FF7900")),
			)
		}
		// Text for the expandable panel, giving campaign and weekly claimed counts; null spans
		// leave those parts unstyled.
		requireView().findViewById<TextView>(ViewIds.expandedContentTv)!!.text = buildStyledText(
			"Ai revendicat " to null,
			"${claimedPrizes} din ${limits.allowedPerCampaign}" to ForegroundColorSpan(Color.parseColor("#FF7900")),
			" premii campania aceasta\n" to null,
			"Ai revendicat " to null,
			"${claimedPrizesWeek} din ${limits.allowedPerWeek}" to ForegroundColorSpan(Color.parseColor("#FF7900")),
			" premii saptamana aceasta" to null,
		)
	}

	private fun bindPoints(active: ActivePointsModel?) {
		// A null points model counts as zero points for every list.
		physicalAdapter.setUserPoints(active?.availablePoints ?: 0)
		telcoAdapter.setUserPoints(active?.availablePoints ?: 0)
		documentAdapter.setUserPoints(active?.availablePoints ?: 0)
	}

	private fun bindPrizes(prizes: SimpleResource<List<JalnetecPrizeModel>>) {
		requireView().findViewById<View>(ViewIds.loadingView)!!.hide()
		// Both the loading view and the swipe spinner stop on every result, success or not.
		requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.run { isRefreshing = false }
		if (prizes.status == SimpleStatus.SUCCESS) {
			requireView().findViewById<View>(ViewIds.mainLayout)!!.show()
			// The physical list on the next lines keeps only PHYSICAL prizes and sorts them
			// descending on an in-stock flag (count above 0, or -1), so counts [0, 3, null, -1]
			// become [3, -1, 0, null]; the sort is stable, so order within each group is kept.
			val recommended = viewModel.getPrizesForWall()
			// prizes still in stock come first
			val physical = prizes.data?.filter { it.type == JalnetecPrizeType.PHYSICAL }?.sortedWith { a,b -> compareValues((b.count ?: 0L).let { it > 0L || it == -1L }, (a.count ?: 0L).let { it > 0L || it == -1L }) } ?: listOf()
			val telco = prizes.data?.filter { it.type == JalnetecPrizeType.OPTION } ?: listOf()
			val document = prizes.data?.filter { it.type == JalnetecPrizeType.DOCUMENTS } ?: listOf()
			// The limits panel is shown only when there is at least one physical prize.
			requireView().findViewById<View>(ViewIds.limitsLayout)!!.setVisible(physical.isNotEmpty())

			// At most five recommended prizes go into the row; the full list size decides the "see
			// all" button below.
			recommendedAdapter.setPrizes(recommended.take(5))
			physicalAdapter.setPrizes(physical)
			telcoAdapter.setPrizes(telco)
			documentAdapter.setPrizes(document)

			// Sections with no items are set gone, not just invisible, so they take no space.
			requireView().findViewById<View>(ViewIds.recommendedPrizes)!!.setGone(recommendedAdapter.itemCount == 0)
			requireView().findViewById<View>(ViewIds.physicalPrizes)!!.setGone(physicalAdapter.itemCount == 0)
			requireView().findViewById<View>(ViewIds.telcoPrizes)!!.setGone(telcoAdapter.itemCount == 0)
			requireView().findViewById<View>(ViewIds.documentPrizes)!!.setGone(documentAdapter.itemCount == 0)

			requireView().findViewById<View>(ViewIds.activePointsFrame)!!.show()
			// "See all" buttons stay invisible, keeping their space, until a list has enough
			// items: three for option and physical, five for recommended.
			requireView().findViewById<View>(ViewIds.seeAllOption)!!.setInvisible(telco.size < 3)
			requireView().findViewById<View>(ViewIds.seeAllPhysical)!!.setInvisible(physical.size < 3)
			requireView().findViewById<View>(ViewIds.seeAllRecommended)!!.setInvisible(recommended.size < 5)
		} else {
			// Only an error with no data switches to the error view; any other non-success result,
			// or an error that still carries data, leaves the current layout as it is.
			if (prizes.data.isNullOrEmpty() && prizes.status == SimpleStatus.ERROR) {
				requireView().findViewById<View>(ViewIds.activePointsFrame)!!.hide()
				requireView().findViewById<View>(ViewIds.errorView)!!.show()

				requireView().findViewById<View>(ViewIds.physicalPrizes)!!.hide()
				requireView().findViewById<View>(ViewIds.telcoPrizes)!!.hide()
				requireView().findViewById<View>(ViewIds.recommendedPrizes)!!.hide()
				requireView().findViewById<View>(ViewIds.documentPrizes)!!.hide()
			}
		}
	}

	private fun onRefresh() {
		// A pull-to-refresh reloads only the prizes; limits are loaded once, in bindData.
		viewModel.loadPrizes()
	}

	override fun onBackPressed(): Boolean = false

	companion object {
		fun newInstance(): JalnetecPrizesFragment = JalnetecPrizesFragment()
	}
}
