/*
 * A screen for entering a phone number to add, either typed or picked from contacts, and passing
 * it to a view model shared with the parent fragment. Tapping the button or pressing Done calls
 * addNumber. The view model's OTP request status then drives the loading state and input errors,
 * and on success pushes the OTP fragment into the parent's container. A keyboard subscription,
 * tied to the view lifecycle through autoDisposable, hides the back button and visual and tightens
 * margins while the keyboard is open.
 */
package com.orange.contultauorange.fragment.addservice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import app.rx.bindDisposable
import ui.CustomToast
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.addChildFragmentToBackStack
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.isFragmentPermissionGranted
import com.orange.contultauorange.util.extensions.requestFragmentPermission
import com.orange.contultauorange.util.extensions.setMargins
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.fragment_add_service_voice.*

class AddServiceVoiceFragment : AddServiceVoiceFragmentBase(), BackPressHandler {

  private var isKeyboardOpened: Boolean = false

  // Scoped to the parent fragment, so the view model outlives this child and is shared with
  // anything else that resolves it from that parent.
  private val viewModel: AddServiceViewModel by viewModels({ requireParentFragment() })

  private val autoDisposable = AutoDisposable()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bound before setupView so the keyboard subscription created there is disposed when the view
    // is destroyed.
    autoDisposable.bind(viewLifecycleOwner.lifecycle)

    setupView()
    observeViewModel()
  }

  private fun observeViewModel() {
    viewModel.addNumberRequestOtpStatus.observe(viewLifecycleOwner) {
      // A null status counts as not loading, so the button stops its loading state.
      validateButton.setLoading(it?.status == SimpleStatus.LOADING)

      edPhone?.error = null

      // The input is cleared first, and the OTP step is added under the back-stack name "stack",
      // so pressing back returns to this screen.
      if (it?.status == SimpleStatus.SUCCESS) {
        edPhoneInput.setText("")
        parentFragment?.addChildFragmentToBackStack(
          R.id.addSubFragmentContainer,
          AddServiceOtpFragment.create(),
          "stack"
        )
      }

      if (it?.status == SimpleStatus.ERROR) {
        edPhoneInput.setText("")
        // The "invalid_number" message maps to a localized error. Any other message is shown as
        // is, and a null message leaves the error cleared.
        if (it.throwable?.message == "invalid_number") {
          edPhone.error = context?.getString(R.string.add_number_err0)
        } else {
          edPhone.error = it.throwable?.message
        }
      }
    }
  }

  private fun setupView() {
    backButton.setOnClickAction {
      activity?.onBackPressed()
    }
    activity?.let {
      KeyboardStatusObserver(it)
          .observeKeyboardStatus()
          .subscribe(
              { status ->
                isKeyboardOpened = status == KeyboardStatus.OPEN

                backButton.setVisible(status != KeyboardStatus.OPEN)
                visual.setVisible(status != KeyboardStatus.OPEN)

                // The button's bottom margin is 16dp while the keyboard is open and 75dp when it
                // is closed, keeping the button above the keyboard.
                val marginValue = if (status == KeyboardStatus.OPEN) 16.dpToPx() else 75.dpToPx()
                validateButton.setMargins(24.dpToPx(), 0, 24.dpToPx(), marginValue)

                val separatorMargin = if (status == KeyboardStatus.OPEN) 16.dpToPx() else 200.dpToPx()
                separator.setMargins(0, separatorMargin, 0, 0)

                // Dropping focus when the keyboard closes keeps the field from holding a cursor
                // with no keyboard shown.
                if (!isKeyboardOpened) {
                  edPhoneInput.clearFocus()
                }
              },
              { e -> Log.e(this.javaClass.simpleName, e.message ?: "Failed setupKeyboardListener") }
          )
          .bindDisposable(autoDisposable)
    }
    contactsButton.setOnClickAction { checkContactsPermission() }
    edPhoneInput.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button is enabled only above 4 characters: "0722" leaves it disabled, "07221"
        // enables it. Clearing the text after a response disables it again.
        validateButton.isEnabled = (s?.length ?: 0) > 4
      }

      override fun afterTextChanged(s: Editable?) {}

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    })
    edPhoneInput.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        submitPhoneNumber()
      }
      // Returning false leaves the editor's default handling of the action in place.
      return@setOnEditorActionListener false
    }

    validateButton.setOnClickAction { submitPhoneNumber() }
  }

  private fun submitPhoneNumber() {
    activity?.hideKeyboard()
    // The raw text is sent as typed. Checking the number happens in the view model, whose error
    // comes back through observeViewModel.
    viewModel.addNumber(edPhoneInput.text.toString())
  }

  private fun checkContactsPermission() {
    val shouldProvideRationale = getString(R.string.info_contacts_description)
    val requestRationale = getString(R.string.read_contacts_permission_question)
    // The lambda is handed to requestFragmentPermission. A later answer from the permission dialog
    // reaches onRequestPermissionsResult, which launches the picker on its own.
    requestFragmentPermission(
      Manifest.permission.READ_CONTACTS,
      shouldProvideRationale,
      requestRationale,
      REQUEST_CONTACT_PERMISSION
    ) {
      launchContactPicker()
    }
  }

  private fun launchContactPicker() {
    val pickContacts = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
    try {
      // If starting the picker throws, for example because no app handles the pick intent, a short
      // toast is shown instead.
      startActivityForResult(pickContacts, PICK_CONTACT_CODE)
    } catch (e: Exception) {
      context?.run {
        CustomToast.makeShort(this, "Nu s-a putut deschide agenda.").show()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled picks and other request codes are ignored. If no phone can be read, the input
    // keeps its current text.
    if (resultCode == Activity.RESULT_OK && requestCode == PICK_CONTACT_CODE) {
      context?.run {
        val phone = data?.let { ContactsHelper.getPhoneFromPickResult(this, it) }
        if (phone != null) {
          edPhoneInput?.setText(phone)
        }
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String?>,
    grantResults: IntArray
  ) {
    when (requestCode) {
      REQUEST_CONTACT_PERMISSION -> {
        // Grant state is checked again rather than read from grantResults.
        if (isFragmentPermissionGranted(Manifest.permission.READ_CONTACTS)) {
          launchContactPicker()
        }
      }
    }
  }

  // Returning false means this fragment never consumes back presses.
  override fun onBackPressed(): Boolean = false

  override fun layout(): Int = R.layout.fragment_add_service_voice

  companion object {
    /**
     * These request codes tell the permission and contact-pick callbacks apart.
     */
    private const val REQUEST_CONTACT_PERMISSION = 9032

    private const val PICK_CONTACT_CODE = 10232

    fun create(): AddServiceVoiceFragment {
      return AddServiceVoiceFragment()
    }
  }

}
