/*
 * Shows the final summary step of a recharge before payment and lets the user change the payment
 * type, billing data and recurrence, or submit. The fragment reads its RechargeFragParams from the
 * arguments, fills the static labels, then observes LiveData from RechargeSummaryViewModel that
 * carries payment type, billing address, customer, recurrence limits, existing recurrence and ads.
 * Each observer updates one section of the screen and keeps fields such as paymentType,
 * summaryData and customer in step, because hasCompletePayment and submitRecharge read them later.
 * Edit buttons slide in other fragments. Submitting checks loading state and completeness, may ask
 * for confirmation, then calls the ViewModel and navigates by payment type.
 */
package com.orange.contultauorange.fragment.recharge.summary

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.recharge.model.AddressModel
import app.recharge.model.CardPaymentType
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.ToggleState
import app.recharge.model.UserDetailsAddressModel
import app.terms.TermsOfUseFragment
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.billing.RechargeBillingFragment
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryFragment
import com.orange.contultauorange.fragment.recharge.model.RecurrenceType
import com.orange.contultauorange.fragment.recharge.otp.RechargeOtpFragment
import com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeFragment
import com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceFragment
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment
import com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardWebViewFragment
import com.orange.contultauorange.util.extensions.toInt
import com.orange.contultauorange.util.extensions.hasText
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setTextWithPrefix
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.animateHeight
import com.orange.contultauorange.util.extensions.wrapContentHeight
import com.orange.contultauorange.util.extensions.showErrorDialog
import app.text.setHtmlText
import java.util.Calendar
import java.util.Date
import kotlin.math.floor
import kotlinx.android.synthetic.main.fragment_recharge_summary.*

class RechargeSummaryFragment : RechargeSummaryFragmentBase(), BackPressHandler, Titled {

