/*
 * Shows the actions grid under a child points fragment and sends pull-to-refresh and taps on the
 * error view to the view model's refresh. onViewCreated sets up the child fragment and swipe
 * layout, then the adapter, then observation, and applyResource relies on that order because it
 * uses the lateinit adapter. Each incoming resource stops the spinner and switches between the
 * title and the error view by status. It then hands its data to the adapter.
 */
package com.orange.contultauorange.fragment.alvanex.home.actions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsFragment
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.util.GridSpacingItemDecoration
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible

class ActionsFragment : ActionsHiltFragment(), BackPressHandler {

  companion object {
    fun newInstance() = ActionsFragment()
  }

  private val viewModel by viewModels<ActionsViewModel>()
  private val disposable = AutoDisposable()

  private lateinit var actionsAdapter: ActionsAdapter

  override fun layout() = R.layout.fragment_actions

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    disposable.bind(lifecycle)

    setupChildFragment()
    setupRecycler()
    bindData()
  }

  private fun setupRecycler() {
    actionsAdapter = ActionsAdapter(requireContext())

    // Two columns, with an 8dp gap converted to pixels and truncated to an int for the spacing
    // decoration.
    val layoutManager = GridLayoutManager(context, 2)
    val spanningOffset = dpToPxFloat(8f)

    view?.findViewById<RecyclerView>(ViewIds.recyclerWinActions)
      ?.addItemDecoration(GridSpacingItemDecoration(2, spanningOffset.toInt(), false))
    view?.findViewById<RecyclerView>(ViewIds.recyclerWinActions)?.layoutManager = layoutManager
    view?.findViewById<RecyclerView>(ViewIds.recyclerWinActions)?.adapter = actionsAdapter
  }

  private fun setupChildFragment() {
    // replace rather than add, so a recreated view holds a single points fragment in the frame
    // instead of stacking copies.
    childFragmentManager.beginTransaction()
      .replace(R.id.winFrame, ActivePointsFragment.newInstance())
      .commit()

    view?.findViewById<SwipeRefreshLayout?>(ViewIds.winSwipeRefreshLayout)?.run {
      setColorSchemeResources(
        android.R.color.holo_orange_dark,
        android.R.color.holo_orange_light,
        android.R.color.holo_orange_dark,
        android.R.color.holo_orange_light
      )
      // The spinner travels from the top edge down to the configured dimension offset.
      setProgressViewOffset(
        false,
        0,
        resources.getDimensionPixelSize(R.dimen.refresh_recharge_home_offset)
      )
      setOnRefreshListener {
        refreshData()
      }
    }
  }

  private fun bindData() {
    // Tied to the view's lifecycle, so updates stop when the view is destroyed and a recreated
    // view does not register a second observer.
    viewModel.data.observe(viewLifecycleOwner, { resource ->
      applyResource(resource)
    })

    // Tapping the error view starts the same reload as a swipe.
    requireView().findViewById<View>(ViewIds.winErrorView)!!.setOnClickAction {
      viewModel.refresh()
    }
  }

  private fun refreshData() {
    viewModel.refresh()
  }

  private fun applyResource(resource: SimpleResource<List<EligibleJalnetecActionModel>>) {
    // Every resource clears the spinner, including the loading value that refresh posts first.
    view?.findViewById<SwipeRefreshLayout?>(ViewIds.winSwipeRefreshLayout)?.let {
      it.isRefreshing = false
    }
    view?.findViewById<TextView?>(ViewIds.winActionsTitle)?.let {
      // On ERROR the title is hidden and the error view shown, and any other status reverses both.
      it.setGone(resource.status == SimpleStatus.ERROR)
    }
    view?.findViewById<View?>(ViewIds.winErrorView)?.let {
      it.setVisible(resource.status == SimpleStatus.ERROR)
    }
    // The resource's data replaces the list whatever the status, and null data empties the grid.
    actionsAdapter.setItems(resource.data)
  }

  override fun onBackPressed() = false
}
