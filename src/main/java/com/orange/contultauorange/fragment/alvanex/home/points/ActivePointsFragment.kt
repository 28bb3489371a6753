/*
 * Shows the user's available points and pinatas from ActivePointsViewModel.data and pulses a
 * number when it rises. onViewCreated starts observing with the view lifecycle. Each emitted
 * resource goes to updateUi, which toggles both containers, writes the two counts and compares
 * them with the values kept from the previous success. The previous values and the first-load flag
 * are fields of the fragment, and only successful resources update them.
 */
package com.orange.contultauorange.fragment.alvanex.home.points

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import ui.animation.PulseAnimator
import com.daimajia.androidanimations.library.YoYo
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.util.extensions.setVisible

class ActivePointsFragment : ActivePointsHiltFragment(), BackPressHandler {

    companion object {
        fun newInstance(): ActivePointsFragment {
            return ActivePointsFragment()
        }
    }

    val viewModel: ActivePointsViewModel by viewModels()

    override fun layout(): Int = R.layout.fragment_active_points

    override fun onBackPressed(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so updates stop
        // when the view is destroyed and a new view receives the latest value again.
        viewModel.data.observe(viewLifecycleOwner) { resource -> updateUi(resource) }
    }

    private var previousPoints = 0
    private var previousPinatas = 0
    private var isFirstLoad = true // used to skip the very first animation

    /**
     * Any status other than SUCCESS hides both containers and leaves the stored previous values
     * untouched, so the next success is compared against the last successful counts.
     */
    private fun updateUi(resource: SimpleResource<ActivePointsModel?>) {
        // Show / hide the containers
        view?.findViewById<LinearLayout>(ViewIds.availablePointsContainer)
            ?.setVisible(resource.status == SimpleStatus.SUCCESS)

        view?.findViewById<LinearLayout>(ViewIds.availablePinatasContainer)
            ?.setVisible(resource.status == SimpleStatus.SUCCESS)

        if (resource.status == SimpleStatus.SUCCESS) {
            // A success with null data shows 0 for both counts.
            val points   = resource.data?.availablePoints   ?: 0
            val pinatas  = resource.data?.availablePinatas  ?: 0

            view?.findViewById<TextView>(ViewIds.availablePointsTv)?.text =
                points.toString()
         
            view?.findViewById<TextView>(ViewIds.availablePinatasTv)?.text =
                pinatas.toString()

            // For example, after a first success of 10 points nothing pulses; a later 15 pulses
            // the points text, while a drop to 12 does not.
            if (isFirstLoad) {
                // Skip animation on the very first value
                isFirstLoad = false
            } else {
                // Animate only when the new value is higher
                if (previousPinatas < pinatas) {
                    YoYo.with(PulseAnimator(1f, 1.1f))
                        .duration(600)
                        .playOn(view?.findViewById(ViewIds.availablePinatasTv))
                }
                if (previousPoints < points) {
                    YoYo.with(PulseAnimator(1f, 1.1f))
                        .duration(600)
                        .playOn(view?.findViewById(ViewIds.availablePointsTv))
                }
            }


            previousPoints  = points
            previousPinatas = pinatas
        }
    }
}
