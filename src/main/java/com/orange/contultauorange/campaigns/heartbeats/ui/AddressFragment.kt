/*
 * Runs a cascading address form: county, locality, street and street number are picked from lookup
 * lists, while building and stair are typed freely, and an agreement checkbox gates the submit
 * button. onViewCreated gets an activity-scoped AddressViewModel, disables every input in
 * setupViews, then attaches observers and starts the county lookup in setupViewModel. Each lookup
 * LiveData carries a Resource whose status switches its input between loading, error and a filled
 * adapter. Picking an item stores it in the view model, and deleting characters from a picked name
 * resets it and disables the fields below. Submitting sends the typed fields and current msisdn,
 * and a successful result opens HeartbeatSendRecordFragment.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.listener.BpmResultListener
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse
import com.orange.contultauorange.campaigns.heartbeats.ui.fragment.HeartbeatSendRecordFragment
import com.orange.contultauorange.campaigns.heartbeats.utils.TextWatcherForAddresses
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.AddressViewModel
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.Resource
import com.orange.contultauorange.util.TextLinkHelper
import com.orange.contultauorange.util.AnimationHelper
import com.orange.contultauorange.view.MAAutoCompleteView
import com.orange.contultauorange.view.custom.LoadingButtonView

class AddressFragment : TemplateFragment(), BpmResultListener {

    /**
     * Read in onViewCreated to build the view model, so it has to be assigned before the
     * fragment's view is created.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Obtained with the activity as owner, so any fragment of the same activity asking for
     * AddressViewModel shares this instance and its selections and lookup results.
     */
    private lateinit var viewModel: AddressViewModel
    /**
     * Holds the last submit result object already acted on with SUCCESS; observers compare against
     * it by identity so the same value delivered again does not navigate a second time.
     */
    private var handledSubmitEvent: Any? = null

    companion object {
        @JvmStatic
        fun newInstance() = AddressFragment()
    }

    override fun contentLayout() = R.layout.layout_my_heartbeats_address

    /**
     * Only reads the view model's validity flag; it is called after every selection, reset or
     * checkbox change because the button does not update itself.
     */
    private fun checkSubmitButton() {
        val submitBtn = requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!
        submitBtn!!.setEnabled(viewModel.isButtonValid)
    }

    /**
     * A null resource is ignored, and any status other than the three handled leaves the input
     * unchanged. SUCCESS builds a fresh AddressCustomAdapter from the resource data each time,
     * replacing earlier suggestions; ERROR and LOADING keep the input disabled so nothing can be
     * picked from a stale or empty list.
     */
    private fun setDataFor(resource: Resource<List<NullableAddressResponse>>?, input: MAAutoCompleteView) {
        if (resource == null)
            return
        when (resource.getStatus()) {
            Resource.Status.SUCCESS -> {
                input.hideLoading()
                input.setEnabled(true)
                input.setAdapter(AddressCustomAdapter(requireContext(), resource.getData()))
            }
            Resource.Status.ERROR -> {
                input.setEnabled(false)
                input.showError()
            }
            Resource.Status.LOADING -> {
                input.setEnabled(false)
                input.showLoading()
            }
            else -> {
            }
        }
    }

    private fun setupViewModel() {
        // County, locality and street lists share setDataFor, so their inputs only become enabled
        // once a SUCCESS arrives.
        viewModel.counties.observe(viewLifecycleOwner, Observer { resource ->
            setDataFor(resource, requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!)
        })

        viewModel.localities.observe(viewLifecycleOwner, Observer { resource ->
            setDataFor(resource, requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!)
        })

        viewModel.streets.observe(viewLifecycleOwner, Observer { resource ->
            setDataFor(resource, requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!)
        })

        // on any other state the street number input stays editable
        viewModel.streetNumbers.observe(viewLifecycleOwner, Observer { resource ->
            if (resource?.getStatus() == Resource.Status.SUCCESS || resource?.getStatus() == Resource.Status.LOADING) {
                setDataFor(resource, requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!)
            } else {
                requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.hideLoading()
                requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setEnabled(true)
            }
            // Building and stair are enabled on every street-number update, whatever its status,
            // since they are free text read only at submit.
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setEnabled(true)
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setEnabled(true)
        })

        // Only the county lookup is started here; the locality, street and street-number inputs
        // get data only through their LiveData, and otherwise only through the retry listeners.
        viewModel.requestCounty()

        // Writes the chosen item's name back into its input; the length of that name is the
        // threshold the text watchers in setupViews compare against.
        viewModel.localitySelected.observe(viewLifecycleOwner, Observer { locality ->
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setText(locality?.name)
        })

        viewModel.countySelected.observe(viewLifecycleOwner, Observer { county ->
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.setText(county?.name)
        })

        viewModel.streetSelected.observe(viewLifecycleOwner, Observer { street ->
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setText(street?.name)
        })

        // Choosing a street number also empties building and stair, so values typed for an earlier
        // number are not submitted with the new one.
        viewModel.streetNumberSelected.observe(viewLifecycleOwner, Observer { streetNumber ->
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setText(streetNumber)
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setText("")
            requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setText("")
        })

        // The logger runs on every delivery, including repeats that the identity check below then
        // ignores.
        viewModel.addressSubmitLiveData.observe(viewLifecycleOwner, Observer {
            Logger.logTag(AddressFragment::class.java.simpleName, "address submitted")
            if (it != null && it === handledSubmitEvent) {
                return@Observer
            }
            // A null value or null content falls into the empty branch and changes nothing.
            when (it?.peekContent()?.getStatus()) {
                Resource.Status.SUCCESS -> {
                    // Only SUCCESS is remembered, so an ERROR delivered again shows the toast
                    // again.
                    handledSubmitEvent = it
                    requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setLoading(false)
                    // If the host context does not implement FragmentNavigation, the spinner stops
                    // but the user stays on this screen.
                    if (context is FragmentNavigation) {
                        (context as FragmentNavigation).addFragment(HeartbeatSendRecordFragment.newInstance())
                    }
                }
                Resource.Status.ERROR -> {
                    Toast.makeText(requireContext(), "Error", Toast.LENGTH_SHORT).show()
                    requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setLoading(false)
                }
                Resource.Status.LOADING -> {
                    requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setLoading(true)
                }
                else -> {
                }
            }

        })
    }

    /**
     * Every input and the submit button start disabled; inputs are enabled later by the observers,
     * and the button only by checkSubmitButton.
     */
    private fun setupViews() {
        requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setLabel(getString(R.string.campaigns_hb_addresses_send_label))
        requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setEnabled(false)
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setEnabled(false)
        //text links setup
        val agreementsText = requireView().findViewById<TextView>(R.id.myHeartBeatsAgreementText)!!
        TextLinkHelper.setLinks(agreementsText, getString(R.string.campaigns_hb_addresses_aggrement_full_text),
                getString(R.string.campaigns_hb_addresses_aggrement_orange_love_text),
                ContextCompat.getColor(requireContext(), R.color.orange_brand_orange))
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.setup()
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setup()

        // The checkbox state is mirrored into the view model before the button is rechecked,
        // because isButtonValid depends on it.
        requireView().findViewById<CheckBox>(R.id.myHeartBeatsAgreementCheckBox)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setAgreementsChecked(isChecked)
            checkSubmitButton()
        }
        // Tapping anywhere on the agreement row flips the checkbox, which fires the listener
        // above, so the view model and button follow.
        requireView().findViewById<LinearLayout>(R.id.myHeartBeatsAgreementLayout)!!.setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.myHeartBeatsAgreementCheckBox)!!.isChecked =
                    !requireView().findViewById<CheckBox>(R.id.myHeartBeatsAgreementCheckBox)!!.isChecked
        }
        // County, locality and street are not read from the inputs here; submitAddress receives
        // only the checkbox state, the msisdn and the three typed fields, so those selections must
        // already be held by the view model.
        requireView().findViewById<LoadingButtonView>(R.id.myHeartBeatsAddressSubmit)!!.setOnClickListener {
            val streetNumbers: String? = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.getText()
            val buildingName: String? = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.getText()
            val stairName: String? = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.getText()
            // Tracked on every tap, before the submission and regardless of its outcome.
            AnalyticsTracker.getInstance().track(HeartbeatAnalytics.TAP_SEND_ADRESS)
            viewModel.submitAddress(requireView().findViewById<CheckBox>(R.id.myHeartBeatsAgreementCheckBox)!!.isChecked,
                    CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn, streetNumbers,
                    buildingName, stairName)
        }
        // The item is fetched from the input's current adapter by position; a null or
        // non-NullableAddressResponse item leaves the selection unchanged, but the button is still
        // rechecked.
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.setOnItemClickListener { position ->
            val adapter = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.adapter
            val county = adapter?.getItem(position)
            if (county is NullableAddressResponse) {
                viewModel.setCountySelected(county)
            }
            checkSubmitButton()
        }
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setOnItemClickListener { position ->
            val adapter = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.adapter
            val locality = adapter?.getItem(position)
            if (locality is NullableAddressResponse) {
                viewModel.setLocalitySelected(locality)
            }
            checkSubmitButton()
        }
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setOnItemClickListener { position ->
            val adapter = requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.adapter
            val street = adapter?.getItem(position)
            if (street is NullableAddressResponse) {
                viewModel.setStreetSelected(street)
            }
            checkSubmitButton()
        }

        // County retry repeats the initial request, while the other inputs call dedicated retry
        // methods on the view model.
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.setOnRetryListener {
            viewModel.requestCounty()
        }
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setOnRetryListener {
            viewModel.retryLocality()
        }
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setOnRetryListener {
            viewModel.retryStreet()
        }
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setOnRetryListener {
            viewModel.retryStreetNumber()
        }

        // Resets only when the text becomes shorter than the selected name. Example: with "Alba"
        // selected (4 characters), deleting to "Alb" (3) resets the county and disables everything
        // below, while typing "Alba " (5) does not. With no selection the threshold is 0, and no
        // length is below 0, so no reset happens.
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressCountyInput)!!.addTextChangedListener(object : TextWatcherForAddresses() {
            override fun textChanged(newText: String) {
                if (newText.length < viewModel.countySelected.value?.name?.length ?: 0) {
                    viewModel.resetCountySelected()
                    // The county input itself stays enabled so a new county can be typed; every
                    // field depending on it is locked until new data arrives.
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setEnabled(false)
                    checkSubmitButton()
                }
            }
        })

        // Same shortening rule for locality; county stays as selected and only street and the
        // fields after it are disabled.
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressLocalityInput)!!.addTextChangedListener(object : TextWatcherForAddresses() {
            override fun textChanged(newText: String) {
                if (newText.length < viewModel.localitySelected.value?.name?.length ?: 0) {
                    viewModel.resetLocalitySelected()
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setEnabled(false)
                    checkSubmitButton()
                }
            }
        })

        // Same rule for street; only street number, building and stair are disabled.
        requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetInput)!!.addTextChangedListener(object : TextWatcherForAddresses() {
            override fun textChanged(newText: String) {
                if (newText.length < viewModel.streetSelected.value?.name?.length ?: 0) {
                    viewModel.resetStreetSelected()
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStreetNumbersInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressBuildingInput)!!.setEnabled(false)
                    requireView().findViewById<MAAutoCompleteView>(R.id.myHeartBeatsAddressStairInput)!!.setEnabled(false)
                    checkSubmitButton()
                }
            }
        })
    }

    /**
     * Observers attached here receive values once the view lifecycle is started, after both setup
     * calls, so cached results in the shared view model re-enable inputs that setupViews disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnimationHelper.Helper.adjustForKeyboard(view, activity)

        // viewModel is assigned only when the fragment is attached to an activity; the listeners
        // and observers set up below read it.
        activity?.let {
            viewModel = ViewModelProviders.of(it, viewModelFactory).get(AddressViewModel::class.java)
        }

        // Applied to the activity's window, so the pan mode stays in effect for whatever the
        // activity shows after this fragment until changed.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupViews()

        setupViewModel()
    }
}
