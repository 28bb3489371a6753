/*
 * Lets the user pick how to pay for a recharge: a saved card, a new card with an on/off switch, or
 * the invoice of a chosen number. Payment options arrive through the view model's paymentTypes
 * LiveData. Each emission rebuilds the option rows, wires single-choice selection across them and
 * re-applies the view model's current selection. Tapping a row writes the matching model into
 * viewModel.selectedPaymentType. The save button hands that choice plus the switch state to
 * savePayment and closes the screen, and pull-to-refresh asks the view model to reload. Both
 * setupView and the observer are attached in onViewCreated, because every step looks views up with
 * requireView().
 */
package com.orange.contultauorange.fragment.recharge.paymenttype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recharge.model.CardPaymentType
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.RechargeEligibleMsisdnModel
import app.recharge.model.ToggleState
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.CreditCardView
import com.orange.contultauorange.fragment.recharge.msisdnSource.RechargeMsisdnSourceFragment
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.popParentBackStack
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import app.analytics.Analytics

class RechargePaymentTypeFragment : RechargePaymentTypeFragmentBase(), BackPressHandler {

    override fun layout() = R.layout.fragment_recharge_payment_type

    /**
     * Last known state of the new-card switch: seeded from the ToggleState on each render, updated
     * by the switch listener and passed to savePayment. It stays true if no ToggleState was ever
     * rendered.
     */
    private var cardSwitchChecked = true

    val viewModel: RechargePaymentTypeViewModel by viewModels()

    /**
     * Row views in the order they were added (cards, then new-card toggles, then the invoice row);
     * a row's position here is used as its index into the payment type list.
     */
    private var paymentTypeViews: MutableList<View> = mutableListOf()

    private fun observePaymentTypes() {
        viewModel.paymentTypes.observe(viewLifecycleOwner, Observer { onPaymentTypesChanged(it) })
    }

    /**
     * Stops the pull-to-refresh spinner, hides the progress bar and reveals the save button before
     * drawing the options, so a first load and a refresh end the same way.
     */
    private fun onPaymentTypesChanged(paymentTypes: List<ModelBase>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
        requireView().findViewById<View>(R.id.progressBar)!!.hide()
        requireView().findViewById<View>(R.id.payment_type_save)!!.show()
        renderPaymentTypes(paymentTypes)
    }

