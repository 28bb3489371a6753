package com.orange.contultauorange.fragment.billing.payment.friend

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardWebViewFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.showModal

/**
 * Pay the invoice of another customer: the form takes the friend's phone number or customer
 * number, the sum and the card holder's name, then hands the payment to the card web page. The
 * sum can be looked up with a code sent to the friend's number (BillingPayForFriendOtpFragment).
 */
class BillingPayForFriendFragment : HiltPayForFriendFragment(), Titled, BackPressHandler {

    override val title: String
        get() = getString(R.string.billing_title)

    /**
     * Scoped to the parent (the full screen container), so the code screen that replaces this one
     * in the same container shares the typed number and the found sum.
     */
    private val viewModel: BillingPayForFriendViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val romcardViewModel: BillingRomcardViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val contactsPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) openContactPicker()
        }

    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val context = context
            if (result.resultCode == Activity.RESULT_OK && data != null && context != null) {
                ContactsHelper.getPhoneFromPickResult(context, data)?.let { viewModel.setCustomerId(it) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once per screen, not per view, so returning from the code screen adds no second listener.
        viewModel.observeBillingData()
        viewModel.observeDefaultCard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContent {
            BillingPayForFriendView(
                viewModel = viewModel,
                onContactsClick = { onContactsClick() },
                onFindSumClick = { onFindSumClick() },
                onPayClick = { onPayClick() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.modalType.observe(viewLifecycleOwner) {
            it?.let { type -> showModal(activity as? AppCompatActivity, type) }
        }
    }

    override fun onBackPressed(): Boolean {
        activity?.hideKeyboard()
        return false
    }

    private fun onContactsClick() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            openContactPicker()
        } else {
            contactsPermission.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun openContactPicker() {
        try {
            contactPicker.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
        } catch (e: Exception) {
            // No app handles the picker: the number can still be typed.
            context?.let { Toast.makeText(it, R.string.system_error, Toast.LENGTH_SHORT).show() }
        }
    }

    /** Sends a code to the friend's number and opens the screen where it is typed. */
    private fun onFindSumClick() {
        activity?.hideKeyboard()
        viewModel.requestOtp(viewModel.customerId.value)
        replaceParentFragmentSlide(R.id.fragmentContainer, BillingPayForFriendOtpFragment.newInstance())
    }

    /** Hands the built request to the card payment page; nothing happens before validation. */
    private fun onPayClick() {
        activity?.hideKeyboard()
        val request = viewModel.buildPaymentRequest() ?: return
        viewModel.submitPayment(request)
        romcardViewModel.rechargeWithCard(true)
        val card = viewModel.defaultCardData.value?.data
        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            BillingRomcardWebViewFragment.newInstance(
                newSavedCard = request.saveCard ?: false,
                existingCard = card?.cardPANlast4digits != null,
                friendPay = true
            )
        )
    }

    companion object {
        fun newInstance() = BillingPayForFriendFragment()
    }
}
