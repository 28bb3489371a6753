/*
 * Collects invoice billing data for a recharge in either person (pf) or company (pj) mode, and
 * lets the user pick or add a billing address. setupView wires clicks, input filters, the keyboard
 * observer and creates the address adapter; observeViewModel must run after it, because its
 * observers call updateAdapterMode, which uses the lateinit adapter. sameAddressFlag drives the
 * mode: true shows the person panel, false the company panel, and each switch refilters the
 * adapter. Adding an address opens RechargeAddressFragment, whose result goes to the view model;
 * Continue saves the adapter's list, and a true saved value pops the parent back stack.
 */
package com.orange.contultauorange.fragment.recharge.billing

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.recharge.model.AddressModel
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressFragment
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.popParentBackStack
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setInputPatternFilter
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setTextOrEmpty
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_recharge_billing.*

class RechargeBillingFragment : RechargeBillingHiltBase(), BackPressHandler {
    val viewModel: RechargeBillingViewModel by viewModels()
    override fun layout() = R.layout.fragment_recharge_billing
    // Set to true when adding starts from the adapter's callback and to false when it starts from
    // addNewAddressButton; it is passed to RechargeAddressFragment and read by the selectedAddress
    // observer.
    private var replaceOnSelect = false
    private lateinit var rechargeAddressesAdapter: RechargeAddressesAdapter
    // Disposes the keyboard subscription made in setupView; it is invoked and cleared in
    // onDestroyView.
    private var disposeKeyboard: (() -> Unit)? = null
    companion object {
        fun newInstance() = RechargeBillingFragment()
    }

    private fun observeViewModel() {
        viewModel.userInfo.observe(viewLifecycleOwner) {
            // Clicking pjContainer posts false to sameAddressFlag, so a user who is not selected
            // starts in company mode.
            if (!it.isUserSelected) {
                pjContainer.performClick()
            }
        }
        viewModel.selectedAddress.observe(viewLifecycleOwner) {
            // Null addresses and addresses with no filled field leave the list unchanged.
            if (it != null && it.address?.hasAnyAddressField() == true) {
                // reset adapter
                val items = viewModel.userAddresses.value?.map { it.copy() }?.toMutableList() ?: mutableListOf()
                // replace incomplete billing identity
                if (replaceOnSelect) {
                    // Only the first entry with a missing identity is dropped, and only in the
                    // flow started from the adapter; items is a new list, so the view model's list
                    // keeps its size.
                    items.firstOrNull { it.isIdentityMissing }?.let { items.remove(it) }
                }
                // add the selected address to the list
                items.add(it)
                rechargeAddressesAdapter.allAddresses = items
                // The mode comes from pfContainer's selection, so the current person or company
                // view is kept.
                updateAdapterMode(pfContainer.isSelected)
            }
        }
        viewModel.userAddresses.observe(viewLifecycleOwner) {
            if (it != null) {
                rechargeAddressesAdapter.allAddresses = it.map { it.copy() }.toMutableList()
                // Falls back to person mode while userInfo has no value yet.
                updateAdapterMode(viewModel.userInfo.value?.isUserSelected ?: true)
            }
        }
        viewModel.submitEnabled.observe(viewLifecycleOwner) { rechargeBillingContinue.isEnabled = it }
        // Only true pops; false and null are ignored.
        viewModel.saved.observe(viewLifecycleOwner) { if (it == true) popParentBackStack() }
        viewModel.sameAddressFlag.observe(viewLifecycleOwner) {
            // A null flag matches neither branch and changes nothing.
            when (it) {
                true -> showPersonInvoice()
                false -> showCompanyInvoice()
            }
        }
    }

    private fun updateAdapterMode(isUserSelected: Boolean) {
        // The first limit applies in person mode and the second in company mode, so limits (3, 1)
        // in company mode give take = 1; with no limits, take is 0.
        val take = viewModel.userAddressLimits.value?.let { limits ->
            if (isUserSelected) limits.first else limits.second
        } ?: 0
        rechargeAddressesAdapter.filterAddresses(
            localMode = isUserSelected,
            addressCount = take,
            canAddNewAddress = { addNewAddressButton.setVisible(it) },
            hasLocalAddress = { if (it != null) viewModel.editAddress(it) else viewModel.resetForm() },
            hasSelectedAddress = { fillAddressFields(it) },
        )
    }

    private fun showCompanyInvoice() {
        Analytics.trackEvent("recharge_invoice_data_pj")
        pfDetailsContainer.visibility = View.GONE
        pjDetailsContainer.visibility = View.VISIBLE
        pjContainer.isSelected = true
        pfContainer.isSelected = false
        updateAdapterMode(false)
        addressHeader.text = getString(R.string.recharge_summary_billing_company_address)
    }

