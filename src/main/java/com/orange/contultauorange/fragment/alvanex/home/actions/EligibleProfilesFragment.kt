/*
 * Shows the account's phone numbers that are eligible for one chosen action and lets the user
 * switch the active number to one of them. onViewCreated copies the action model from the
 * arguments into the view model, setupView builds the header and the list, and observeViewModel
 * registers two observers and then requests the first load 600 ms later. When the profiles load
 * succeeds and the currently selected number is already eligible, the fragment pops itself and
 * calls emitEvent on the action type, unless admin rights are required and the selected profile
 * lacks them. Picking a number asks the view model to switch, and a successful switch also pops
 * and emits. Two boolean fields keep repeated emissions from popping twice or stacking admin
 * dialogs.
 */
package com.orange.contultauorange.fragment.alvanex.home.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.recharge.msisdnSource.ViewTypeDividerDecoration
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnItem
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnRvAdapter
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setRoundedOutline
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showAlertDialog
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import kotlinx.android.synthetic.main.fragment_actions_step.*
import app.deeplink.FragmentNavigation
import ui.CustomToast

class EligibleProfilesFragment : EligibleProfilesHiltFragment() {

    private val viewModel by viewModels<EligibleProfilesViewModel>()
    private var adapter: SelectMsisdnRvAdapter? = null
    /**
     * Set once the profiles observer has popped and emitted, so a later SUCCESS emission, such as
     * one from a retry, does not pop the back stack a second time. The switch path in
     * onSubscriberMsisdnChanged does not set it.
     */
    private var actionCompleted = false
    /**
     * Set by showAdminDialogFor and cleared only in the dialog's confirm callback, so further
     * profile emissions do not reopen the dialog while it is up.
     */
    private var adminDialogPending = false

