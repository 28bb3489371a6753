/*
 * Lets the user choose which of their eligible numbers a credit transfer is sent from, then moves
 * the flow on. When the view is created, the fragment reads its params, builds the list and asks
 * the view model to load numbers. Results arrive through the view model's live data and drive
 * updateUi. Tapping a row checks it against the destination number in the params. The continue
 * button hands the chosen number to the view model, then replaces the parent container with the
 * next step.
 */
package com.orange.contultauorange.fragment.recharge.transfer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.recharge.model.RechargeEligibleMsisdnModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.msisdnSource.RechargeMsisdnSourceAdapter
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import kotlinx.android.synthetic.main.fragment_recharge_transfer_msisdn_source.*

class RechargeTransferMsisdnSourceFragment : RechargeTransferMsisdnSourceFragmentBase(), BackPressHandler, Titled {

    // Scoped to this fragment, so it outlives configuration changes and its data is observed again
    // for each new view.
    private val viewModel by viewModels<RechargeTransferMsisdnSourceViewModel>()

    // Created in setupView only when a context is attached and used right after, so reading it
    // before then fails as an uninitialized lateinit.
    lateinit var adapter: RechargeMsisdnSourceAdapter

    // A non-null phoneNumber here is a destination already chosen; it both blocks picking that
    // same number as source and skips the destination step.
    private var params: RechargeFragParams? = null

    override fun layout() = R.layout.fragment_recharge_transfer_msisdn_source

    override val title: String get() = getString(R.string.recharge_transfer_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must run first because it creates the adapter that updateUi fills once
        // observing starts delivering data.
        setupView()
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun observeViewModel() {
        viewModel.data.observe(viewLifecycleOwner) { updateUi(it) }
        viewModel.loadEligibleMsisdns()
    }

    private fun updateUi(data: SimpleResource<List<RechargeEligibleMsisdnModel>>) {
        // The spinner shows only while loading; success or error hides it.
        progress_bar.setVisible(data.status == SimpleStatus.LOADING)
        if (data.status == SimpleStatus.SUCCESS) {
            // A null list counts as size 0, so success with a null or empty list shows the no-data
            // view instead of the list.
            if ((data.data?.size ?: 0) > 0) {
                main_layout.show()
                adapter.setItems(data.data.orEmpty())
            } else {
                no_data.show()
            }
        }

        if (data.status == SimpleStatus.ERROR) {
            no_data.show()
        }
    }

    private fun setupView() {
        // Null when the fragment was created without params, since newInstance stores whatever it
        // is given.
        params = arguments?.getParcelable(ARG_RECHARGE_FRAG_PARAMS)
        context?.let {
            adapter = RechargeMsisdnSourceAdapter(it)
            adapter.showNames = true
        }
        val recyclerView = recyclerview
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null

        adapter.apply {
            // For example, if params.phoneNumber matches the tapped row, the button is disabled
            // and the error shown; with no params, phoneNumber is null, so any row with a non-null
            // msisdn enables it.
            onItemClick = {
                // Continuing is blocked while the selected number equals the number from the params
                if (it.msisdn != params?.phoneNumber) {
                    continueButton.isEnabled = true
                    errorTv.hide()
                } else {
                    continueButton.isEnabled = false
                    errorTv.text = getString(R.string.recharge_transfer_same_number_error)
                    errorTv.show()
                }
            }
        }

        continueButton.setOnClickAction {
            // Does nothing unless a row of the expected model type is selected.
            if (adapter.getSelectedItem() is RechargeEligibleMsisdnModel) {
                val item = adapter.getSelectedItem() as RechargeEligibleMsisdnModel
                viewModel.selectMsisdn(item)
                // Source number and credit come from the selected row; the destination, if any, is
                // carried over from the incoming params.
                val transferParams = RechargeFragParams(
                    sourceNumber = item.msisdn,
                    rechargeFlowType = RechargeFlowType.TRANSFER,
                    creditAvailable = item.creditValue,
                    phoneNumber = params?.phoneNumber
                )
                Analytics.trackEvent("recharge_transfer_select_number")
                // A known destination jumps straight to choosing the amount; otherwise the user
                // picks the destination next.
                if (params?.phoneNumber != null) {
                    replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeTransferPickAmountFragment.newInstance(transferParams)
                    )
                } else {
                    replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeTransferMsisdnDestFragment.newInstance(transferParams)
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_RECHARGE_FRAG_PARAMS = "RechargeFragParams:args"

        /**
         * Always sets an arguments bundle, even for null params, so setupView's lookup finds the
         * key holding null.
         */
        fun newInstance(params: RechargeFragParams? = null): RechargeTransferMsisdnSourceFragment {
            val fragment = RechargeTransferMsisdnSourceFragment()
            val args = Bundle()
            args.putParcelable(ARG_RECHARGE_FRAG_PARAMS, params)
            fragment.arguments = args
            return fragment
        }
    }
}
