/*
 * Lets the user choose the phone number to recharge, by typing it, tapping a recent recharge or
 * picking a contact, then moves on to the next step of the recharge flow. setupViews reads the
 * RechargeFragParams from the arguments, builds the adapter and wires the listeners, and
 * observeViewModel then subscribes to the view model's recents and validity LiveData and starts
 * the recents load. Typed text passes through onInputTextChanged into viewModel.inputSubject, and
 * each validity result decides whether the continue button is enabled. On continue, the number is
 * stored in params and the flow type chooses the next screen.
 */
package com.orange.contultauorange.fragment.recharge.msisdnDestination

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryFragment
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.isFragmentPermissionGranted
import com.orange.contultauorange.util.extensions.isMobilePhoneNumber
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.requestFragmentPermission
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showErrorDialog
import kotlinx.android.synthetic.main.fragment_recharge_msisdn_dest.*
import ui.CustomToast

class RechargeMsisdnDestinationFragment : RechargeMsisdnDestinationFragmentBase(), BackPressHandler, Titled {

    /**
     * Scoped to this fragment through the viewModels delegate, so it is shared by the observers
     * and the click handlers.
     */
    private val viewModel by viewModels<RechargeMsisdnDestinationViewModel>()

    /**
     * Stays null until setupViews reads the arguments, and every use is guarded with ?.let.
     */
    private var params: RechargeFragParams? = null
    private lateinit var adapter: RechargeMsisdnDestinationAdapter
    /**
     * Set to true once the CODE flow has sent its request, and returned as is by onBackPressed.
     */
    private var submitted = false

    override fun layout(): Int = R.layout.fragment_recharge_msisdn_dest

    /**
     * The observers are bound to viewLifecycleOwner so they stop with the view, and they are
     * registered before the load starts so the loading state reaches onRecentsChanged.
     */
    private fun observeViewModel() {
        viewModel.lastRecharges.observe(viewLifecycleOwner) { onRecentsChanged(it) }
        viewModel.validityCheck.observe(viewLifecycleOwner) { onValidationChanged(it) }

        viewModel.loadLastRecharges()
    }

    /**
     * The progress bar shows only while LOADING. A SUCCESS with items fills the adapter, while an
     * empty or null list, or an ERROR, swaps the list title for the no-numbers title.
     */
    private fun onRecentsChanged(recentsResource: SimpleResource<List<RechargeHistoryEntryModel>>) {
        progressBarRecharges.setVisible(recentsResource.status == SimpleStatus.LOADING)
        if (recentsResource.status == SimpleStatus.SUCCESS) {
            if (!recentsResource.data.isNullOrEmpty()) {
                adapter.setItems(recentsResource.data)
            } else {
                rechargesTitleNoNumbers.show()
                rechargesTitleTv.hide()
            }
        }
        if (recentsResource.status == SimpleStatus.ERROR) {
            rechargesTitleNoNumbers.show()
            rechargesTitleTv.hide()
        }
    }

    /**
     * The Triple's first value is the checked number, the second is whether it is valid, and the
     * third is read as rechargeInProgress on continue. Each emission first resets the tick, button
     * and error, so only a valid SUCCESS turns the button back on.
     */
    private fun onValidationChanged(validationResource: SimpleResource<Triple<String, Boolean, Boolean?>>) {
        progressBarValidateNumber.setVisible(SimpleStatus.LOADING == validationResource.status)
        validityTick.makeInvisible()
        continueButton.isEnabled = false
        errorTv.hide()
        if (validationResource.status == SimpleStatus.SUCCESS) {
            if (validationResource.data?.second == true) {
                validityTick.show()
                continueButton.isEnabled = true
            } else if ((validationResource.data?.first?.length) ?: 0 > 2) {
                errorTv.show()
                if (validationResource.data?.first == "server_error") {
                    errorTv.text = getString(R.string.recharge_error)
                } else {
                    errorTv.text = if (validationResource.data?.first?.length == 10) {
                        getString(R.string.recharege_number_select_ppy_error)
                    } else {
                        getString(R.string.recharge_msisdn_local_validation_fail)
                    }
                }
            }
        }
    }