    // Sets editingAddress even when the address is null. Person mode fills the name and CNP from
    // userInfo and ignores the address. Company mode prefers the address name and cif, falling
    // back to the user's company name and fiscal code.
    private fun fillAddressFields(address: AddressModel?) {
        val userInfo = viewModel.userInfo.value
        viewModel.editingAddress = address
        if (pfContainer.isSelected) {
            Analytics.trackEvent("recharge_select_invoice_address")
            edName.setTextOrEmpty(userInfo?.fullName)
            edCnpBilling.setTextOrEmpty(userInfo?.cnp)
        } else {
            Analytics.trackEvent("recharge_select_invoice_address")
            edCompanyName.setTextOrEmpty(address?.name ?: userInfo?.companyName)
            edCui.setTextOrEmpty(address?.cif ?: userInfo?.fiscalCode)
        }
    }
    private fun showPersonInvoice() {
        Analytics.trackEvent("recharge_invoice_data_pf")
        pfDetailsContainer.visibility = View.VISIBLE
        pjDetailsContainer.visibility = View.GONE
        pfContainer.isSelected = true
        pjContainer.isSelected = false
        updateAdapterMode(true)
        addressHeader.text = getString(R.string.recharge_summary_billing_address)
    }

    private fun openAddAddressFragment() {
        // A null result from the address form is ignored; a non-null one is handed to
        // updateFromForm.
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            RechargeAddressFragment.newInstance(replaceOnSelect, {
                if (it != null) {
                    viewModel.updateFromForm(it)
                }
            }),
        )
    }

    private fun setupFocusListeners() {
        arrayOf(edCnpBilling, edCompanyName, edCui, edName)
            .forEach {
                // Focusing any billing field scrolls the page back to the top.
                it.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) parentScrollview.smoothScrollTo(0, 0)
                }
            }
    }

    private fun setupView() {
        setupFocusListeners()
        // Set synchronously so person mode is shown from the start; the click handlers use
        // postValue, which delivers later on the main thread.
        viewModel.sameAddressFlag.value = true
        pfContainer.isSelected = true
        pfContainer.setOnClickAction {
            viewModel.sameAddressFlag.postValue(true)
        }
        pjContainer.setOnClickAction {
            viewModel.sameAddressFlag.postValue(false)
        }
        edName.setOnClickAction {
            Analytics.trackEvent("recharge_invoice_data_name")
        }
        edCnpBilling.setOnClickAction {
            Analytics.trackEvent("recharge_invoice_data_cnp")
        }
        edCompanyName.setOnClickAction {
            Analytics.trackEvent("recharge_invoice_data_company")
        }
        edCui.setOnClickAction {
            Analytics.trackEvent("recharge_invoice_data_cui")
        }
        addNewAddressButton.setOnClickAction {
            this.replaceOnSelect = false
            openAddAddressFragment()
        }
        recyclerViewAddresses.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                activity?.let { it.hideKeyboard() }
            }
        }
        rechargeBillingContinue.setOnClickAction {
            // Saves the adapter's current list, which may include an address appended by the
            // selectedAddress observer.
            viewModel.saveAddresses(rechargeAddressesAdapter.allAddresses)
        }
        // push field edits to the view model
        edName.setInputPatternFilter { viewModel.singleKey = it }
        edCnpBilling.setInputPatternFilter { viewModel.keyA = it }
        edCompanyName.setInputPatternFilter { viewModel.keyC = it }
        edCui.setInputPatternFilter { viewModel.keyB = it }
        // hide sticky button when keyboard is active
        activity?.let {
            // Hides the sticky Continue button while the keyboard is open; stream errors are only
            // logged.
            val disposable = KeyboardStatusObserver(it).observeKeyboardStatus().subscribe({ status ->
                rechargeBillingContinue.setVisible(status != KeyboardStatus.OPEN)
            }, {
                Log.e(this::class.java.simpleName, it.message ?: "Failed setupKeyboardListener")
            })
            disposeKeyboard = { disposable.dispose() }
        }
        // setup adapter
        context?.let {
            recyclerViewAddresses.layoutManager = LinearLayoutManager(it)
            // The adapter is created only when a context exists. Its first callback starts adding
            // with replaceOnSelect set to true; its second fills the billing fields for the chosen
            // address.
            rechargeAddressesAdapter = RechargeAddressesAdapter(it,
               {
                    this.replaceOnSelect = true
                    openAddAddressFragment()
                },
                {
                    fillAddressFields(it)
                }
            )
            recyclerViewAddresses.adapter = rechargeAddressesAdapter
        }
    }
    override fun onBackPressed(): Boolean {
        // Clears the form and hides the keyboard before returning false.
        viewModel.resetForm()
        activity?.let { it.hideKeyboard() }
        return false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must come first so the adapter exists before any observer uses it.
        setupView()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Disposed before super so keyboard events no longer reach the destroyed views.
        disposeKeyboard?.invoke()
        disposeKeyboard = null
        super.onDestroyView()
    }
}
