/*
 * Collects a prize winner's identity, phone numbers and delivery address, checks them and hands
 * them to a summary screen. Address parts are not typed but picked: taps on the county, city,
 * street, number, block and scale views ask RechargeAddressViewModel for a search. An observer
 * then opens RechargeAddressSelectFragment, and the chosen result comes back through the view
 * model's selection LiveData into bindAddress. The continue button is enabled only while eight
 * required inputs hold text; on tap it checks the CNP locally, asks for confirmation, stores the
 * built JalnetecAllocateAddressModel in allocateModel and sends it to
 * JalnetecAddressSummaryViewModel, whose result either opens the summary or maps server error
 * codes onto fields and dialogs.
 */
package com.orange.contultauorange.fragment.alvanex.address

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.AddressErrorCode
import com.orange.contultauorange.data.alvanex.AddressErrorCode.*
import com.orange.contultauorange.data.alvanex.JalnetecValidateErrorCodeDTO
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.model.JalnetecAllocateAddressModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.toJalnetecAddressModel
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment
import com.orange.contultauorange.fragment.recharge.address.select.normalize
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.capitalizeWords
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInputPatternFilter
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.showAlertDialog
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton
import io.reactivex.rxjava3.core.Observable
import jalnetec.JalnetecStateK
import jalnetec.RxBusHelper
import textbinding.textChanges

/**
 * Back presses routed through BackPressHandler pop to a prize details entry rather than to the
 * previous fragment.
 */
class JalnetecAddressFragment : JalnetecAddressFragmentBase(), BackPressHandler {
    /**
     * Both view models come from viewModels, so they are scoped to this fragment and hold address
     * selection and validation state for it.
     */
    private val addressViewModel by viewModels<RechargeAddressViewModel>()
    private val summaryViewModel by viewModels<JalnetecAddressSummaryViewModel>()
    /**
     * Prize being claimed, read from the DATA argument; its id becomes userRedeemId and its prize
     * supplies the image URL and name sent with the address.
     */
    var prizeModel: JalnetecMyPrizeModel? = null
    /**
     * Read from the STATUS argument; it picks which back stack entry onBackPressed pops to.
     */
    private var fromMyPrize = false
    /**
     * Set just before validation is requested and read again when validation succeeds, so the
     * summary receives the same model that was sent for validation.
     */
    var allocateModel: JalnetecAllocateAddressModel? = null
    override fun layout() = R.layout.jalnetec_address_fragment

    /**
     * Local check run before the confirmation dialog; the pair holds whether the CNP passes and,
     * if it does not, the message shown on the CNP layout.
     */
    private fun validateCnp(): Pair<Boolean, String?> {
        val text = requireView().findViewById<TextInputEditText>(ViewIds.edCnpInput)!!.text
        return when {
            // Text with a non-digit, such as "12a", fails here. TextUtils.isDigitsOnly returns
            // true for empty text, so an empty field passes this branch and gets the length
            // message instead.
            text == null || !TextUtils.isDigitsOnly(text) -> Pair(
                false,
                "CNP-ul trebuie sa contina doar cifre"
            )
            // Exactly 13 digits pass; "123" is all digits but only 3 long, so it falls to the
            // length message.
            text.length == 13 -> Pair(true, null)
            else -> Pair(false, "CNP-ul trebuie sa contina 13 caractere")
        }
    }

    /**
     * Each value is trimmed, so a field holding only spaces counts as empty; secondary phone and
     * extra info are not arguments here, so they never block the button.
     */
    private fun areAllFieldsFilled(
        name: String?,
        cnp: String?,
        seriesSc: String?,
        serial: String?,
        phone: String?,
        county: String?,
        city: String?,
        street: String?
    ): Boolean {
        return listOf(name, cnp, seriesSc, serial, phone, county, city, street)
            .all { !it?.trim().isNullOrEmpty() }
    }

    /**
     * Opens the summary in the fragmentStackAboveTabs container; a null model is passed on
     * unchanged.
     */
    private fun navigateToSummary(allocateModel: JalnetecAllocateAddressModel?) {
        replaceParentFragmentSlide(
            R.id.fragmentStackAboveTabs,
            JalnetecAddressSummaryFragment.newInstance(allocateModel)
        )
    }