    companion object {
        const val ARG_RECHARGE_FRAG_PARAMS = "RechargeFragParams:args"

        /**
         * The params are stored under ARG_RECHARGE_FRAG_PARAMS, which is the key that
         * bindSummaryData reads back from the arguments.
         */
        fun newInstance(fragParams: RechargeFragParams): RechargeSummaryFragment {
            val fragment = RechargeSummaryFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_RECHARGE_FRAG_PARAMS, fragParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    // The ViewModel is scoped to this fragment through viewModels(), so it lives as long as the
    // fragment and not just its view.
    val viewModel by viewModels<RechargeSummaryViewModel>()

    // Stays null until bindSummaryData runs. The title, submitRecharge and sendInvoiceUpdate all
    // read it and handle null.
    private var params: RechargeFragParams? = null

    // Holds a copy of the last billing address the ViewModel selected. hasCompletePayment checks
    // it.
    private var summaryData: AddressModel? = null
    private var customer: UserDetailsAddressModel? = null
    private var paymentType: ModelBase? = null

    // Set when the recurrence editor was requested before any limits were loaded.
    // onRecurrentRechargeResource then opens the editor once the load finishes, and clears the
    // flag.
    private var recurrenceChanged = false

    // Both bounds stay empty until a limit load succeeds. Tapping the recurrence edit button
    // checks whether they are empty to decide whether to load limits first.
    private var recurrenceStart = ""
    private var recurrenceEnd = ""

    // Starts at the time the fragment is created. It is replaced by the server's current date on
    // success, or by the local time when the limit load fails.
    private var recurrenceDate: Date = Calendar.getInstance().time


    override fun layout() = R.layout.fragment_recharge_summary

    // The data is bound before the observers are registered, so params is already set when an
    // observer such as the invoice check via sendInvoiceUpdate needs the phone number.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSummaryData()
        observeViewModel()

    }

    private fun bindSummaryData() {

        params = arguments?.getParcelable(ARG_RECHARGE_FRAG_PARAMS)

        params?.let { rechargeFragParams ->

            summary_recharge_number.text = rechargeFragParams.phoneNumber
            summary_recharge_option.text = rechargeFragParams.optionName
            summary_recharge_currency.text =
                    getString(R.string.recharge_option_value_currency_RON)
                            .format(rechargeFragParams.currencyValue)

            // For example, a total of 25.0 equals its floor and shows as "25", while 25.5 shows as
            // "25.50".
            val total = rechargeFragParams.total

            // Whole amounts are shown without decimals
            val totalString = if (floor(total ?: 0.0) == total) "%.0f".format(total)
            else "%.2f".format(total)

            recharge_total.text =
                    getString(R.string.recharge_option_value_currency_RON)
                            .format(totalString)


            // Only the type "CREDIT" gets the credit label. Every other value, including null,
            // uses the option label.
            summary_recharge_option_label.text =
                    when  {
                        rechargeFragParams.type == "CREDIT" -> getString(R.string.recharge_summary_credit)
                        else -> getString(R.string.recharge_summary_option)
                    }
            
        }

        // The banner collapses to zero height, and the ViewModel is told which ads were on screen
        // so they can be marked as closed.
        adBannerClose.setOnClickAction {
            adBannerContainer.animateHeight(0f)
            viewModel.markAdsClosed(adBannerContent.data)
        }

        adBannerContent.parentScrollView = nstedScrollView

        payment_type_edit.setOnClickAction {
            Analytics.trackEvent("recharge_change_payment_type")
            replaceParentFragmentSlide(R.id.fragmentContainer, RechargePaymentTypeFragment(),
                    "optionSummaryFragmentPaymentType")
        }

        billing_edit.setOnClickAction {

            Analytics.trackEvent("recharge_change_invoice_details")

            replaceParentFragmentSlide(R.id.fragmentContainer, RechargeBillingFragment.newInstance(),
                    "rechargeOptionBillingFragment")
        }


        // If no limits are loaded yet, the flag is set and the limits are fetched. The editor then
        // opens from onRecurrentRechargeResource when the result arrives. Otherwise the editor
        // opens at once with the stored date and bounds.
        recurrence_edit.setOnClickAction {

            if (recurrenceStart.isEmpty() && recurrenceEnd.isEmpty()) {
                recurrenceChanged = true

                viewModel.loadRechargeLimit()

            } else {

                val recurrenceFragment = RechargeRecurrenceFragment.newInstance(recurrenceDate, recurrenceStart, recurrenceEnd)
                replaceParentFragmentSlide(R.id.fragmentContainer, recurrenceFragment,
                        "rechargeRecurrenceFragment")

            }

            // The event is tracked in both branches.
            Analytics.trackEvent("recharge_activate_automated")
        }

        recharge_terms_of_use.setHtmlText(getString(R.string.recharge_summary_tos))

        recharge_terms_of_use.setOnClickAction {
            replaceParentFragmentSlide(R.id.fragmentContainer, TermsOfUseFragment.newInstance())
        }

        recharge_button_summary.setOnClickAction {

            // Taps are ignored while the payment type, recurrence or billing section is still
            // loading, so the submit never uses half-loaded data.
            if (payment_type_progress_bar.visibility == View.VISIBLE ||
                    recurrent_recharge_progress_bar.visibility == View.VISIBLE ||
                    billing_data_progressbar.visibility == View.VISIBLE) return@setOnClickAction

            if (hasCompletePayment()) {

                // When a recharge is already in progress, the user has to confirm in a dialog
                // before anything is submitted.
                if (params?.rechargeInProgress == true) {

                    context?.also {
                        showRechargeInProgressDialog()
                    }

                } else {

                    submitRecharge()

                }
            } else {

                context?.also {
                    it.showErrorDialog(getString(R.string.recharge_summary_billing_incomplete_info))
                }

            }
        }

        tos_switch.setOnCheckedChangeListener { _, checked ->

            Analytics.trackEvent("recharge_terms", mapOf("recharge_terms" to checked.toInt().toString()))

            // The summary button can only be used while the terms switch is on.
            recharge_button_summary.isEnabled = checked
        }
    }

    private fun showRecurrenceMessage(message: String) {
        picked_recurrence_message.text = message
    }

    private fun showRecurrenceModify() {
        picked_recurrence_message.show()
        recurrence_edit.setLabel(getString(R.string.recharge_recurrence_modify))
    }

    private fun showCardPaymentType()  {
        payment_type_chosen_label.text = getString(R.string.recharge_summary_payment_card)

        listOf(
                payment_type_chosen_label,
                payment_type_card_container,
                billing_data_invoice_container
        ).forEach { it.show() }

        listOf(
                recurrent_payment_container,
                payment_type_invoice_container
        ).forEach { it.hide() }

    }

    // Invoice payments show the invoice and recurrence sections and hide the card and billing-data
    // sections. They also start a check for an existing recurrence on this invoice.
    private fun showBillingPaymentType(invoiceId: String, date: String?) {

        payment_type_chosen_label.text = getString(R.string.recharge_summary_payment_billing)
        sendInvoiceUpdate(invoiceId)

        listOf(
                payment_type_chosen_label,
                payment_type_invoice_container,
                recurrent_payment_container
        ).forEach { it.show() }

        listOf(
                payment_type_card_container,
                billing_data_invoice_container
        ).forEach { it.hide() }


        payment_type_invoice_number.text = invoiceId

        payment_type_invoice_extra_tview.text = getString(R.string.recharge_summary_invoice_date)
                .format(date)

    }

    // The !! throws if credit_card_view has no view with the card_details id.
    private fun bindCard(card: CardPaymentType) {

        credit_card_view?.bindCardSummary(card, true)
        credit_card_view.findViewById<TextView>(R.id.card_details)!!.hide()

    }

    // Spaces are removed from both the invoice id and the phone number before the check. Nothing
    // is sent when params or the phone number is null.
    private fun sendInvoiceUpdate(value: String) {
        params?.phoneNumber?.let {
            viewModel.checkExistingRecurrence(value.replace(" ", ""), it.replace(" ", ""))
        }
    }


    // The message is built from the current recurrence model and the stored limits. Nothing is
    // sent when the model, its type or the resulting message is null. The !! on selectedDay and
    // hasSmsConfirmation throws if either is null.
    private fun updateRecurrenceMessage() {
        context?.also { context ->
            viewModel.rechargeRecurrenceModel.value?.let {

                val message = it.type?.getRecurrentRechargeMessage(context, recurrenceDate, recurrenceStart, recurrenceEnd,
                        it.selectedDay!!, it.hasSmsConfirmation!!)

                message?.let {
                    viewModel.sendRecurrenceValue(message)
                }

            }

        }
    }

    private fun showRecurrenceInactive() {
        recurrence_edit.show()
        viewModel.sendRecurrenceValue(getString(R.string.recharge_recurrence_no_active_selection))
        recurrence_edit.setLabel(getString(R.string.recharge_recurrence_activate))
    }

    // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
    // Payment types are loaded last, once every observer is in place.
    private fun observeViewModel() = viewModel.run {

        paymentType.observe(viewLifecycleOwner, Observer { resource ->
            onPaymentTypeResource(resource)
        })

        recurrenceRechargeMessage.observe(viewLifecycleOwner, Observer  {
            onRecurrenceMessageChanged(it)
        })

        recurrenceActivated.observe(viewLifecycleOwner, Observer  {
            onRecurrenceRefreshFlag(it)
        })

        rechargeLimit.observe(viewLifecycleOwner, Observer  { resource ->
            onRecurrentRechargeResource(resource)
        })

        existingRecurrence.observe(viewLifecycleOwner, Observer { resource ->
            onRecurrenceActiveResource(resource)
        })

        promoStatus.observe(viewLifecycleOwner, Observer { resource ->
                onAdsResource(resource)
        })

        billingStatus.observe(viewLifecycleOwner, Observer { resource ->
            onBillingDataResource(resource)
        })

        userInfo.observe(viewLifecycleOwner, Observer {
                onCustomerResource(it)
        })

        selectedAddress.observe(viewLifecycleOwner, Observer {
            onBillingInfoResource(it)
        })

        loadPaymentTypes()
    }

    private fun onRecurrentRechargeResource(resource: SimpleResource<RechargeRecurrenceConfig>) {

        // While a recurrence edit is pending, the recurrence message is hidden for the duration of
        // the load and shown again afterwards.
        recurrent_recharge_progress_bar.setVisible(resource.status == SimpleStatus.LOADING)

        if (recurrenceChanged) picked_recurrence_message.setVisible(resource.status != SimpleStatus.LOADING)

        // A successful load stores the interval bounds and the server's current date, falling back
        // to the local time when that date is null.
        if (resource.status == SimpleStatus.SUCCESS) {
            recharge_option_credit_total_error.hide()

            resource.data?.rechargeLimitIntervalEnd?.let {
                recurrenceStart = it
            }

            resource.data?.rechargeLimitIntervalStart?.let{
                recurrenceEnd = it
            }

            recurrenceDate = resource.data?.currentDate
                    ?: Calendar.getInstance().time

        }

        // An error hides the recurrence controls and returns before any navigation.
        // recurrenceChanged is left as it was, so a later successful load can still open the
        // editor.
        if (resource.status == SimpleStatus.ERROR) {
            recurrenceDate = Calendar.getInstance().time
            recharge_option_credit_total_error.show()

            picked_recurrence_message.hide()
            recurrence_edit.hide()

            return
        }

        // For any status other than LOADING that gets here, a pending edit opens the editor with
        // the values just stored. Otherwise only the recurrence message is rebuilt.
        if (resource.status != SimpleStatus.LOADING) {
            if (recurrenceChanged) {
                recurrenceChanged = false

                val recurrenceFragment = RechargeRecurrenceFragment.newInstance(recurrenceDate, recurrenceStart, recurrenceEnd)
                replaceParentFragmentSlide(R.id.fragmentContainer, recurrenceFragment,
                        "rechargeRecurrenceFragment")

            } else {

                updateRecurrenceMessage()

            }
        }
    }

    // The message is hidden, the progress bar is shown while loading, and the recurrence label is
    // removed on error.
    private fun onRecurrenceActiveResource(resource: SimpleResource<Boolean>) {
        picked_recurrence_message.setGone(resource.status == SimpleStatus.LOADING)
        recurrent_recharge_progress_bar.setVisible(resource.status == SimpleStatus.LOADING)
        recurrence_label.setGone(resource.status == SimpleStatus.ERROR)

        if (resource.status == SimpleStatus.SUCCESS) {
            // Only an explicit false counts as inactive. True, or null data on success, is treated
            // as an active recurrence: editing is hidden and the recurrence model is reset.
            if (resource.data == false) {
                showRecurrenceInactive()
            } else {
                recurrence_edit.hide()
                viewModel.sendRecurrenceValue(getString(R.string.recharge_recurrence_active_recurrence))
                viewModel.resetRecurrence()
            }
        }
    }

    private fun onAdsResource(resource: SimpleResource<List<PromoAdModel>?>) {
        // Only a successful, non-null ad list is used. The container is visible only when the list
        // has at least one ad.
        if (resource.status == SimpleStatus.SUCCESS && resource.data != null) {
            adBannerContent.setAds(resource.data as List<PromoAdModel>)
            adBannerContent.hideTitles = true
            adBannerContent.hideActionButtons = true
            adBannerContent.autoScrollEnabled = true
            adBannerContentIndicator.setCarousel(adBannerContent)

            adBannerContainer.setVisible((resource.data as List<PromoAdModel>).isNotEmpty())
            adBannerContainer.wrapContentHeight()

            // Each banner tap is logged and tracked together with the campaign name.
            adBannerContent.onTapBanner = { notification ->
                Log.d("BANNER", "Tapped banner recharge summary ${notification.campaign?.name} ${notification.actions?.getOrNull(0)?.href}")
                Analytics.trackEvent("Ad_Recharge_Summary_Tap", mapOf("campaign" to notification.campaign?.name))
            }
        }
    }

    // During loading the billing data and its edit button are removed from the layout and the
    // progress bar is shown instead.
    private fun onBillingDataResource(resource: SimpleResource<*>) {

            billing_data_progressbar.setVisible(resource.status == SimpleStatus.LOADING)
            billing_edit.setGone(resource.status == SimpleStatus.LOADING)
            billing_data_container.setGone(resource.status == SimpleStatus.LOADING)
    }

    // A null address is ignored and leaves the previous values in place.
    private fun onBillingInfoResource(billingInfo: AddressModel?) {

        billingInfo?.also {

            summaryData = it.copy()

            // The main line falls back from fullAddress to postalCode to an empty string. The
            // street falls back from streetName to locality. For example, a street "A" and a
            // location "B" give "A, B", while an empty street gives just "B".
            val billingAddress = it.address?.fullAddress ?: it.address?.postalCode ?: ""
            val streetAddress = it.address?.streetName ?: it.address?.locality ?: ""
            val postalCity = it.address?.formatLocation() ?: ""
            val extendedAddress = if(streetAddress.isEmpty()) postalCity else "$streetAddress, $postalCity"

            billing_data_address.text = billingAddress
            billing_data_extended_address.text  = extendedAddress

            val customerInfo = viewModel.userInfo.value

            // A personal address shows CNP and full name from the customer info. Any other address
            // shows CUI from cif, falling back to companyName, and the name from the address,
            // falling back to fiscalCode.
            if (it.isUserAddress == true) {
                billing_data_cnp.setTextWithPrefix("CNP: ", customerInfo?.cnp)
                billing_data_user.setTextWithPrefix(text = customerInfo?.fullName)

            } else {
                billing_data_cnp.setTextWithPrefix("CUI: ", it.cif ?: customerInfo?.companyName)
                billing_data_user.setTextWithPrefix(text = it.name ?: customerInfo?.fiscalCode)
            }
        }
    }

    private fun onCustomerResource(customer: UserDetailsAddressModel?) {
        // A null customer becomes an empty model, so hasCompletePayment sees missing fields rather
        // than stale ones.
        this.customer = customer?.copy() ?: UserDetailsAddressModel()
    }

    // The edit button is hidden while the payment type loads.
    private fun onPaymentTypeResource(resource: SimpleResource<ModelBase>) {

        payment_type_progress_bar.setVisible(resource.status == SimpleStatus.LOADING)
        payment_type_edit.setVisible(resource.status != SimpleStatus.LOADING)

        if (resource.status == SimpleStatus.SUCCESS) {
            // The recurrence is reset before the new payment type is shown. For invoice types,
            // showPaymentType then starts a fresh existing-recurrence check.
            reloadRecurrence()
            showPaymentType(resource.data)
        }
    }

    private fun onRecurrenceMessageChanged(message: String?) {

        // Both null and empty messages hide the recurrence text.
        val oldMessage = (message == null || message.isEmpty())

        if (oldMessage) {
            picked_recurrence_message.hide()

        } else {
            // A real message clears the credit error and updates the submit button label to match
            // the recurrence type.
            picked_recurrence_message.show()
            recharge_option_credit_total_error.hide()

            showRecurrenceMessage(message!!)
            updateRechargeButtonLabel()
        }
    }

    private fun onRecurrenceRefreshFlag(isReloadRecurrence: Boolean?) {
        // A reload request clears the shown message, fetches the limits again and switches the
        // edit button to its modify label.
        if (isReloadRecurrence == true) {
            viewModel.recurrenceRechargeMessage.value = ""
            viewModel.loadRechargeLimit()
            showRecurrenceModify()
        } else {
                val existingRecurrence = viewModel.existingRecurrence.value

                // Without a reload, the inactive state is shown only when the last
                // existing-recurrence check returned false.
                if (existingRecurrence?.data == false) {
                    showRecurrenceInactive()
            }
        }
    }

    private fun reloadRecurrence() {
        viewModel.resetRecurrence()
    }

    // A preselected option wins over the flow type. An unknown flow type or null params gives an
    // empty title.
    override val title: String get() {
        return when {
            params?.preselectedOptionId != null -> getString(R.string.recharge_options_recomended_title)
            params?.rechargeFlowType == RechargeFlowType.OPTION -> getString(R.string.recharge_options_title)
            params?.rechargeFlowType == RechargeFlowType.CREDIT -> getString(R.string.recharge_credit_title)
            params?.rechargeFlowType == RechargeFlowType.CODE -> getString(R.string.recharge_code_title)
            params?.rechargeFlowType == RechargeFlowType.TRANSFER -> getString(R.string.recharge_transfer_title)
            else -> ""
        }
    }

    // The recurrence state is reset before leaving the screen. The method returns false in every
    // case.
    override fun onBackPressed(): Boolean {

        reloadRecurrence()

        return false
    }

    // The programmed label is used only when the current recurrence model has type PROGRAMMED.
    private fun updateRechargeButtonLabel() {
        recharge_button_summary.setLabel(
                if (viewModel.rechargeRecurrenceModel.value?.type == RecurrenceType.PROGRAMMED) {
                    getString(R.string.recharge_summary_recharge_button_programmed)
                } else {
                    getString(R.string.recharge_summary_recharge_button)
                })
    }

    // Billing data only has to be complete for card payments; other payment types pass
    private fun hasCompletePayment() = when {

        // A ToggleState is checked like a card. A null paymentType is neither a card nor a
        // ToggleState, so it passes.
        paymentType !is CardPaymentType && paymentType !is ToggleState -> true

        // A personal address needs the customer's full name and at least one filled address field.
        summaryData?.isUserAddress == true -> run {

            customer?.fullName.hasText() &&
                    summaryData?.address?.hasAnyAddressField() == true

        }

        // Companies need a name, a CIF and at least one address field. An unknown isUserAddress
        // falls through to false.
        summaryData?.isUserAddress == false -> run {

            summaryData?.name.hasText() && summaryData?.cif.hasText() &&
                    summaryData?.address?.hasAnyAddressField() == true

        }

        else -> false
    }

    // The payment is submitted before navigating. An invoice with otpRequired opens the OTP
    // screen, an invoice without it opens the result screen, and any other type opens the card web
    // view. A null paymentType submits without navigating.
    private fun submitRecharge() {

        viewModel.submitPayment(params)

        paymentType?.also {

            if (it is InvoicePaymentType) {

                if (it.otpRequired) {
                    replaceParentFragmentSlide(R.id.fragmentContainer,
                            RechargeOtpFragment(), "otpFragment")
                } else {
                    replaceParentFragmentSlide(R.id.fragmentContainer,
                            RechargeResultFragment(), "resultFragment")
                }
            } else {

                replaceParentFragmentSlide(R.id.fragmentContainer,
                        RechargeRomcardWebViewFragment(), "romcardWebView")
            }
        }
    }

    // The type is stored first because hasCompletePayment and submitRecharge read the field and
    // not the view.
    private fun showPaymentType(paymentType: ModelBase?) {

        this.paymentType = paymentType

        paymentType?.let {
            payment_type_chosen_label.show()

            when (it) {
                is InvoicePaymentType -> {
                    showBillingPaymentType(it.msisdnSource, it.customerBillDay)
                }
                is ToggleState -> {
                    showCardPaymentType()
                    payment_type_chosen_label.hide()
                    credit_card_view.hide()
                    payment_type_new_card_reused.setVisible(it.enabled)
                    payment_type_card_container_label.show()
                }
                else -> {
                    showCardPaymentType()
                    showCreditCardView()
                }

            }
        }

        // The progress bar is hidden even when the type is null.
        payment_type_progress_bar.hide()
    }

    private fun showCreditCardView() {

        credit_card_view.show()
        payment_type_card_container_label.hide()

        (paymentType as? CardPaymentType)?.let { bindCard(it) }
    }

    // Yes submits the recharge and closes the dialog. The close icon only closes it. No closes it,
    // pops the parent back stack to "home" and opens the recharge history.
    private fun showRechargeInProgressDialog() {

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.recharge_in_progress_dialog)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.findViewById<RelativeLayout>(R.id.yesButton)!!.setOnClickListener {
            submitRecharge()
            dialog.dismiss()
        }

        dialog.findViewById<ImageView>(R.id.delete_close_button)!!.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<RelativeLayout>(R.id.noButton)!!.setOnClickListener {

            dialog.dismiss()
            popParentBackStackTo("home")
            replaceParentFragmentSlide(R.id.fragmentContainer, RechargeHistoryFragment.newInstance())

        }

        val attributes = dialog.window?.attributes
        // The dialog is centred horizontally at the top of the window and moved 300 pixels down.
        attributes?.gravity = Gravity.TOP.or(Gravity.CENTER_HORIZONTAL)
        attributes?.y = 300

        dialog.show()
    }
}
