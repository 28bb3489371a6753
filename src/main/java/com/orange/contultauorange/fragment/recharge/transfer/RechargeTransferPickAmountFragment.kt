/*
 * Lets the user pick one of three fixed credit amounts to transfer to another number, then submits
 * the transfer. setupView reads the RechargeFragParams argument, wires the three circular buttons
 * to write their index into the view model's selectedIndex, fills the header and recipient text,
 * and preselects the amount matching optionCredit. bindTransferButton observes selectedIndex to
 * recolor the buttons, check funds and toggle the transfer button. The button's click builds a
 * transaction, hands it to the view model and slides in the result screen. setupView must run
 * first, since the observer and the click handler read optionViews and fragParams, which it sets.
 */
package com.orange.contultauorange.fragment.recharge.transfer

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.recharge.model.RechargeTransactionModel
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.truncateWithSuffix
import com.orange.contultauorange.view.CircularTextView
import com.orange.contultauorange.view.common.LoadingButton

class RechargeTransferPickAmountFragment : RechargeTransferPickAmountFragmentBase(), BackPressHandler {

    /**
     * Scoped to this fragment, so the selection lives as long as the fragment's view model store.
     */
    private val viewModel by viewModels<RechargeTransferPickAmountViewModel>()

    companion object {
        const val ARG_RECHARGE_FRAG_PARAMS =
            "RechargeFragParams:args"

        // Stores the params under ARG_RECHARGE_FRAG_PARAMS, the same key setupView reads them back
        // with.
        fun newInstance(args: RechargeFragParams): RechargeTransferPickAmountFragment {
            return RechargeTransferPickAmountFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RECHARGE_FRAG_PARAMS, args)
                }
            }
        }

    }

    /**
     * Stays null until setupView runs. With no params, the funds check compares against 0.0, so
     * any amount counts as insufficient.
     */
    private var fragParams: RechargeFragParams? = null

    /**
     * Order matches the indexes of viewModel.amounts: button 1 is index 0, and so on.
     */
    private lateinit var optionViews: List<CircularTextView>

    private fun bindTransferButton() {
        // The selected button turns darker orange and the rest grey. An index of -1 greys them all
        // and skips the funds check, leaving the button's state as it was.
        viewModel.selectedIndex.observe(viewLifecycleOwner, { idx ->
            optionViews.forEachIndexed { index, circularTextView ->
                val colorResId =
                    when (idx) {
                        index -> R.color.orange_darker_orange
                        else -> R.color.orange_dark_grey
                    }
                // When detached, context is null and the colors are left unchanged.
                val color = context?.let { ContextCompat.getColor(it, colorResId) }
                color?.let {
                    circularTextView.circleBackgroundColor = color
                    circularTextView.strokeColor = color
                }
            }
            if (idx != -1) {
                val options = viewModel.amounts
                Analytics.trackEvent(
                    "recharge_transfer_select_value",
                    mapOf("transfer_value" to "${options[idx]}")
            )
                val selectedOption: Double = options[idx!!]
                // Example: picking 2.0 with creditAvailable 1.5 gives false, which disables the
                // button and passes false to setGone on the error view.
                val hasEnoughFunds = selectedOption <= (fragParams?.creditAvailable ?: 0.0)
                val transferButton = requireView().findViewById<LoadingButton>(R.id.transfer_button)!!


                // Inside this branch idx is never -1, so only hasEnoughFunds decides.
                transferButton.isEnabled = idx != -1 && hasEnoughFunds
                requireView().findViewById<View>(R.id.error_insufficient_funds)!!
                    .setGone(hasEnoughFunds)
            }

        })

        requireView().findViewById<LoadingButton>(R.id.transfer_button)!!.setOnClickAction {

            // getOrNull returns null for -1 or an out-of-range index instead of throwing, so
            // creditAmount may be null.
            val idx = viewModel.selectedIndex.value
            idx?.let {
                val selectedOption: Double? = viewModel.amounts.getOrNull(idx)

                val request = RechargeTransactionModel(
                    rechargeType = RechargeFlowType.TRANSFER.name,
                    msisdnDestination = fragParams?.phoneNumber,
                    msisdnSource = fragParams?.sourceNumber,
                    creditAmount = selectedOption
                )

                viewModel.submit(request)

                replaceParentFragmentSlide(
                    R.id.fragmentContainer,
                    RechargeResultFragment(),
                    "resultFragment"
                )

            }
        }
    }

    /**
     * Returns "" for null. Otherwise returns the phone number, followed by the matching contact's
     * name in parentheses, truncated by truncateWithSuffix(20). Example: "0712345678" with contact
     * "Ana" gives "0712345678(Ana)".
     */
    private fun formatRecipient(phone: String?): String {
        if (phone === null) {
            return ""
        }
        val depuralizedPhone = phone
        val contact = ContactsHelper.findContactByPhone(context?.applicationContext, phone)

        contact?.name?.let {
            val contactName = it.truncateWithSuffix(20)
            return "$depuralizedPhone($contactName)"
        }
        return depuralizedPhone
    }

    /**
     * Colors the range [0, firstPart.length) with the first color and the rest with the second.
     * Example: "To " + "0712345678" gives spans 0–3 and 3–13. Without a context, the text comes
     * back uncolored.
     */
    private fun buildTwoPartText(firstPart: String, secondPart: String): SpannableStringBuilder {

        val spannableStringBuilder = SpannableStringBuilder("$firstPart$secondPart")
        context?.let {
            val fc = ContextCompat.getColor(it, R.color.recharge_transfer_twoparttext_first_color)
            val sc = ContextCompat.getColor(it, R.color.recharge_transfer_twoparttext_second_color)

            spannableStringBuilder.setSpan(
                ForegroundColorSpan(fc), 0, firstPart.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannableStringBuilder.setSpan(
                ForegroundColorSpan(sc), firstPart.length,
                spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannableStringBuilder

    }

    private fun setupView() {
        fragParams = arguments?.getParcelable(ARG_RECHARGE_FRAG_PARAMS)

        optionViews = listOf(
            requireView().findViewById(R.id.credit_amount_1_button)!!,
            requireView().findViewById(R.id.credit_amount_2_button)!!,
            requireView().findViewById(R.id.credit_amount_3_button)!!
        )

        // Each click writes that button's index, which triggers the observer set up in
        // bindTransferButton.
        optionViews.forEachIndexed { index, circularTextView ->
            circularTextView.setOnClickAction {
                viewModel.selectedIndex.value = index
            }
        }

        fragParams?.let {
            val topInfo: TextView = requireView().findViewById(R.id.top_info)!!

            // The title string is formatted with the source number and the available credit.
            topInfo.text =
                context?.getString(
                    R.string.recharge_transfer_pick_title, it.sourceNumber,
                    it.creditAvailable
                )

            val twardsString = context?.getString(R.string.recharge_transfer_pick_twards) ?: ""

            requireView().findViewById<TextView>(R.id.subtitle)!!.text =
                buildTwoPartText(
                    twardsString,
                    formatRecipient(it.phoneNumber)
                )

            // Compared by exact Double equality against amounts. Example: optionCredit 2 becomes
            // 2.0 and matches index 1. A null or unmatched value keeps -1, so nothing is
            // preselected.
            val opt = it.optionCredit?.toDouble()

            var optIndex = -1
            for ((i, f) in viewModel.amounts.withIndex()) {
                if (f == opt) {
                    optIndex = i
                    break

                }
            }

            if (optIndex != -1) {
                viewModel.selectedIndex.value = optIndex
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindTransferButton()
    }

    /**
     * Layout resource inflated by the base class.
     */
    override fun layout(): Int {
        return R.layout.fragment_recharge_transfer_pick
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
