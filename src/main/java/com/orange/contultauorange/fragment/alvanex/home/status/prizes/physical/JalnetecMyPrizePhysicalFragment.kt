/*
 * Shows one physical prize held in a JalnetecMyPrizeModel that travels as a parcelable argument,
 * and routes the user to an OTP or address screen. onViewCreated reads the model first, then
 * setupView fills the views and chooses the button label by the prize status, then bindData
 * subscribes to state events and to the expiration LiveData. A JalnetecStateK event repaints the
 * status views as redeemed and sets dataUpdated. The continue button reads both the status and
 * that flag to pick its destination.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.alvanex.JalnetecPrizeStatusType
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpFragment
import app.text.toSpanned
import com.orange.contultauorange.util.extensions.addChildFragmentToBackStack
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import kotlinx.android.synthetic.main.pinata_my_prize_physical_fragment.*
import jalnetec.JalnetecStateK
import jalnetec.RxBusHelper

class JalnetecMyPrizePhysicalFragment : JalnetecMyPrizePhysicalFragmentBase() {


    companion object {

        private const val DATA = "data"

        /**
         * Stores the model under DATA, and onViewCreated reads it back from there; without
         * arguments prizeModel stays null and the views get null-safe defaults.
         */
        fun newInstance(data: JalnetecMyPrizeModel): JalnetecMyPrizePhysicalFragment {
            return JalnetecMyPrizePhysicalFragment().apply {
                arguments = Bundle().also { it.putParcelable(DATA, data) }
            }
        }
    }

    /**
     * Readable from outside, but only onViewCreated assigns it; it is null when the arguments hold
     * no DATA entry.
     */
    var prizeModel: JalnetecMyPrizeModel? = null
        private set
    private val viewModel by viewModels<JalnetecMyPrizePhysicalViewModel>()
    private val disposable = AutoDisposable()

    // Set once a state event has switched the views to the redeemed state
    private var dataUpdated: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds before bindData subscribes, so the bus subscription made there is tied to this
        // lifecycle.
        disposable.bind(lifecycle)
        // Must come before setupView and bindData, since both read prizeModel.
        prizeModel = arguments?.getParcelable(DATA)
        setupView()
        bindData()
    }

    /**
     * Pushes the address screen into fragmentStackAboveTabs on the child back stack, tagged with
     * its simple class name and given the possibly null prizeModel.
     */
    private fun navigateToAddress() {
        addChildFragmentToBackStack(
            R.id.fragmentStackAboveTabs,
            JalnetecAddressFragment.newInstance(
                prizeModel, true),
            JalnetecAddressFragment::class.java.simpleName
        )
    }

    /**
     * Same push as navigateToAddress, but to the OTP screen.
     */
    private fun navigateToOtp() {
        addChildFragmentToBackStack(
            R.id.fragmentStackAboveTabs,
            JalnetecOtpFragment.newInstance(
                prizeModel, true
            ),
            JalnetecOtpFragment::class.java.simpleName
        )
    }

    private fun bindData() {

        // Runs for every JalnetecStateK event until the lifecycle-bound disposable disposes the
        // subscription.
        RxBusHelper.listenAutoDisposed(JalnetecStateK::class.java, disposable) {
            updateStatusViews()
            // Set after the repaint; from then on a RESERVED click goes to the address screen
            // instead of OTP.
            dataUpdated = true
        }
        // Only the RESERVED branch of setupView calls refreshExpiration; a null or empty value
        // hides the container.
        viewModel.prizeExpiration.observe(viewLifecycleOwner) { expiration ->
            prizeXpContainer.setVisible(expiration.isNullOrEmpty().not())
            prizeXp.text = expiration
        }
    }

    private fun updateStatusViews() {

        // The status is fixed to REDEEMED rather than read from prizeModel, so any JalnetecStateK
        // event switches the views to the redeemed look.
        val status = JalnetecPrizeStatusType.REDEEMED
        // The colour also depends on the prize type, so the same status can tint differently for
        // different types.
        val statusCol = status.color(prizeModel?.prize?.type)
        statusIcon.setColorFilter(statusCol)

        descriptionTv.text = prizeModel?.prize?.description

        prizeStatusTv.text = status.text(prizeModel?.prize?.type, requireContext())

        // A later expiration emission would make the container visible again through the observer
        // above.
        prizeXpContainer.hide()
        // The !! throws if the button has no label view.
        continueButton.findViewById<TextView>(R.id.label)!!.text =
            context?.getString(R.string.jalnetec_prize_physical_cta_address)
    }

    private fun setupView() {

        titleTv.text = prizeModel?.prize?.name

        descriptionTv.text = prizeModel?.prize?.description
        // Visibility is decided from the model description; for RESERVED the text is replaced
        // below, but if the model description was empty it stays hidden.
        descriptionTv.setGone(prizeModel?.prize?.description.isNullOrEmpty())
        addressTv.setGone(prizeModel?.addressLine.isNullOrEmpty())
        prizeVisual.setData(prizeModel?.prize)
        backButton.show()
        val status = prizeModel?.status
        val buttonLabelText = continueButton.findViewById<TextView>(R.id.label)
        // A null status falls into else, which shows the OK label and makes the back button
        // invisible while it keeps its layout space.
        when (status) {
            JalnetecPrizeStatusType.RESERVED -> {
                buttonLabelText!!.text =
                    context?.getString(R.string.jalnetec_prize_physical_cta_code)
                viewModel.refreshExpiration(prizeModel?.expirationDate)
                descriptionTv.text = getString(R.string.jalnetec_prize_physical_description)
            }
            JalnetecPrizeStatusType.REDEEMED -> {
                buttonLabelText!!.text =
                    context?.getString(R.string.jalnetec_prize_physical_cta_address)
            }
            else -> {
                buttonLabelText!!.text = context?.getString(R.string.jalnetec_prize_status_ok)
                backButton.makeInvisible()
            }
        }

        // Tints the icon only when a status exists; otherwise the icon keeps its existing tint.
        prizeModel?.status?.let {
            statusIcon.setColorFilter(it.color(prizeModel?.prize?.type))
        }

        prizeStatusTv.text =
            prizeModel?.status?.text(prizeModel?.prize?.type, requireContext())

        // Formats the address line into the string resource, then passes the result through
        // toSpanned.
        addressTv.text =
            "${getString(R.string.jalnetec_physical_address_status, prizeModel?.createAddressLine())}".toSpanned()

        // The info icon is added only when infoPointText is non-null, and tapping it opens a
        // dialog with that text.
        prizeModel?.prize?.infoPointText?.let {
            titleTv.appendInfoIcon() {
                context?.showInfoDialog(it)
            }
        }

        continueButton.setDebouncedClickListener {
            // Uses the model status, which a state event does not change; RESERVED goes to OTP
            // before any event and to address after one.
            when (prizeModel?.status) {

                JalnetecPrizeStatusType.RESERVED -> {
                    if (dataUpdated)
                    {
                        navigateToAddress()
                    } else {
                        navigateToOtp()
                    }
                }
                JalnetecPrizeStatusType.REDEEMED -> {
                    navigateToAddress()
                }
                else -> {
                    activity?.onBackPressed()
                }
            }
        }

        backButton.setDebouncedClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Gives the base class the layout to inflate.
     */
    override fun layout() = R.layout.jalnetec_my_prize_physical_fragment
}