    /**
     * Copies one address selection into the address views; the selection observer calls it for
     * every non-null emission.
     */
    private fun bindAddress(address: RechargeAddressSelection) {
        // Focus is cleared first so no input keeps focus while its value is rewritten.
        view?.findFocus()?.clearFocus()

        requireView().findViewById<TextView>(ViewIds.countyTextView)!!.text = address.county?.name
        // Only a county whose normalized name is "bucuresti" gets the "Sector" hint on the city
        // view; every other county gets "Localitate".
        val hint = if (address.county?.name?.normalize() == "bucuresti") {
            "Sector"
        } else {
            "Localitate"
        }

        requireView().findViewById<TextView>(ViewIds.cityTextView)!!.apply {
            setHint(hint)
            text = address.locality?.uniqueNameOnCounty
        }

        // A street is shown with its type prefixed unless the name already contains it: type
        // "Strada" with name "Unirii" gives "Strada Unirii", while name "Strada Unirii" is shown
        // as is. A null type counts as an empty string, which any name contains, so the bare name
        // is shown.
        requireView().findViewById<TextView>(ViewIds.streetTextView)!!.text =
            if (address.street == null) {
                ""
            } else if (address.street?.name?.contains(address.street?.type ?: "") == true) {
                address.street?.name
            } else "${address.street?.type ?: ""} ${address.street?.name}"

        requireView().findViewById<TextView>(ViewIds.streetNo)!!.text = address.streetNumber
        requireView().findViewById<TextView>(ViewIds.block)!!.text = address.block
        requireView().findViewById<TextView>(ViewIds.blockScale)!!.text = address.blockScale
        val editText = requireView().findViewById<EditText>(ViewIds.apartmentEditText)
        // The apartment input is rewritten only when its text differs, so a value equal to what
        // the user typed does not call setText and move the cursor.
        if (editText!!.text.toString() != address.apartment) {
            editText!!.setText(address.apartment)
        }
    }

    /**
     * Wires the continue flow, the title's info icon, the series filter and one search request per
     * address view.
     */
    private fun setupView() {
        requireView().findViewById<View>(ViewIds.backButton)!!.setOnClickAction {
            activity?.onBackPressed()
        }

        val title = requireView().findViewById<TextView>(ViewIds.deliveryTitle)
        // Tapping the icon appended to the title opens an info dialog with the collect-address
        // text.
        title!!.appendInfoIcon {
            context?.showInfoDialog(getString(R.string.jalnetec_address_collect_address))
        }

        val icSeries = requireView().findViewById<TextInputEditText>(ViewIds.edIcSeriesInput)
        // The series input is forced to upper case and capped at two characters.
        icSeries!!.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(2))