    /**
     * The helper is given the rationale texts and the request code, together with a lambda that
     * opens the contact picker.
     */
    private fun checkContactsPermission() {
        requestFragmentPermission(
            Manifest.permission.READ_CONTACTS,
            getString(R.string.info_contacts_description),
            getString(R.string.read_contacts_permission_question),
            REQUEST_CONTACT_PERMISSION
        ) {
            openContactPicker()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the contacts request is handled, and it checks the current permission state rather
        // than grantResults.
        when (requestCode) {
            REQUEST_CONTACT_PERMISSION -> {
                if (isFragmentPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                    openContactPicker()
                }
            }
        }
    }

    private fun hideKeyboard() {
        activity?.let { activity ->
            activity?.hideKeyboard()
        }
    }

    /**
     * Does nothing when params is null. Otherwise it builds a CODE transaction from the number and
     * params.code, locks the screen with the loading button and the clickPreventer overlay, sends
     * the request and replaces the screen with the result fragment without waiting for the
     * response.
     */
    private fun submitNumber(number: String) {
        // sends the recharge request for the code flow
        params?.let { params ->
            val model = RechargeTransactionModel(
                rechargeType = RechargeFlowType.CODE.name,
                msisdnDestination = number,
                code = params.code
            )
            continueButton.setLoading(true)
            mainInputField.clearFocus()
            clickPreventer.show()
            submitted = true
            viewModel.submitRequest(model)
            replaceParentFragmentSlide(
                R.id.fragmentContainer,
                RechargeResultFragment(),
                "resultFragment"
            )
        }
    }

    /**
     * Only onTextChanged does work, so validation runs on every keystroke.
     */
    private fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onInputTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * A contact lookup runs only for 10 or more characters. A match shows the name card and hides
     * the keyboard, and anything else hides the card.
     */
    private fun updateMatchedContact(number: String) {
        when {
            number.length < 10 -> matchedNumberContainer.hide()
            else -> {
                val contactName = ContactsHelper.findContactByPhone(context?.applicationContext, number)?.name
                when (contactName) {
                    null -> matchedNumberContainer.hide()
                    else -> {
                        matchedNumberNameTv.text = StringUtils.nullToEmpty(contactName)
                        matchedNumberNumberTv.text = number
                        matchedNumberContainer.show()
                        hideKeyboard()
                    }
                }
            }
        }
    }

    /**
     * The result comes back through onActivityResult with PICK_CONTACT_CODE. If starting the
     * activity throws, for example when no app can handle ACTION_PICK, a short toast is shown
     * instead.
     */
    private fun openContactPicker() {
        val pickIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        try {
            startActivityForResult(pickIntent, PICK_CONTACT_CODE)
        } catch (anfe: Exception) {
            context?.let { context ->
                CustomToast.makeShort(context, "Nu s-a putut deschide agenda.").show()
            }
        }
    }

    private fun setupViews() {
        params = arguments?.getParcelable(ARG_RECHARGE_FRAG_PARAMS)

        context?.let {
            adapter = RechargeMsisdnDestinationAdapter(it)
        }

        // configure recyclerview
        rechargesRecyclerview.setHasFixedSize(true)
        rechargesRecyclerview.layoutManager = LinearLayoutManager(rechargesRecyclerview.context)
        rechargesRecyclerview.adapter = adapter
        // With no item animator, the list does not animate its rows when the selection changes as
        // the user types.
        rechargesRecyclerview.itemAnimator = null

        mainInputField.addTextChangedListener(createTextWatcher())
        // Emptying the field also fires the text watcher, which pushes an empty value and resets
        // validation.
        clearButton.setOnClickAction {
            mainInputField.setText("")
            adapter.selectNumber("dtfvgybhunj")
        }
        mainInputField.setOnFocusChangeListener { v, hasFocus ->
            onInputFocusChanged(v, hasFocus)
        }
        contactsButton.setOnClickAction {
            checkContactsPermission()
        }
        // Spaces are removed before the number is submitted and stored. For example, "0712 345
        // 678" becomes "0712345678".
        continueButton.setOnClickAction {
            Analytics.trackEvent("recharge_option_select_number")

            val selectedNumber = mainInputField.text.toString().replace(" ", "")
            viewModel.submitNumber(selectedNumber)

            params?.let {
                it.phoneNumber = selectedNumber
                // Taken from the latest validity emission, so it is null if no check has finished
                // yet.
                it.rechargeInProgress = viewModel.validityCheck.value?.data?.third
            }

            params?.let {
                // CODE sends the request right away, OPTION and CREDIT open the summary with the
                // updated params, and any other flow type only drops focus and hides the keyboard.
                when (it.rechargeFlowType) {
                    RechargeFlowType.CODE -> {
                        submitNumber(selectedNumber)
                    }
                    RechargeFlowType.OPTION, RechargeFlowType.CREDIT -> {
                        replaceParentFragmentSlide(
                            R.id.fragmentContainer,
                            RechargeSummaryFragment.newInstance(it),
                            "rechargeSummaryFragment")
                    }
                    else -> Unit
                }
            }

            continueButton.clearFocus()
            hideKeyboard()
        }
        continueButton.isClickable = false
        // The field is emptied before the tapped number is set, so the watcher sees a reset and
        // then the new number.
        adapter.onItemSelected = {
            mainInputField.setText("")
            mainInputField.setText(it.msisdnDestination)
        }
        // In the CODE flow the button label changes and the input is filled from
        // params.phoneNumber, which starts validation through the watcher.
        params?.let { params ->
            if (params.rechargeFlowType == RechargeFlowType.CODE) {
                continueButton.setLabel(getString(R.string.recharge_msisdn_dest_code_button))
                mainInputField.setText(params.phoneNumber)
            }
        }
    }

    /**
     * The hint is cleared while the field has focus and restored when focus leaves.
     */
    private fun onInputFocusChanged(v: View?, hasFocus: Boolean) {
        mainInputField.hint =
            if (hasFocus) "" else context?.getString(R.string.recharge_msisdn_dest_input_placeholder)
    }

    private fun onInputTextChanged(text: String) {
        // The contacts button is hidden while any text is present.
        contactsButton.setGone(text.isNotEmpty())
        val msisdnText = text.replace(" ", "")
        adapter.selectNumber(msisdnText)
        updateMatchedContact(msisdnText)
        // The length test counts the number without spaces, which is also what gets sent. Shorter
        // partial input is pushed as an empty value, so validation resets as it does after
        // clearing.
        if ((msisdnText.length >= 10 || text.isEmpty())) {
            viewModel.inputSubject.onNext(msisdnText)
        } else {
            continueButton.isEnabled = false
            viewModel.inputSubject.onNext("")
        }
    }

    companion object {
        /**
         * Bundle key used by newInstance to store the params and by setupViews to read them back.
         */
        const val ARG_RECHARGE_FRAG_PARAMS = "RechargeFragParams:args"

        /**
         * Request codes that route the picker result and the permission result back to the
         * matching handler.
         */
        private const val PICK_CONTACT_CODE = 10232
        private const val REQUEST_CONTACT_PERMISSION = 9032

        fun newInstance(params: RechargeFragParams): RechargeMsisdnDestinationFragment {
            val fragment = RechargeMsisdnDestinationFragment()
            val args = Bundle()
            args.putParcelable(ARG_RECHARGE_FRAG_PARAMS, params)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A preselected option wins over the flow type. If params is null or the flow type has no
     * title, an empty string is returned.
     */
    override val title: String get() {
        return when {
            params?.preselectedOptionId != null -> getString(R.string.recharge_options_recomended_title)
            params?.rechargeFlowType == RechargeFlowType.OPTION -> getString(R.string.recharge_options_title)
            params?.rechargeFlowType == RechargeFlowType.CREDIT -> getString(R.string.recharge_credit_title)
            params?.rechargeFlowType == RechargeFlowType.CODE -> getString(R.string.recharge_code_title)
            else -> ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            PICK_CONTACT_CODE -> {
                val number = context?.let { context ->
                    data?.let { data ->
                        ContactsHelper.getPhoneFromPickResult(context, data)
                    }
                }

                // A null number does nothing. A mobile number is put in the field, which starts
                // validation through the watcher, and any other number shows an error dialog.
                number?.let {
                    if (it.isMobilePhoneNumber()) {
                        mainInputField?.setText(it)
                    } else {
                        context?.let {
                            it.showErrorDialog(getString(R.string.recharge_msisdn_destination_invalid_number_popup))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the submitted flag, so the answer changes only after the CODE request has been sent.
     */
    override fun onBackPressed() = submitted

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must come first, because onRecentsChanged uses the adapter it creates.
        setupViews()
        observeViewModel()
    }
}
