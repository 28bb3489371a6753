/*
 * Shows one category of prizes in a two-column grid, picked by the type passed to newInstance.
 * onViewCreated reads the type, setupView builds the adapters, decorations, swipe refresh and
 * error retry, and observeData then wires the LiveData and starts loading. For REDEEMED the grid
 * gets a paged list from the status view model; every other type gets prizes from the prizes view
 * model, filtered or sorted in renderPrizes. Status updates drive the refresh spinner, error view
 * and loading row, and HeaderItemDecoration draws the category title above the first row.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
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
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.GridSpacingItemDecoration
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import jalnetec.JalnetecMyPrizeState
import jalnetec.RxBusHelper

class JalnetecExpandedPrizesFragment : JalnetecExpandedPrizesHiltFragment(), BackPressHandler {

    private val prizesViewModel: JalnetecPrizesViewModel by viewModels()
    private val statusViewModel: JalnetecStatusViewModel by viewModels()
    /**
     * Bound to the fragment lifecycle in onViewCreated, before any loading starts.
     */
    private val disposables = AutoDisposable()

    /**
     * Stays null when arguments or the type string are missing; setupView then picks
     * expandedPrizesAdapter with an empty title, and renderPrizes sets an empty list.
     */
    private var prizeType: JalnetecPrizeExpandedType? = null
    /**
     * Both adapters are assigned in setupView, so setupView must run before observeData touches
     * them.
     */
    private lateinit var expandedPrizesAdapter: JalnetecPrizesAdapter
    private lateinit var redeemedAdapter: JalnetecMyPrizesExpandedAdapter

    companion object {
        private const val TYPE = "type"

        /**
         * type must be the name of a JalnetecPrizeExpandedType constant.
         */
        fun newInstance(type: String): JalnetecExpandedPrizesFragment {
            // The type travels as a string and is turned back into the enum in onViewCreated.
            return JalnetecExpandedPrizesFragment().apply {
                arguments =
                    Bundle().apply { putString(TYPE, type) }
            }
        }
    }

    override fun layout(): Int {
        return R.layout.jalnetec_expanded_prizes_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables.bind(lifecycle)
        // valueOf throws IllegalArgumentException when the stored name matches no
        // JalnetecPrizeExpandedType constant.
        arguments?.let { prizeType = it.getString(TYPE)?.let { type -> JalnetecPrizeExpandedType.valueOf(type) } }
        // Order matters: observeData reads prizeType and both adapters, which this call and the
        // line above set up.
        setupView()
        observeData()
    }

    private fun observeData() {
        prizesViewModel.prizes.observe(
            viewLifecycleOwner,
            { onPrizesResource(it) }
        )
        statusViewModel.state.observe(
            viewLifecycleOwner,
            { onStatusChanged(it) }
        )
        // Seeds both adapters from the last cached points value, if any; with no value yet they
        // keep their defaults, and missing data gives 0 points and a null reference date.
        prizesViewModel.getJalnetecUseCase().activePointsSubject.value?.let {
            expandedPrizesAdapter.setUserPoints(it.data?.availablePoints ?: 0)
            redeemedAdapter.setReferenceDate(it.data?.serverDateTime)
        }
        // Only one source is loaded: REDEEMED uses the paged list, everything else the full prize
        // list.
        if (prizeType == JalnetecPrizeExpandedType.REDEEMED) {
            statusViewModel.fetchActivePoints()
            statusViewModel.initPrizesPagedList()
            // The paged list getter may return null, in which case no observer is attached and the
            // grid stays unfilled.
            statusViewModel.getPrizesPagedList()?.observe(viewLifecycleOwner, { onPagingData(it) })
        } else {
            prizesViewModel.subscribeToJalnetecUpdates()
            prizesViewModel.fetchPrizes()
        }
    }

    private fun onPrizesResource(resource: SimpleResource<List<JalnetecPrizeModel>>) {
        renderPrizes(resource)
    }

    private fun onStatusChanged(status: SimpleStatus?) {
        // Any non-LOADING status, null included, stops the pull-to-refresh spinner.
        if (status != SimpleStatus.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
        }
        requireView().findViewById<View>(ViewIds.errorView)!!
            .setVisible(status == SimpleStatus.ERROR)
        // The in-list loading row shows only while loading and the full-screen loadingView is
        // hidden, so the two spinners never appear together, e.g. after an error retry has shown
        // loadingView.
        requireView().findViewById<View>(ViewIds.rvLoading)!!.setVisible(
            status == SimpleStatus.LOADING && requireView()
                .findViewById<ProgressBar>(ViewIds.loadingView)!!.visibility != View.VISIBLE
        )
    }

    private fun onPagingData(pagedList: PagedList<JalnetecMyPrizeModel>) {
        submitRedeemed(pagedList)
    }

    private fun submitRedeemed(pagedList: PagedList<JalnetecMyPrizeModel>?) {
        requireView().findViewById<View>(ViewIds.loadingView)!!.hide()
        // The grid is hidden for a null or empty page list, and shown once any redeemed prize
        // arrives.
        requireView().findViewById<View>(ViewIds.allPrizesRV)!!.setVisible(pagedList.isNullOrEmpty().not())
        redeemedAdapter.submitList(pagedList)
    }

    private fun renderPrizes(prizesResource: SimpleResource<List<JalnetecPrizeModel>>) {
        requireView().findViewById<View>(ViewIds.loadingView)!!.hide()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
        // The grid is visible only on SUCCESS, so a LOADING or ERROR resource hides it even if it
        // carries data.
        requireView().findViewById<View>(ViewIds.allPrizesRV)!!.setVisible(prizesResource.status == SimpleStatus.SUCCESS)
        if (prizesResource.status == SimpleStatus.SUCCESS) {
            when (prizeType) {
                // RECOMMENDED ignores the resource's own data and asks the view model for the wall
                // list.
                JalnetecPrizeExpandedType.RECOMMENDED -> {
                    expandedPrizesAdapter.setPrizes(
                        prizesViewModel.getPrizesForWall()
                    )
                }

                JalnetecPrizeExpandedType.OPTION -> {
                    expandedPrizesAdapter.setPrizes(
                        prizesResource.data?.filter { it.type == JalnetecPrizeType.OPTION }
                            ?: emptyList()
                    )
                }

                // Physical prizes are filtered and then ordered so those still available come
                // first.
                JalnetecPrizeExpandedType.PHYSICAL -> {
                    expandedPrizesAdapter.setPrizes(
                        prizesResource.data?.filter { it.type == JalnetecPrizeType.PHYSICAL }
                            ?.sortedWith(PrizeCountComparator()) ?: emptyList()
                    )
                }


                else -> {
                    expandedPrizesAdapter.setPrizes(emptyList())
                }
            }
        } else if (prizesResource.data.isNullOrEmpty() && prizesResource.status == SimpleStatus.ERROR) {
            requireView().findViewById<View>(ViewIds.errorView)!!.show()
        }
    }

    // prizes that still have a count come first
    private class PrizeCountComparator : Comparator<JalnetecPrizeModel> {
        /**
         * Example: counts [0, null, 5, -1] map to [false, false, true, true] and sort to [5, -1,
         * 0, null].
         */
        override fun compare(o1: JalnetecPrizeModel, o2: JalnetecPrizeModel): Int {
            // Arguments are swapped so that true (count above zero, or -1 for unlimited) sorts
            // before false; a null count counts as zero, and sortedWith is stable, so the original
            // order holds within each group.
            return compareValues((o2.count ?: 0L).let { it > 0L || it == -1L }, (o1.count ?: 0L).let { it > 0L || it == -1L })
        }
    }

    private fun setupView() {
        // 8dp in pixels, truncated to Int for the spacing; the span count 2 matches the
        // GridLayoutManager below and the header decoration's first-row check.
        val padding = 8f.dpToPxFloat()
        requireView().findViewById<RecyclerView>(ViewIds.allPrizesRV)!!.addItemDecoration(
            GridSpacingItemDecoration(
               2,
                padding.toInt(),
                false
            )
        )
        expandedPrizesAdapter = JalnetecPrizesAdapter(requireContext())
        redeemedAdapter = JalnetecMyPrizesExpandedAdapter(requireContext()).apply {
            // Tapping a redeemed prize posts a JalnetecMyPrizeState for it on the Rx bus instead
            // of handling it here.
            onItemClick = { RxBusHelper.send(JalnetecMyPrizeState(it)) }
        }
        // The adapter is chosen once, so prizeType must already be read when setupView runs.
        view?.findViewById<RecyclerView>(ViewIds.allPrizesRV)?.adapter = if (prizeType == JalnetecPrizeExpandedType.REDEEMED) {
            redeemedAdapter
        } else {
            expandedPrizesAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.allPrizesRV)?.layoutManager = GridLayoutManager(requireContext(), 2)
        view?.findViewById<RecyclerView>(ViewIds.allPrizesRV)?.isNestedScrollingEnabled = false
        // add header title
        val headerView =
            LayoutInflater.from(view?.context).inflate(R.layout.expanded_prizes_header_view, null)
        with(headerView) {
            findViewById<TextView>(ViewIds.allPrizesTitle)!!.text = when (prizeType) {
                JalnetecPrizeExpandedType.RECOMMENDED -> getString(R.string.jalnetec_prizes_recommended_title)
                JalnetecPrizeExpandedType.OPTION -> getString(R.string.jalnetec_prizes_telco_title)
                JalnetecPrizeExpandedType.PHYSICAL -> getString(R.string.jalnetec_prizes_physical_title)
                JalnetecPrizeExpandedType.REDEEMED -> getString(R.string.jalnetec_prizes_redeemed_title)
                else -> ""
            }
        }
        // The spacing decoration was added first, so the header offset is applied alongside the
        // grid spacing.
        view?.findViewById<RecyclerView>(ViewIds.allPrizesRV)?.addItemDecoration(
            HeaderItemDecoration(
                headerView
            )
        )
        // setup swipeRefresh
        with(requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!) {
            setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light
            )
            setProgressViewOffset(
                false,
                0,
                resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)
            )
            // REDEEMED refreshes by invalidating the paged data source; other types reload the
            // prize list, and the spinner is cleared later by onStatusChanged or renderPrizes.
            setOnRefreshListener {
                when (prizeType) {
                    JalnetecPrizeExpandedType.REDEEMED -> {
                        statusViewModel.invalidateDataSource()
                        onRedeemedRefreshed()
                    }
                    else -> prizesViewModel.loadPrizes()
                }
            }
        }
        // Retry hides the error, reloads the same source as swipe refresh and shows the
        // full-screen loadingView, which submitRedeemed or renderPrizes hides again.
        view?.findViewById<View>(ViewIds.errorView)?.setOnClickAction {
            view?.findViewById<View>(ViewIds.errorView)?.hide()
            when (prizeType) {
                JalnetecPrizeExpandedType.REDEEMED -> {
                    statusViewModel.invalidateDataSource()
                    onRedeemedRefreshed()
                }
                else -> prizesViewModel.loadPrizes()
            }
            view?.findViewById<ProgressBar>(ViewIds.loadingView)?.show()
        }
    }

    private fun onRedeemedRefreshed() {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Reserves space above the first row and paints the given header view into that gap.
     */
    class HeaderItemDecoration constructor(private val headerView: View) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // In a grid both positions 0 and 1 form the first row of two columns, so both get the
            // header height as top offset and the row stays level.
            if (parent.layoutManager is GridLayoutManager) {
                if (parent.getChildAdapterPosition(view) < 2) {
                    // Measured with AT_MOST against the parent's current size on each call, which
                    // also sets the measuredHeight used by onDraw.
                    headerView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            parent.measuredWidth,
                            View.MeasureSpec.AT_MOST
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            parent.measuredHeight,
                            View.MeasureSpec.AT_MOST
                        )
                    )
                    outRect.set(0, headerView.measuredHeight, 0, 0)
                } else {
                    outRect.setEmpty()
                }
            } else {
                // With any other layout manager only the item at adapter position 0 is pushed
                // down.
                if (parent.getChildAdapterPosition(view) == 0) {
                    headerView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            parent.measuredWidth,
                            View.MeasureSpec.AT_MOST
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            parent.measuredHeight,
                            View.MeasureSpec.AT_MOST
                        )
                    )
                    outRect.set(0, headerView.measuredHeight, 0, 0)
                } else {
                    outRect.setEmpty()
                }
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val left = parent.left
            val right = parent.right
            // lay out header
            headerView.layout(left, 0, right, headerView.measuredHeight)
            // draw static title above the first ViewHolder
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // The header is drawn only while the item at position 0 is on screen; once
                // scrolled away, nothing is drawn.
                if (parent.getChildAdapterPosition(child) == 0) {
                    c.save()
                    // Moves the canvas into the gap left by the offset, e.g. child top 120 and
                    // header height 80 draws the header from y 40 to 120.
                    c.translate(0f, (child.top - headerView.measuredHeight).toFloat())
                    headerView.draw(c)
                    c.restore()
                    // only the first item carries the header
                    break
                }
            }
        }
    }
}
