/*
 * Shows a form for entering a recharge billing address and hands the finished address to a
 * caller-supplied callback. Clicks on the county, city, street, number, block and block-scale
 * fields ask the view model for a search. The view model answers through a search-request
 * LiveData, which opens a select screen whose result goes back to the view model. Changes to the
 * address selection are bound into the fields, and `canProceed` enables or disables submit. A
 * keyboard subscription hides submit while the keyboard is open and is disposed in
 * `onDestroyView`.
 */
package com.orange.contultauorange.fragment.recharge.address

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment
import com.orange.contultauorange.fragment.recharge.address.select.normalize
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.popParentBackStack
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInputPatternFilter
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.view.common.LoadingButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RechargeAddressFragment : Hilt_RechargeAddressFragment(), BackPressHandler {
    val viewModel by viewModels<RechargeAddressViewModel>()
    /**
     * Held in a plain field rather than in arguments, so only `newInstance` or `setCallback`
     * supplies it; if it is null, submit just pops the back stack.
     */
    private var callback: ((RechargeAddressSelection?) -> Unit)? = null
    private var modify = false
    /**
     * Disposer for the keyboard subscription, kept so `onDestroyView` can end it; it stays null
     * when no activity was attached at setup.
     */
    private var disposeKeyboard: (() -> Unit)? = null

    override fun layout(): Int {
        return R.layout.fragment_recharge_address_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupKeyboardListener()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Ends the subscription tied to this view and clears the field, so a later view gets a
        // fresh one.
        disposeKeyboard?.invoke()
        disposeKeyboard = null
        super.onDestroyView()
    }

    private fun setupButtons() {
        view?.apply {
            // The label is chosen once, when the view is created, so `modify` must already be set
            // beforehand, which `newInstance` does.
            findViewById<LoadingButton>(ViewIds.submit_button)?.setLabel(
                getString(
                    if (modify) {
                        R.string.recharge_summary_modify
                    } else {
                        R.string.recharge_summary_billing_add
                    }
                )
            )
            findViewById<View>(ViewIds.submit_button)?.setOnClickAction { onSubmitClicked() }
            findViewById<View>(ViewIds.countyTextView)?.setOnClickAction { viewModel.requestDistrictSearch() }
            findViewById<View>(ViewIds.cityTextView)?.setOnClickAction { viewModel.requestCitySearch() }
            findViewById<View>(ViewIds.streetTextView)?.setOnClickAction {
                viewModel.requestStreetSearch()
            }
            findViewById<View>(ViewIds.streetNo)?.setOnClickAction { viewModel.requestStreetNumberSearch() }
            findViewById<View>(ViewIds.block)?.setOnClickAction { viewModel.requestBlockSearch() }
            findViewById<View>(ViewIds.blockScale)?.setOnClickAction { viewModel.requestBlockScaleSearch() }
            // Unlike the other fields, which open search screens, the apartment is typed in place,
            // and each accepted input is pushed straight to the view model.
            findViewById<EditText>(ViewIds.apartmentEditText)?.setInputPatternFilter {
                viewModel.setApartment(it)
            }
        }
    }

    private fun setupKeyboardListener() {
        activity?.let {
            // The error handler logs instead of letting a failing keyboard stream throw.
            val disposable = KeyboardStatusObserver(it).observeKeyboardStatus().subscribe(
                { status ->
                    onKeyboardStatus(status)
                },
                {
                    logKeyboardError(it)
                }
            )
            disposeKeyboard = { disposable.dispose() }
        }
    }

    private fun onKeyboardStatus(status: KeyboardStatus) {
        // Submit is hidden only while the status is OPEN and is shown for any other status.
        view?.findViewById<View>(ViewIds.submit_button)
            ?.setVisible(status != KeyboardStatus.OPEN)
    }

    override fun onBackPressed(): Boolean {
        activity?.hideKeyboard()
        // Returning false lets normal back handling continue; the only effect here is hiding the
        // keyboard.
        return false
    }

    private fun logKeyboardError(it: Throwable) {
        Log.e(
            javaClass.simpleName,
            it.message
                ?: "Failed setupKeyboardListener"
        )
    }

    fun setCallback(callback: (RechargeAddressSelection?) -> Unit) {
        this.callback = callback
    }

    fun setModify(modify: Boolean) {
        this.modify = modify
    }

    private fun observeViewModel() {
        // All observers use `viewLifecycleOwner`, so they stop with the view and are re-added when
        // the view is recreated.
        viewModel.getSelectedLocalAddress().observe(viewLifecycleOwner, ::onStateUpdated)
        viewModel.getCanProceed().observe(viewLifecycleOwner, ::updateSubmitEnabled)
        viewModel.getAddressSelection().observe(viewLifecycleOwner, ::onAddressChanged)
        viewModel.getComune().observe(viewLifecycleOwner, ::updateComuna)
        viewModel.getErrorMessage().observe(viewLifecycleOwner, ::showToast)
        viewModel.getSearchRequest().observe(viewLifecycleOwner, ::openAddressSelect)
    }

    private fun onSubmitClicked() {
        // Passes the current value as it stands, which may be null if no selection was ever
        // emitted.
        callback?.invoke(viewModel.getAddressSelection().value)
        popParentBackStack()
    }

    private fun onStateUpdated(updatedAddress: RechargeAddressSelection?) {
        if (updatedAddress != null) {
            // A non-null local address makes the view model apply it, and the resulting selection
            // then reaches `onAddressChanged`.
            viewModel.applySelectedAddress()
        }
    }

    private fun updateSubmitEnabled(canProceed: Boolean) {
        view?.findViewById<LoadingButton>(ViewIds.submit_button)?.isEnabled = canProceed
    }

    private fun onAddressChanged(addressSelection: RechargeAddressSelection?) {
        if (addressSelection != null) {
            bindAddressData(addressSelection)
        }
    }

    private fun updateComuna(comuna: String?) {
        // When the comuna is null, the container is gone, and the label text is set regardless.
        view?.findViewById<View>(ViewIds.comunaContainer)?.setGone(comuna == null)
        view?.findViewById<TextView>(ViewIds.comunaTextView)?.text = "Comuna $comuna"
    }

    private fun showToast(message: String?) {
        if (message != null) {
            context?.showErrorDialog(message)
        }
    }

    private fun openAddressSelect(searchRequest: Pair<RechargeAddressSelectFragment.SearchType, String?>?) {
        searchRequest?.let { (type, initialValue) ->
            view?.findViewById<EditText>(ViewIds.apartmentEditText)?.clearFocus()
            // Swaps the parent's `fragmentContainer` for the select screen, turning a null initial
            // value into an empty string. The chosen value returns to `selectResult` under the
            // same search type.
            replaceParentFragmentSlide(
                R.id.fragmentContainer,
                RechargeAddressSelectFragment.newInstance(type, initialValue ?: "") { newValue ->
                    viewModel.selectResult(type, newValue)
                },
                "addressSelectFragment"
            )
        }
    }

    private fun bindAddressData(addressSelection: RechargeAddressSelection) {
        view?.apply {
            findViewById<TextView>(ViewIds.countyTextView)?.text = addressSelection.county?.name
            // The hint reads "Sector" when the normalized county name equals "bucuresti", and
            // "Localitate" otherwise, including when there is no county.
            findViewById<TextView>(ViewIds.cityTextView)?.hint =
                if (addressSelection.county?.name?.normalize() == "bucuresti") "Sector"
                else "Localitate"
            findViewById<TextView>(ViewIds.cityTextView)?.text =
                addressSelection.locality?.uniqueNameOnCounty
            findViewById<TextView>(ViewIds.streetTextView)?.text =
                addressSelection.street?.let { street ->
                    val streetName = street.name
                    val type = street.type ?: ""
                    // Avoids showing the street type twice. Type "Str." with name "Str. Lalelelor"
                    // shows only the name, while name "Lalelelor" shows "Str. Lalelelor". A null
                    // type becomes "", which every non-null name starts with, so the name is shown
                    // alone.
                    if (streetName?.startsWith(type) == true) {
                        streetName
                    } else {
                        "${street.type ?: ""} ${street.name}"
                    }
                }
            findViewById<TextView>(ViewIds.streetNo)?.text = addressSelection.streetNumber
            findViewById<TextView>(ViewIds.block)?.text = addressSelection.block
            findViewById<TextView>(ViewIds.blockScale)?.text = addressSelection.blockScale
            // Sets the text only when it differs, so the apartment value the user just typed,
            // echoed back through the selection, does not reset the field mid-typing.
            if (findViewById<EditText>(ViewIds.apartmentEditText)?.text.toString() != addressSelection.apartment) {
                findViewById<EditText>(ViewIds.apartmentEditText)?.setText(addressSelection.apartment)
            }
        }
    }

    companion object {
        /**
         * Sets both the callback and `modify` before the fragment is returned, ahead of any view
         * creation that reads them.
         */
        fun newInstance(modify: Boolean, callback: (RechargeAddressSelection?) -> Unit): RechargeAddressFragment {
            return RechargeAddressFragment().apply {
                setCallback(callback)
                setModify(modify)
            }
        }
    }
}