        val nextButton = requireView().findViewById<View>(ViewIds.continueAddress)
        nextButton!!.setDebouncedClickListener {
            view?.findFocus()?.clearFocus()
            // Old errors are cleared before each attempt so only problems from this attempt remain
            // visible.
            clearFieldErrors()
            val cnpValidation = validateCnp()
            // Only a locally valid CNP reaches the confirmation dialog; otherwise nothing is sent
            // to the view model.
            if (cnpValidation.first) {
                // Nothing is sent until the user confirms; the model is built inside the callback,
                // so it reflects the field values at confirmation time.
                context?.showAlertDialog(getString(R.string.jalnetec_address_collect_address), null) {
                    val selfie = prizeModel?.prize

                    val params = JalnetecAllocateAddressModel(
                        userRedeemId = prizeModel?.id,
                        fullName = requireView().findViewById<TextInputEditText>(ViewIds.edNameInput)!!.text.toString().capitalizeWords(),
                        cnp = requireView().findViewById<TextInputEditText>(ViewIds.edCnpInput)!!.text.toString(),
                        icSeries = requireView().findViewById<TextInputEditText>(ViewIds.edIcSeriesInput)!!.text.toString(),
                        icSerialNumber = requireView().findViewById<TextInputEditText>(ViewIds.edIcSerialNumberInput)!!.text.toString(),
                        address = addressViewModel.getAddressSelection().value?.toJalnetecAddressModel(),
                        phone = requireView().findViewById<TextInputEditText>(ViewIds.edPhoneInput)!!.text.toString(),
                        secondaryPhone = requireView().findViewById<TextInputEditText>(
                            ViewIds.edSecondaryPhoneInput
                        )!!.text.toString(),
                        additionalInfo = requireView().findViewById<TextInputEditText>(ViewIds.edExtraInfoInput)!!.text.toString(),
                        imageUrl = selfie?.imageUrl,
                        prizeName = selfie?.name
                    )
                    // Stored before the request so the success branch of the validation observer
                    // can hand it to the summary.
                    allocateModel = params
                    summaryViewModel.validateAddress(params)
                }
            } else {
                // The local CNP message goes only to the CNP layout, and the user stays on this
                // screen.
                cnpValidation.second?.let { error ->
                    requireView().findViewById<TextInputLayout>(ViewIds.edCnp)!!.error = error
                }
            }
        }
        // Each address view only asks the view model for a search; the search screen itself is
        // opened by the getSearchRequest observer.
        requireView().findViewById<View>(ViewIds.countyTextView)!!.setDebouncedClickListener {
            addressViewModel.requestDistrictSearch()
        }
        requireView().findViewById<View>(ViewIds.cityTextView)!!.setDebouncedClickListener {
            addressViewModel.requestCitySearch()
        }
        requireView().findViewById<View>(ViewIds.streetTextView)!!.setDebouncedClickListener {
            addressViewModel.requestStreetSearch()
        }
        requireView().findViewById<View>(ViewIds.streetNo)!!.setDebouncedClickListener {
            addressViewModel.requestStreetNumberSearch()
        }
        requireView().findViewById<View>(ViewIds.block)!!.setDebouncedClickListener {
            addressViewModel.requestBlockSearch()
        }
        requireView().findViewById<View>(ViewIds.blockScale)!!.setDebouncedClickListener {
            addressViewModel.requestBlockScaleSearch()
        }
        // Apartment text passed through the pattern filter is handed to the view model via
        // setApartment.
        requireView().findViewById<EditText>(ViewIds.apartmentEditText)!!.setInputPatternFilter { item ->
            addressViewModel.setApartment(item)
        }
    }

    /**
     * Maps each server validation error to the CNP, name, phone, secondary phone, IC series or IC
     * serial layout, or to an error dialog, using the code's toString as the message. Every entry
     * is handled, so a list with two dialog codes opens two dialogs, and a later code for the same
     * layout overwrites an earlier one.
     */
    private fun showErrors(errorCodes: List<JalnetecValidateErrorCodeDTO>?) {
        clearFieldErrors()
        errorCodes?.forEach { error ->
            when (error.errorCode) {
                // An entry without a code gets the generic recharge error dialog.
                null -> {
                    val message = getString(R.string.recharge_error)
                    context?.showErrorDialog(message)
                }
                userRedeemIsNotConfirmed -> context?.showErrorDialog(userRedeemIsNotConfirmed.toString())
                userRedeemAlreadyAllocated -> context?.showErrorDialog(userRedeemAlreadyAllocated.toString())
                improperCnpAge -> requireView().findViewById<TextInputLayout>(ViewIds.edCnp)!!.error = improperCnpAge.toString()
                requiredFullName -> requireView().findViewById<TextInputLayout>(ViewIds.edName)!!.error = requiredFullName.toString()
                requiredAddress -> context?.showErrorDialog(requiredAddress.toString())
                requiredMsisdn -> requireView().findViewById<TextInputLayout>(ViewIds.edPhone)!!.error = requiredMsisdn.toString()
                requiredCnp -> requireView().findViewById<TextInputLayout>(ViewIds.edCnp)!!.error = requiredCnp.toString()
                invalidCnp -> requireView().findViewById<TextInputLayout>(ViewIds.edCnp)!!.error = invalidCnp.toString()
                improperCnp -> requireView().findViewById<TextInputLayout>(ViewIds.edCnp)!!.error = improperCnp.toString()
                invalidMsisdn -> requireView().findViewById<TextInputLayout>(ViewIds.edPhone)!!.error = invalidMsisdn.toString()
                AddressErrorCode.invalidAddress -> context?.showErrorDialog(invalidAddress.toString())
                invalidFullName -> requireView().findViewById<TextInputLayout>(ViewIds.edName)!!.error = invalidFullName.toString()
                invalidSecondaryMsisdn -> requireView().findViewById<TextInputLayout>(ViewIds.edSecondaryPhone)!!.error = invalidSecondaryMsisdn.toString()
                invalidIcSeries -> requireView().findViewById<TextInputLayout>(ViewIds.edIcSeries)!!.error = invalidIcSeries.toString()
                requiredIcSeries -> requireView().findViewById<TextInputLayout>(ViewIds.edIcSeries)!!.error = requiredIcSeries.toString()
                invalidIcSerialNumber -> requireView().findViewById<TextInputLayout>(ViewIds.edIcSerialNumber)!!.error = invalidIcSerialNumber.toString()
                requiredIcSerialNumber -> requireView().findViewById<TextInputLayout>(ViewIds.edIcSerialNumber)!!.error = requiredIcSerialNumber.toString()
                else -> Unit
            }
        }
    }

    /**
     * Every LiveData observer is tied to viewLifecycleOwner, so it stops when the view is
     * destroyed.
     */
    private fun bindObservers() {
        addressViewModel.getSelectedLocalAddress().observe(viewLifecycleOwner) { address ->
            if (address != null) {
                // A chosen stored address is applied to the current selection, which then reaches
                // bindAddress through the next observer.
                addressViewModel.applySelectedAddress()
            }
        }
        addressViewModel.getAddressSelection().observe(viewLifecycleOwner) { address ->
            if (address != null) {
                bindAddress(address)
            }
        }
        addressViewModel.getComune().observe(viewLifecycleOwner) { comuna ->
            requireView().findViewById<View>(ViewIds.comunaContainer)!!.setGone(comuna == null)
            requireView().findViewById<TextView>(ViewIds.comunaTextView)!!.text = "Comuna $comuna"
        }
        addressViewModel.getErrorMessage().observe(viewLifecycleOwner) { error ->
            if (error != null) {
                context?.showErrorDialog(error)
            }
        }
        addressViewModel.getSearchRequest().observe(viewLifecycleOwner) { searchRequest ->
            if (searchRequest != null) {
                activity?.hideKeyboard()
                view?.findFocus()?.clearFocus()
                // The search type in first is passed both to the search screen and back to
                // selectResult, so the result lands on the field that asked for it; a null second
                // becomes an empty string.
                val searchFragment = RechargeAddressSelectFragment.newInstance(
                    searchRequest.first,
                    searchRequest.second ?: ""
                ) { selection ->
                    addressViewModel.selectResult(searchRequest.first, selection)
                }
                // The search screen is placed in R.id.fragmentContainer under the tag
                // "addressSelectFragment".
                replaceParentFragmentSlide(
                    R.id.fragmentContainer,
                    searchFragment,
                    "addressSelectFragment"
                )
            }
        }
        // LOADING shows the loading state on the continue button; every other status clears it.
        summaryViewModel.validateAddressRequest.observe(viewLifecycleOwner) { statusResource ->
            requireView().findViewById<LoadingButton>(ViewIds.continueAddress)!!
                .setLoading(statusResource.status == SimpleStatus.LOADING)
            if (statusResource.status == SimpleStatus.SUCCESS) {
                // data.first true means the address was accepted; otherwise data.second holds the
                // error codes to show.
                if (statusResource.data?.first == true) {
                    navigateToSummary(allocateModel)
                } else {
                    showErrors(statusResource.data?.second)
                }
            }
            // A failed request shows only the generic dialog and leaves field errors as they were.
            if (statusResource.status == SimpleStatus.ERROR) {
                val message = getString(R.string.recharge_error)
                context?.showErrorDialog(message)
            }
        }

        // The continue button is enabled only while every required field has text
        Observable.combineLatest(
            requireView().findViewById<TextView>(ViewIds.edNameInput)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.edCnpInput)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.edIcSeriesInput)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.edIcSerialNumberInput)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.edPhoneInput)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.countyTextView)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.cityTextView)!!.textChanges()
                .map { it.toString() },
            requireView().findViewById<TextView>(ViewIds.streetTextView)!!.textChanges()
                .map { it.toString() }
        ) { name, cnp, series, serial, phone, county, city, street ->
            areAllFieldsFilled(name, cnp, series, serial, phone, county, city, street)
        }.doOnNext { allFilled ->
            requireView().findViewById<LoadingButton>(ViewIds.continueAddress)!!.setEnabled(allFilled)
        }.subscribe()
    }

    /**
     * Resets the error text on the name, phone, CNP and secondary phone layouts.
     */
    private fun clearFieldErrors() {
        listOf(
            requireView().findViewById<TextInputLayout>(ViewIds.edName),
            requireView().findViewById<TextInputLayout>(ViewIds.edPhone),
            requireView().findViewById<TextInputLayout>(ViewIds.edCnp),
            requireView().findViewById<TextInputLayout>(ViewIds.edSecondaryPhone)
        ).forEach { field ->
            field!!.error = null
        }
    }

    /**
     * The back stack is popped to the prize details entry that opened this screen, and a fresh
     * JalnetecStateK is posted on the bus. Returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        // The keyboard is hidden before popping so it does not stay open over the prize details
        // screen.
        activity?.hideKeyboard()
        popParentBackStackTo(if (fromMyPrize) "alvanex::myPrizeDetails" else "alvanex::prizeDetails")
        RxBusHelper.send(JalnetecStateK())
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before setupView and bindObservers, so prizeModel and fromMyPrize are
        // set before any listener or observer can run.
        arguments?.let { args ->
            prizeModel = args.getParcelable(DATA)
            fromMyPrize = args.getBoolean(STATUS)
        }
        setupView()
        bindObservers()
    }

    companion object {
        /**
         * status defaults to false, which makes back navigation return to
         * "alvanex::prizeDetails" rather than "alvanex::myPrizeDetails".
         */
        fun newInstance(data: JalnetecMyPrizeModel?, status: Boolean = false) = JalnetecAddressFragment().apply {
            // The prize and the flag are stored under DATA and STATUS and read back in
            // onViewCreated.
            arguments = Bundle().apply {
                putParcelable(DATA, data)
                putBoolean(STATUS, status)
            }
        }

        private const val DATA = "data"
        /**
         * STATUS is public while DATA is private, so code outside this class can read only the
         * flag's key.
         */
        const val STATUS = "status"
    }
}
