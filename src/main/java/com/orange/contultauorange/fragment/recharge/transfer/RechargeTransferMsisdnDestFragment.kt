/*
 * Lets the user enter or pick a destination phone number for a credit transfer, checks it, and
 * then opens the amount step. Each edit goes through the text watcher to onInputChanged, which
 * strips spaces, looks up a matching contact and pushes the number into the view model's
 * inputSubject. The validityCheck results then set the progress bar, tick, error text and whether
 * continue is enabled. The contacts button asks for the contacts permission and opens the picker;
 * a picked mobile number is written into the field, which starts the same check again. fragParams
 * comes from the arguments set by newInstance and is read when the view is created.
 */
package com.orange.contultauorange.fragment.recharge.transfer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel
import com.orange.contultauorange.util.ContactsHelper
import app.text.toSpanned
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.isFragmentPermissionGranted
import com.orange.contultauorange.util.extensions.isMobilePhoneNumber
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.requestFragmentPermission
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.view.common.LoadingButton
import app.analytics.Analytics
import kotlinx.android.synthetic.main.fragment_recharge_transfer_msisdn_dest.*
import ui.CustomToast

class RechargeTransferMsisdnDestFragment :
    RechargeTransferMsisdnDestFragmentBase(),
    BackPressHandler,
    Titled {

    /**
     * Scoped to this fragment through viewModels(), so the input stream and its validity results
     * last as long as the fragment does.
     */
    val viewModel: RechargeMsisdnDestinationViewModel by viewModels()
    /**
     * Stays null when no arguments were supplied; the source number and credit forwarded on
     * continue are then null, and the same-number check in observeValidity never matches.
     */
    private var fragParams: RechargeFragParams? = null

    override val title: String get() = getString(R.string.recharge_transfer_title)

    /**
     * setupView runs first, so fragParams is already set when the validity observer compares
     * against the source number.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupView()
        observeValidity()
    }

    private fun setupView() {
        fragParams = arguments?.let { it.getParcelable(ARG_RECHARGE_FRAG_PARAMS) }

        mainInputField.addTextChangedListener(createTextWatcher())
        // Clearing fires the text watcher with empty text, which shows the contacts button again
        // and pushes an empty value to the view model.
        clearButton.setOnClickAction { mainInputField.setText("") }
        contactsButton.setOnClickAction { requestContactsPermission() }
        // The placeholder is hidden while the field has focus and comes back when focus leaves.
        mainInputField.setOnFocusChangeListener { _, focus ->
            mainInputField.hint = if (focus) {
                ""
            } else {
                context?.getString(R.string.recharge_msisdn_dest_input_placeholder)
            }
        }
        continueButton.apply {
            setOnClickAction {
                // Spaces are removed before submitting, so "0712 345 678" is sent and passed on as
                // "0712345678".
                val dstMsisdn = mainInputField.text.toString()
                    .replace(" ", "")
                    .also { viewModel.submitNumber(it) }

                // The source msisdn and available credit are carried forward unchanged, and the flow type
                // is always TRANSFER.
                RechargeFragParams(
                    sourceNumber = fragParams?.sourceNumber,
                    phoneNumber = dstMsisdn,
                    rechargeFlowType = RechargeFlowType.TRANSFER,
                    creditAvailable = fragParams?.creditAvailable
                ).also {
                    // Replaces the parent's fragmentContainer with the amount screen, passing the
                    // params built just above.
                    replaceParentFragmentSlide(
                        R.id.fragmentContainer,
                        RechargeTransferPickAmountFragment.newInstance(it)
                    )
                }

                clearFocus()
                hideKeyboard()
                Analytics.trackAction("recharge_transfer_type_number")
            }
            isClickable = false
        }
    }

    /**
     * Returning false means this screen never handles the back press itself.
     */
    override fun onBackPressed(): Boolean = false

    private fun createTextWatcher(): TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // NOOP
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // NOOP
        }

        // Called on every edit with the whole current text, not only the changed part.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onInputChanged(s.toString())
        }
    }

    private fun observeValidity() {
        // Each result first resets the screen: tick hidden, continue disabled, error hidden. The
        // progress bar is shown only while the status is LOADING. Only a SUCCESS result can turn
        // continue back on.
        viewModel.validityCheck.observe(viewLifecycleOwner, Observer { res ->
            progressBarValidateNumber.setVisible(SimpleStatus.LOADING == res.status)
            validityTick.makeInvisible()
            continueButton.isEnabled = false
            errorTv.hide()

            if (res.status == SimpleStatus.SUCCESS) {
                val data = res.data
                // The second value of the result pair marks the number as valid. A valid number
                // that equals the source number after spaces are stripped still shows the
                // same-number error and keeps continue disabled.
                if (data?.second == true) {
                    if (mainInputField.text.toString().replace(" ", "") == fragParams?.sourceNumber) {
                        validityTick.makeInvisible()
                        continueButton.isEnabled = false
                        errorTv.text = getString(R.string.recharge_transfer_same_number_error)
                        errorTv.show()
                    } else {
                        validityTick.show()
                        continueButton.isEnabled = true
                    }
                } else {
                    // The error is shown only when the first value is longer than two characters.
                    // "server_error" gets the generic recharge error, a 10-character value gets
                    // the number-select error and anything else gets the local validation message.
                    // A null or short first value leaves the error hidden.
                    if ((data?.first?.length ?: 0) > 2) {
                        errorTv.show()
                        if (res.data?.first == "server_error") {
                            errorTv.text = getString(R.string.recharge_error)
                        } else {
                            errorTv.text =
                                    if (res.data?.first?.length == 10) {
                                        getString(R.string.recharege_number_select_ppy_error)
                                    } else {
                                        getString(R.string.recharge_msisdn_local_validation_fail)
                                    }
                        }
                    }
                }
            }
        })
    }

    private fun onInputChanged(value: String) {
        // Uses the raw text, so input made only of spaces also hides the contacts button.
        contactsButton.visibility = if (value.isNotEmpty()) View.GONE else View.VISIBLE
        // Spaces are removed before the contact lookup and before validation. The length check
        // below uses the stripped text.
        val string = value.replace(" ", "")
        // The contact lookup runs before the length check, so it sees every edit, including ones
        // that are not then sent for validation.
        showMatchedContact(string)
        // validate only complete numbers or an empty input; shorter input is pushed as empty, so
        // an earlier result does not leave continue enabled
        if (string.length < 10 && value.isNotEmpty()) {
            continueButton.isEnabled = false
            viewModel.inputSubject.onNext("")
            return
        }

        // Reached for empty input or a stripped value of at least 10 characters; longer values are
        // pushed as well.
        viewModel.inputSubject.onNext(string)
    }

    private fun showMatchedContact(value: String) {
        // Fewer than 10 characters never start a lookup; the match banner is hidden instead.
        if (value.length < 10) {
            matchedNumberContainer.visibility = View.GONE
            return
        }

        // Uses the application context; when the fragment is detached, the context passed in is
        // null.
        val matchedContactName = ContactsHelper
            .findContactByPhone(context?.applicationContext, value)?.name

        if (matchedContactName != null) {
            matchedNumberNameTv.text = matchedContactName.toSpanned()
            matchedNumberNumberTv.text = value
            matchedNumberContainer.visibility = View.VISIBLE

            // The keyboard is hidden once a matching contact is shown.
            hideKeyboard()
        } else {
            matchedNumberContainer.visibility = View.GONE
        }
    }

    private fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    private fun requestContactsPermission() {
        val message = getString(R.string.info_contacts_description)
        val title = getString(R.string.read_contacts_permission_question)
        // If permission is already granted, the callback opens the picker. Otherwise the answer
        // arrives in onRequestPermissionsResult under REQUEST_CONTACT_PERMISSION.
        requestFragmentPermission(
                Manifest.permission.READ_CONTACTS, message, title, REQUEST_CONTACT_PERMISSION
        ) { openContactPicker() }
    }

    private fun openContactPicker() {
        // Any failure to start the picker, such as no app handling ACTION_PICK, is caught and
        // shown as a short toast when a context is available.
        try {
            startActivityForResult(Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                PICK_CONTACT)
        } catch (ex: Exception) {
            context?.also {
                CustomToast.makeShort(it, "Nu s-a putut deschide agenda.").show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored; the picker opens only if READ_CONTACTS is granted at
        // the moment of the callback.
        when (requestCode) {
            REQUEST_CONTACT_PERMISSION -> {
                if (isFragmentPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                    openContactPicker()
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, as are results that arrive while no context is
        // attached.
        if (resultCode == Activity.RESULT_OK) {

            context?.also { context ->
                when (requestCode) {
                    PICK_CONTACT -> {
                        val phoneNumber: String? =
                                data?.let {
                                    ContactsHelper.getPhoneFromPickResult(context, it)
                                }
                        if (phoneNumber != null) {
                            // Only mobile numbers are written into the field; setting the text
                            // fires the watcher and starts validation. Other numbers show an error
                            // dialog, and a null phone does nothing.
                            if (phoneNumber.isMobilePhoneNumber()) {
                                mainInputField.setText(phoneNumber)
                            } else {
                                context.showErrorDialog(getString(R.string.recharge_msisdn_destination_invalid_number_popup))
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun layout(): Int = R.layout.fragment_recharge_transfer_msisdn_dest

    companion object {
        /**
         * These request codes tell the permission result and the picker result apart in the two
         * callbacks.
         */
        private const val REQUEST_CONTACT_PERMISSION = 21349
        private const val PICK_CONTACT = 10232
        private const val ARG_RECHARGE_FRAG_PARAMS = "RechargeFragParams:args"

        /**
         * Stores the params under the same key that setupView reads back from the arguments.
         */
        fun newInstance(args: RechargeFragParams): RechargeTransferMsisdnDestFragment {
            return RechargeTransferMsisdnDestFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RECHARGE_FRAG_PARAMS, args)
                }
            }
        }
    }
}
