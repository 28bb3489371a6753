/*
 * Shows a summary of the delivery address and prize passed in through the fragment arguments, and
 * lets the user confirm it. Continue asks the view model to allocate the address. The fragment
 * then watches the request status: the button shows loading while the request runs, and the parent
 * container is replaced with a success or failure screen when it ends. The arguments must be read
 * into allocateAddressModel before populateViews runs, because every view text and the request
 * data come from that field.
 */
package com.orange.contultauorange.fragment.alvanex.address

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.home.JalnetecFailFragment
import com.orange.contultauorange.fragment.alvanex.home.JalnetecSuccessFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecAllocateAddressModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import kotlinx.android.synthetic.main.pinata_address_summary_fragment.*

class JalnetecAddressSummaryFragment : JalnetecAddressSummaryFragmentBase(), BackPressHandler {

    override fun layout(): Int = R.layout.jalnetec_address_summary_fragment

    private val viewModel: JalnetecAddressSummaryViewModel by viewModels()

    // Filled only from the arguments in onViewCreated, so every read goes through safe calls.
    var allocateAddressModel: JalnetecAllocateAddressModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Reads the parcelable stored by newInstance under the same DATA key.
            allocateAddressModel = it.getParcelable(DATA)
        }

        populateViews()
        observeRequestStatus()
    }

    override fun onBackPressed(): Boolean = false

    private fun populateViews() {
        // Optional parts are added only when non-empty. For example, address "Str. A 1", phone
        // "0700", an empty secondary phone and info "etaj 2" give "Str. A 1, Telefon: 0700,
        // Informatii aditionale: etaj 2".
        addressTv.text =
            allocateAddressModel?.address?.fullAddress + ", Telefon: " + allocateAddressModel?.phone +
            (if (allocateAddressModel?.secondaryPhone.isNullOrEmpty()) "" else {", Telefon secundar: ${allocateAddressModel?.secondaryPhone}"}) +
            (if (allocateAddressModel?.additionalInfo.isNullOrEmpty()) "" else {", Informatii aditionale: ${allocateAddressModel?.additionalInfo}"})
        titleTv.text =
            getString(R.string.jalnetec_address_summary_delivery_prize, allocateAddressModel?.prizeName)
        usernameTv.text = allocateAddressModel?.fullName

        // Only the image is shown; every other prize field keeps its default
        prizeVisual.setData(
            JalnetecPrizeModel(
                imageUrl = allocateAddressModel?.imageUrl
            )
        )

        // The debounce guards against repeated taps starting parallel allocate requests. The whole
        // model is sent along with its own userRedeemId.
        continueButton.setDebouncedClickListener {
            viewModel.allocateAddress(
                userRedeemId = allocateAddressModel?.userRedeemId,
                data = allocateAddressModel
            )
        }

        backButton.setDebouncedClickListener {
            activity?.onBackPressed()
        }
    }

    private fun observeRequestStatus() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Any status
        // other than LOADING clears the button's loading state.
        viewModel.allocateAddressRequestStatus.observe(viewLifecycleOwner) { status ->
            continueButton.setLoading(status.status == SimpleStatus.LOADING)
            if (status.status == SimpleStatus.SUCCESS) {
                showSuccess()
            }
            if (status.status == SimpleStatus.ERROR) {
                showFailure()
            }
        }
    }

    private fun showSuccess() {
        // The success screen is always told the prize is PHYSICAL, since this flow delivers the
        // prize to an address.
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            JalnetecSuccessFragment.newInstance(JalnetecPrizeType.PHYSICAL.value)
        )
    }

    private fun showFailure() {
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            JalnetecFailFragment.createInstance()
        )
    }

    companion object {

        private const val DATA = "data"

        /**
         * A null model is accepted and stored as is; the fragment then shows empty or absent
         * values.
         */
        fun newInstance(model: JalnetecAllocateAddressModel?): JalnetecAddressSummaryFragment {
            val fragment = JalnetecAddressSummaryFragment()
            val bundle = Bundle()
            bundle.putParcelable(DATA, model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
