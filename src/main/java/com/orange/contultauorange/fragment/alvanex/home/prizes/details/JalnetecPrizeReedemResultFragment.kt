/*
 * Shows the result screen after a prize is redeemed and sends the user onward based on the prize
 * type. onViewCreated ties the disposable bag to the lifecycle, reads the prize model from the
 * arguments, fills the views in setupView, and only then subscribes in bindData. For a physical
 * prize, the continue button first opens the OTP screen. A JalnetecStateK bus event relabels the
 * screen and sets the confirmed flag, so the same button then opens the address screen. Back
 * presses, the back text, and the documents and voucher buttons all pop the parent back stack to
 * the "alvanex::home" entry.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressFragment
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalViewModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectFragment
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpFragment
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.popParentBackStackTo
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlideUp
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton
import jalnetec.JalnetecStateK
import jalnetec.RxBusHelper

class JalnetecPrizeReedemResultFragment : JalnetecPrizeReedemResultHiltFragment(),
    BackPressHandler {

    companion object Factory {
        private const val DATA = "data"

        /**
         * The item is stored as a parcelable under DATA and may be null. With a null item,
         * setupView fills nothing and wires only the back text listener.
         */
        fun newInstance(item: JalnetecMyPrizeModel?): JalnetecPrizeReedemResultFragment {
            return JalnetecPrizeReedemResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DATA, item)
                }
            }
        }
    }

    /**
     * Read once in onViewCreated. Every later step reads prize through this field, so a null value
     * leaves the content views unfilled and the navigation targets receive null.
     */
    private var prize: JalnetecMyPrizeModel? = null
    /**
     * Starts false and is not written to the saved state, so a recreated fragment treats a
     * physical prize as unconfirmed until the bus event arrives again.
     */
    private var confirmed = false
    /**
     * Holds the Rx bus subscription made in bindData, and is bound to the fragment lifecycle
     * before that subscription is created.
     */
    private val bag = AutoDisposable()

    private val viewModel: JalnetecMyPrizePhysicalViewModel by viewModels()

    override fun onBackPressed(): Boolean {
        // Pops to the home entry instead of the previous screen and returns true, so the back
        // press counts as handled here.
        popParentBackStackTo("alvanex::home")
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bag.bind(lifecycle)
        prize = arguments?.getParcelable(DATA)
        // setupView must run before bindData: a bus event calls showAddressStep, which overwrites
        // the description and button label that setupView sets.
        setupView()
        bindData()
    }

    private fun bindData() {
        // After the OTP is confirmed, the continue button leads to the address step
        RxBusHelper.listenAutoDisposed(JalnetecStateK::class.java, bag) {
            // The address step UI is shown before the flag flips, and both happen on each
            // JalnetecStateK event.
            showAddressStep()
            confirmed = true
        }

        // Bound with viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.prizeExpiration.observe(viewLifecycleOwner, this::updateXpText)
    }

    private fun updateXpText(xpText: String?) {
        // For null or "", the container is hidden and the text is cleared. Any other value shows
        // the container with that text.
        requireView().findViewById<View>(ViewIds.prizeXpContainer)!!.setVisible(!xpText.isNullOrEmpty())
        requireView().findViewById<TextView>(ViewIds.prizeXp)!!.text = xpText
    }

    private fun setupView() {
        prize?.let { data ->
            requireView().findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(data.prize)
            requireView().findViewById<TextView>(ViewIds.titleTv)?.run {
                this.text = "Felicitari! \n ${data.prize?.name}"
            }
            requireView().findViewById<TextView>(ViewIds.descriptionTv)?.run {
                // DOCUMENTS and VOUCHER share one success message. A null or unmatched type leaves
                // the description empty.
                this.text = when (data.prize?.type) {
                    JalnetecPrizeType.DOCUMENTS,
                    JalnetecPrizeType.VOUCHER -> getString(R.string.jalnetec_redeem_success)
                    JalnetecPrizeType.OPTION -> getString(R.string.jalnetec_redeem_success_option)
                    JalnetecPrizeType.PHYSICAL -> getString(R.string.jalnetec_redeem_success_physical)
                    else -> ""
                }
            }
            requireView().findViewById<LoadingButton>(ViewIds.continueButton)?.run {
                findViewById<TextView>(ViewIds.label)?.run {
                    // The button label follows the same type mapping as the description, and the
                    // click handler below routes by the same types.
                    this.text = when (data.prize?.type) {
                        JalnetecPrizeType.DOCUMENTS,
                        JalnetecPrizeType.VOUCHER -> getString(R.string.jalnetec_redeem_ok)
                        JalnetecPrizeType.OPTION -> getString(R.string.jalnetec_redeem_pick_number)
                        JalnetecPrizeType.PHYSICAL -> getString(R.string.jalnetec_redeem_choose_address)
                        else -> ""
                    }
                }
            }
            // Only physical prizes request an expiration refresh, which feeds updateXpText through
            // the prizeExpiration observer.
            if (data.prize?.type == JalnetecPrizeType.PHYSICAL) {
                viewModel.refreshExpiration(data.expirationDate)
            }

            if (data.prize?.type == JalnetecPrizeType.VOUCHER) {
                requireView().findViewById<View>(ViewIds.voucherInfo)?.show()

                requireView().findViewById<TextView>(ViewIds.emailSentTv)?.run {
                    // Builds one text from two styled segments: the "sent to" label in black and
                    // the email in the color parsed from the hex literal.
                    text = buildStyledText(
                            Pair(
                                    this@JalnetecPrizeReedemResultFragment.context?.getString(
                                            R.string.jalnetec_prize_voucher_code_sent_to
                                    ), ForegroundColorSpan(Color.BLACK)
                            ),
                            Pair(data.email, ForegroundColorSpan(Color.parseColor("#ff7900")))
                    )
                }
                requireView().findViewById<TextView>(ViewIds.voucherCodeTv)?.run {
                    // A null or empty code shows a placeholder string. The copy button reads this
                    // TextView, so in that case it copies the placeholder rather than a code.
                    text = if (data.voucherCode.isNullOrEmpty()) {
                        this@JalnetecPrizeReedemResultFragment.context?.getString(
                                R.string.jalnetec_prize_vocher_no_code
                        )
                    } else {
                        data.voucherCode
                    }
                }

                requireView().findViewById<ImageView>(ViewIds.copyButton)?.setOnClickAction {
                    // The cast is nullable. With no context, setPrimaryClip is skipped through the
                    // safe call, but the toast call still runs.
                    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("text", requireView().findViewById<TextView>(
                            ViewIds.voucherCodeTv
                    )!!.text)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                            context,
                            context?.getString(R.string.jalnetec_prize_voucher_copied),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // The info icon is added only when the prize has info text, and tapping it opens a
            // dialog showing that text.
            data.prize?.infoPointText?.let { infoText ->
                requireView().findViewById<TextView>(ViewIds.titleTv)?.appendInfoIcon {
                    context?.showInfoDialog(infoText)
                }
            }

            requireView().findViewById<LoadingButton>(ViewIds.continueButton)?.setOnClickAction {
                // A null type makes the click do nothing.
                when (data.prize?.type) {
                    // Documents and vouchers need no further step, so their button returns to the
                    // home entry just like a back press.
                    JalnetecPrizeType.DOCUMENTS -> popParentBackStackTo("alvanex::home")
                    JalnetecPrizeType.OPTION -> navigateToMsisdnSelect()
                    JalnetecPrizeType.PHYSICAL -> {
                        // The confirmed flag is set only by the JalnetecStateK bus event in
                        // bindData.
                        if (confirmed) {
                            navigateToAddress()
                        } else {
                            navigateToOtp()
                        }
                    }
                    JalnetecPrizeType.VOUCHER -> popParentBackStackTo("alvanex::home")
                    null -> {}
                }
            }
        }

        // Wired outside the prize block, so the back text works even when no prize was passed.
        requireView().findViewById<TextView>(ViewIds.backTextview)?.setOnClickAction {
            popParentBackStackTo("alvanex::home")
        }
    }

    private fun navigateToAddress() {
        // Going back from the address pops to the prize details entry.
        replaceParentFragmentSlideUp(
            R.id.fragmentStackAboveTabs,
            JalnetecAddressFragment.newInstance(
                prize
            )
        )
    }

    private fun navigateToMsisdnSelect() {
        // Unlike the OTP and address screens, this one is placed in fragmentContainer and receives
        // only the prize id, not the whole model.
        replaceParentFragmentSlideUp(
            R.id.fragmentContainer,
            JalnetecMsisdnSelectFragment.newInstance(
                prize?.id
            )
        )
    }

    private fun navigateToOtp() {
        // Opened while confirmed is false. The button switches to the address screen only after
        // the bus event handled in bindData.
        replaceParentFragmentSlideUp(
            R.id.fragmentStackAboveTabs,
            JalnetecOtpFragment.newInstance(
                prize
            )
        )
    }

    private fun showAddressStep() {
        // Uses non-null assertions, so the layout must contain these views. This is reached only
        // from the bus listener, after setupView has run.
        requireView().findViewById<View>(ViewIds.confirmedOtpStatus)!!.show()

        requireView().findViewById<TextView>(ViewIds.descriptionTv)!!.run {
            // Replaces the success message with the prize's own description. A null prize or
            // description clears the text.
            text = this@JalnetecPrizeReedemResultFragment.prize?.prize?.description
        }
        requireView().findViewById<LoadingButton>(ViewIds.continueButton)!!.run {
            findViewById<TextView>(ViewIds.label)!!.run {
                text = this@JalnetecPrizeReedemResultFragment.context?.getString(R.string.jalnetec_prize_physical_cta_address)
            }
        }
    }

    override fun layout(): Int {
        // Inflated by the base fragment class. The layout must contain every ViewIds view that
        // this class looks up with a non-null assertion.
        return R.layout.jalnetec_prize_redeem_result_fragment
    }
}
