/*
 * Lets the user pick one eligible number and submit it. onViewCreated calls setupView and then
 * observeViewModel. That order matters because the list observer writes into the adapter created
 * in setupView, and the load uses the dataId read there. List results either fill the adapter or
 * show the empty view. Continue sends the selected number and dataId to the view model, then shows
 * the clickPreventer overlay and a loading button until the prize result arrives. That result
 * replaces the parent's fragment with a success or failure screen.
 */
package com.orange.contultauorange.fragment.alvanex.msisdnselect

import app.analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds.addNewNumber
import com.orange.contultauorange.ViewIds.clickPreventer
import com.orange.contultauorange.ViewIds.continueButton
import com.orange.contultauorange.ViewIds.error_textview
import com.orange.contultauorange.ViewIds.mainLayout
import com.orange.contultauorange.ViewIds.noEligibleNumbersView
import com.orange.contultauorange.ViewIds.progress_bar
import com.orange.contultauorange.ViewIds.recyclerview
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.home.JalnetecFailFragment
import com.orange.contultauorange.fragment.alvanex.home.JalnetecSuccessFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecEligibleMsisdn
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.common.LoadingButton
import jalnetec.RxBusHelper

class JalnetecMsisdnSelectFragment : JalnetecMsisdnSelectFragmentBase() {
    companion object {
        private const val DATA = "data"

        /**
         * When dataId is null the key is left out of the arguments, so setupView can tell "no id"
         * apart from a stored value.
         */
        fun newInstance(dataId: Long?): JalnetecMsisdnSelectFragment {
            return JalnetecMsisdnSelectFragment().apply {
                arguments = Bundle().apply {
                    if (dataId != null)
                        putLong(DATA, dataId)
                }
            }
        }
    }

    override fun layout(): Int = R.layout.jalnetec_msisdn_select_fragment

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation but not
     * the fragment.
     */
    val viewModel: JalnetecMsisdnSelectViewModel by viewModels()

    var dataId : Long? = null
        private set

    /**
     * Assigned in setupView, which must run before any list result reaches handleListState.
     */
    lateinit var adapter: JalnetecMsisdnSelectAdapter

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. The
        // load is requested only after both observers are registered.
        viewModel.getEligibleMsisdns().observe(viewLifecycleOwner, this::handleListState)
        viewModel.getMyPrize().observe(viewLifecycleOwner, this::handleContinueState)
        viewModel.loadEligibleMsisdns(dataId)
    }

    private fun handleListState(event: SimpleResource<List<JalnetecEligibleMsisdn>>) {
        // The progress bar is visible only while the status is LOADING and is hidden for both
        // success and error.
        view?.findViewById<ProgressBar>(progress_bar)?.setVisible(event.status == SimpleStatus.LOADING)
        if (event.status == SimpleStatus.SUCCESS) {
            // A null data list counts as empty and shows the no-eligible-numbers view.
            if ((event.data?.size ?: 0) > 0){
                view?.findViewById<RelativeLayout>(mainLayout)?.show()
                view?.findViewById<RelativeLayout>(noEligibleNumbersView)?.hide()
                adapter.msisdns = event.data?: listOf()
            } else{
                view?.findViewById<RelativeLayout>(mainLayout)?.hide()
                view?.findViewById<RelativeLayout>(noEligibleNumbersView)?.show()
            }
        }
        // An error shows the same empty view as an empty list, with no separate message.
        if (event.status ==  SimpleStatus.ERROR){
            view?.findViewById<RelativeLayout>(mainLayout)?.hide()
            view?.findViewById<RelativeLayout>(noEligibleNumbersView)?.show()
        }
    }

    private fun handleContinueState(event: SimpleResource<JalnetecMyPrizeModel>) {
        // Both success and error end the loading state and remove the overlay before navigating.
        view?.findViewById<LoadingButton>(continueButton)?.setLoading(false)
        view?.findViewById<RelativeLayout>(clickPreventer)?.hide()
        if (event.status == SimpleStatus.SUCCESS){
            Analytics.trackEvent("jalnetec_pending_activation_popup")
            // The success screen is created with the OPTION prize type value.
            replaceParentFragmentSlide(R.id.fragmentContainer, JalnetecSuccessFragment.newInstance(JalnetecPrizeType.OPTION.value))
        }
        if (event.status == SimpleStatus.ERROR)
            replaceParentFragmentSlide(R.id.fragmentContainer, JalnetecFailFragment.createInstance())
    }

    private fun setupView(){
        // Bundle.getLong returns 0 for a missing key, so the key is checked first and a null passed
        // to newInstance stays null here.
        dataId = arguments?.takeIf { it.containsKey(DATA) }?.getLong(DATA)
        context?.apply {
            adapter = JalnetecMsisdnSelectAdapter(this)
        }
        view?.findViewById<RecyclerView>(recyclerview)?.apply {
            this.layoutManager = LinearLayoutManager(this.context)
            adapter = this@JalnetecMsisdnSelectFragment.adapter
            // With no item animator, the two notifyItemChanged calls on selection swap the row
            // states without a change animation.
            itemAnimator = null
        }
        // Enables Continue and hides the error text for an eligible number; otherwise it disables
        // Continue and shows a fixed message.
        adapter.onItemClick = {
            Analytics.trackEvent("jalnetec_select_bonus_number")
            if (it.eligible == true) {
                view?.findViewById<LoadingButton>(continueButton)?.isEnabled = true
                view?.findViewById<TextView>(error_textview)?.hide()
            }
            else {
                view?.findViewById<LoadingButton>(continueButton)?.isEnabled = false
                view?.findViewById<TextView>(error_textview)?.text = "Numarul nu este eligibil"
                view?.findViewById<TextView>(error_textview)?.show()
            }
        }
        view?.findViewById<LoadingButton>(continueButton)?.setOnClickAction {
            // The selection may be null when nothing has been picked, and a null number is then
            // passed to selectMsisdn unchanged.
            val msisdn = adapter.selectedMsisdn
            viewModel.selectMsisdn(dataId, msisdn?.msisdn)
            view?.findViewById<RelativeLayout>(clickPreventer)?.show()
            view?.findViewById<LoadingButton>(continueButton)?.setLoading(true)
        }
        view?.findViewById<LoadingButton>(addNewNumber)?.setOnClickAction {
            // Adding a number is handled elsewhere: a redirect request is posted on RxBusHelper
            // instead of navigating from this fragment.
            RxBusHelper.send(JalnetecRedirect.RedirectParams(23))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede observeViewModel, which depends on the adapter and on dataId being set.
        setupView()
        observeViewModel()
    }
}