    private fun renderPaymentTypes(paymentTypes: List<ModelBase>) {
        (requireView().findViewById<LinearLayout>(R.id.payment_type_card_container)!!).removeAllViews()
        // Card and toggle rows are inflated into the card container on every emission, so both it
        // and paymentTypeViews are emptied first; otherwise rows would pile up as duplicates.
        paymentTypeViews.clear()
        requireView().findViewById<View>(R.id.payment_types_container)!!.show()
        // The invoice section is shown only when the list holds at least one InvoicePaymentType.
        requireView().findViewById<View>(R.id.invoice_payment_cotainer)!!
            .setVisible(paymentTypes.filterIsInstance<InvoicePaymentType>().size > 0)

        paymentTypes.filterIsInstance<CardPaymentType>().forEach { card ->
            val cardView = (LayoutInflater.from(context).inflate(R.layout.fragment_recharge_payment_type_card_entry, null))
            cardView.findViewById<CreditCardView>(R.id.credit_card_view)!!.bindCardSummary(card)
            paymentTypeViews.add(cardView)
            (requireView().findViewById<LinearLayout>(R.id.payment_type_card_container)!!).addView(cardView)
        }

        paymentTypes.filterIsInstance<ToggleState>().forEach { toggle ->
            val newCardView = (LayoutInflater.from(context).inflate(R.layout.fragment_recharge_payment_type_new_card_entry, null))
            newCardView.findViewById<SwitchCompat>(R.id.payment_type_card_container_switch)!!.isChecked =
                toggle.enabled
            // With several ToggleState entries, the last one's enabled value is the one kept.
            cardSwitchChecked = toggle.enabled
            newCardView.findViewById<SwitchCompat>(R.id.payment_type_card_container_switch)!!
                .setOnCheckedChangeListener { buttonView, isChecked -> onCardSwitchChanged(buttonView, isChecked) }
            paymentTypeViews.add(newCardView)
            (requireView().findViewById<LinearLayout>(R.id.payment_type_card_container)!!).addView(newCardView)
        }
        // The invoice row belongs to the fragment layout rather than being inflated, so the same
        // view is reused on every render; only the first InvoicePaymentType fills its number and
        // name.
        paymentTypes.find { it is InvoicePaymentType }?.also {
            paymentTypeViews.add(requireView().findViewById<View>(R.id.invoice_entry)!!)
            (it as InvoicePaymentType).apply {
                requireView().findViewById<TextView>(R.id.payment_recharge_number)!!.text = msisdnSource
                requireView().findViewById<TextView>(R.id.payment_recharge_name)!!.text = customerName
            }
        }

        // The row index is reused as the index into paymentTypes below, which lines up only while
        // the list is ordered cards, then ToggleState entries, then the invoice, the order rows
        // are added in; e.g. [cardA, cardB, toggle, invoice] gives rows 0 to 3 matching one to
        // one.
        paymentTypeViews.forEachIndexed { index, paymentType ->
            paymentType.setOnClickAction {
                paymentTypeViews.forEach { v ->
                    if (v != paymentType) {
                        // Every row layout must hold a view tagged "radioButton"; the
                        // "switch_card" view is optional, so only rows that have one get their
                        // switch disabled while another row is chosen.
                        v.findViewWithTag<RadioButton>("radioButton").apply {
                            setButtonDrawable(R.drawable.radio_button_unchecked)
                            isChecked = false
                        }
                        v.findViewWithTag<SwitchCompat>("switch_card")?.apply {
                            isEnabled = false
                        }
                    }
                }

                paymentType.findViewWithTag<RadioButton>("radioButton").apply {
                    setButtonDrawable(R.drawable.radio_button_checked)
                    isChecked = true
                }
                paymentType.findViewWithTag<SwitchCompat>("switch_card")?.apply {
                    isEnabled = true
                }
                // getOrNull means a row with no matching list entry sets the selection to null
                // instead of throwing.
                viewModel.selectedPaymentType = paymentTypes.getOrNull(index)
            }
        }
        // Restores the view model's selection by clicking its row; if the selection is not in the
        // new list, indexOf gives -1, getOrNull gives null and no row is checked.
        paymentTypeViews.getOrNull(paymentTypes.indexOf(viewModel.selectedPaymentType))?.performClick()
        // The number picker button appears only when there is more than one eligible number.
        requireView().findViewById<View>(R.id.choosenumber_button)!!.setVisible(viewModel.hasMultipleMsisdns())
        // Passed to the picker as a callback; choosing a number makes the view model swap the
        // invoice entry and post a new list, which returns through the observer and redraws this
        // screen.
        fun pickMsisdn(msisdn: RechargeEligibleMsisdnModel) = viewModel.selectMsisdn(msisdn)
        requireView().findViewById<View>(R.id.choosenumber_button)!!.setOnClickAction {
            // Preselects the last entry, the invoice, so the invoice row is chosen on return even
            // if selectMsisdn builds no new entry.
            viewModel.selectedPaymentType = paymentTypes.last()
            RechargeMsisdnSourceFragment.newInstance(::pickMsisdn, viewModel.selectedMsisdn, viewModel.getMsisdns())
                .let { replaceParentFragmentSlide(R.id.fragmentContainer, it, "msisdnSourceSelect") }
        }
    }

    private fun onCardSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        cardSwitchChecked = isChecked
    }

    private fun setupView() {
        requireView().findViewById<View>(R.id.payment_type_save)!!.setOnClickAction {
            // The when has no else branch, so a null or other-typed selection sends no analytics
            // event, but savePayment is still called.
            when (viewModel.selectedPaymentType) {
                is CardPaymentType -> Analytics.trackEvent("recharge_pay_card")
                is ToggleState -> Analytics.trackEvent("recharge_pay_new_card")
                is InvoicePaymentType -> Analytics.trackEvent("recharge_pay_invoice")
            }
            viewModel.savePayment(cardSwitchChecked)
            popParentBackStack()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
            .setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
            .setOnRefreshListener { onSwipeRefresh() }
    }

    private fun onSwipeRefresh() {
        // The reloaded list arrives through paymentTypes, whose observer redraws the rows and
        // stops the spinner.
        viewModel.loadPaymentTypes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observePaymentTypes()
    }

    override fun onBackPressed() = false

}