    private fun observeViewModel() {
        viewModel.profilesResource.observe(viewLifecycleOwner) { resource ->

            errorView.setVisible(resource.status == SimpleStatus.ERROR)
            loadingView.setVisible(resource.status == SimpleStatus.LOADING)
            actionWinStepJalnetecLabel.setVisible(resource.status == SimpleStatus.SUCCESS)

            if (resource.status == SimpleStatus.SUCCESS) {
                // If the data is not a list, the observer stops after the visibility updates above
                // and shows neither the list nor the add-number state.
                val data = resource.data as? List<SelectMsisdnItem> ?: return@observe
                // Items with no subscriber msisdn map to null, so they never match the selected
                // number.
                val msisdnValues = data.map { it.getSubscriberMsisdn()?.msisdn }

                val selectedMsisdn = UserStateInfo.instance.selectedMsisdn
                val selectedProfile = UserStateInfo.instance.selectedProfileId

                addNumberButton.hide()

                // With eligible numbers [A, B] and A selected, this branch either asks for admin
                // rights or finishes; with C selected, the list is shown so the user can pick A or
                // B.
                if (msisdnValues.contains(selectedMsisdn)) {

                    updateSubtitle()

                    val profile = data.find { it.getProfileId() == selectedProfile }?.getProfile()
                    val adminRequired = viewModel.requiresAdmin

                    // When no item matches the selected profile id, profile is null and the code
                    // finishes the action without any admin check.
                    if (adminRequired && profile != null && !profile.admin) {
                        if (!adminDialogPending) {
                            showAdminDialogFor(profile.id)
                        }

                        mainLayout.show()
                        adapter?.setEntries(selectedMsisdn, data)
                    } else {
                        if (!actionCompleted) {
                            actionCompleted = true
                            parentFragmentManager.popBackStack()

                            (viewModel.jalnetecAction?.actionType ?: JalnetecActionType.UNKNOWN).emitEvent()
                        }
                    }
                } else {

                    updateSubtitle()

                    mainLayout?.show()
                    actionStepRv?.show()
                    adapter?.setEntries(selectedMsisdn, data)

                    // An empty eligible list swaps the list for the add-number message and button,
                    // because there is nothing to pick.
                    if (msisdnValues.isEmpty()) {
                        showAddNumberMessage()
                        addNumberButton.show()
                        actionStepRv.hide()
                    }
                }
            }
        }

        viewModel.subscriberMsisdnResource.observe(viewLifecycleOwner) { resource ->

            loadingLayoutTransaction.setVisible(resource.status == SimpleStatus.LOADING)

            if (resource.status == SimpleStatus.SUCCESS) {
                (resource.data as? SubscriberMsisdn)?.let { onSubscriberMsisdnChanged(it) }
            }

            if (resource.status == SimpleStatus.ERROR) {
                CustomToast.makeShort(context ?: return@observe, "A intervenit o eroare in schimbarea numarului")
                    .show()
            }
        }

        // Both observers are registered before this delayed load runs on the main thread, so its
        // first emissions reach them.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.reload(false)
        }, 600L)
    }

    /**
     * Runs only after a successful switch: it updates the activity's subscriber mode, notifies
     * local receivers through the broadcast, then closes this screen and emits the action event.
     */
    private fun onSubscriberMsisdnChanged(ssm: SubscriberMsisdn) {
        (activity as? MainNavigationActivity)?.apply {
            setYoxoSubscriberMode(ssm.isYoxoSubscriber)
        }

        context?.let {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(Intent("MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"))
        }

        parentFragmentManager.popBackStack()
        (viewModel.jalnetecAction?.actionType ?: JalnetecActionType.UNKNOWN).emitEvent()
    }

    private fun updateSubtitle() {
        // Checks run in order, so an OCN-based action shows its own subtitle even when a postpay
        // or prepay flag is also set; with no flag the label is cleared.
        actionWinStepJalnetecLabel?.text = when {
            viewModel.frequencyBasedOnOcn -> getString(R.string.jalnetec_eligible_msisdns_ocn_based_subtitle)
            viewModel.requiresPostpay -> getString(R.string.jalnetec_change_to_ppd_subscription)
            viewModel.requiresPrepay -> getString(R.string.jalnetec_change_to_ppy_subscription)
            else -> ""
        }
    }

    private fun showAddNumberMessage() {
        val isPostpay = viewModel.requiresPostpay
        val isPrepay = viewModel.requiresPrepay

        // With only requiresPostpay true the text ends in "de tip abonament"; if both flags were
        // true, both phrases would be appended back to back.
        with(StringBuilder()) {
            append("Pentru a face aceasta actiune trebuie sa adaugi pe cont un numar de telefon ")
            if (isPostpay) append("de tip abonament")
            if (isPrepay) append("de tip prepay")
            actionWinStepJalnetecLabel?.text = this.toString()
        }
    }

    private fun setupView() {
        imageWinStepJalnetecAction.setImageResource(
            (viewModel.jalnetecAction?.actionType ?: JalnetecActionType.UNKNOWN).getActionDrawable()
        )
        actionWinStepJalnetec.text = viewModel.jalnetecAction?.name

        updateSubtitle()

        adapter = SelectMsisdnRvAdapter().apply {
            showAdminStatus = false
            // A null msisdn is ignored. A profile without admin rights for an admin-only action
            // opens the dialog; otherwise the switch request goes out and its result arrives
            // through subscriberMsisdnResource.
            clickListener = listener@{ msisdn: SubscriberMsisdn?, _: Profile? ->
                if (msisdn == null) return@listener
                val selectedProfile = viewModel.findProfile(msisdn)
                val needsAdmin = viewModel.requiresAdmin

                if (needsAdmin && selectedProfile != null && !selectedProfile.admin) {
                    showAdminDialogFor(selectedProfile.id)
                } else {
                    viewModel.selectSubscriberMsisdn(msisdn)
                }
            }
        }

        actionStepRv?.apply {
            setRoundedOutline(8.dpToPx())
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            onFlingListener = HideKeyboardOnFlingListener(this)
            adapter = this@EligibleProfilesFragment.adapter
            // A divider is drawn only for positions inside the adapter's range whose view type is
            // 0.
            addItemDecoration(ViewTypeDividerDecoration(this) {
                it >= 0 && it < (this.adapter?.itemCount ?: 0) && this.adapter?.getItemViewType(it) == 0
            })
        }

        // Page 23 opens the screen for adding a phone number
        addNumberButton.setOnClickAction {
            (activity as? FragmentNavigation)?.navigate(23)
        }

        errorView.setOnClickAction {
            // Retry does nothing while the action has no jalnetecId.
            viewModel.jalnetecAction?.jalnetecId ?: return@setOnClickAction
            errorView.hide()
            viewModel.reload(true)
            loadingView.show()
        }
    }

    private fun showAdminDialogFor(profileId: String?) {
        // When the fragment is not visible, the pending flag stays false, so a later profiles
        // emission can try the dialog again.
        if (!isVisible) return

        adminDialogPending = true
        context?.showAlertDialog(
            "Actiunea necesita drepturi de administrator pe numarul selectat. Devino admin?",
            null
        ) {
            adminDialogPending = false
            val bundle = Bundle()
            bundle.putString("profileId", profileId)
            // Page 22 lets the user request admin rights for the profile
            (activity as? FragmentNavigation)?.navigate(22, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action must be set before setupView, which reads jalnetecAction for the image, title
        // and subtitle.
        viewModel.jalnetecAction = arguments?.getParcelable(DATA)
        setupView()
        observeViewModel()
    }

    override fun layout(): Int = R.layout.fragment_actions_step

    companion object {
        private const val DATA = "data"

        /**
         * The model is stored under DATA and read back in onViewCreated. A null model leaves the
         * action unset, and the screen then falls back to UNKNOWN for its image and events.
         */
        fun newInstance(
            data: EligibleJalnetecActionModel?
        ): EligibleProfilesFragment {
            return EligibleProfilesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DATA, data)
                }
            }
        }
    }

    /**
     * Hides the soft keyboard at the start of a fling. Returning false lets the RecyclerView go on
     * with its normal fling scrolling.
     */
    class HideKeyboardOnFlingListener(private val recyclerView: RecyclerView) : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(recyclerView.applicationWindowToken, 0)

            return false
        }
    }
}
