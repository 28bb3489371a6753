/*
 * Lets the user pick one level of an address from a filtered list, or enter a new value, then
 * passes the result to a callback and pops itself off the parent back stack. newInstance sets
 * requestId, searchType and the callback before the view exists, because onViewCreated runs
 * setupView and then observeResults. Each edit of the search box goes to the view model's
 * searchBarChangedEvent, and filteredData is drawn into the adapter. Tapping a row or the add
 * button ends the screen.
 */
package com.orange.contultauorange.fragment.recharge.address.select

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockScaleDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetNumberDTO
import com.orange.contultauorange.data.recharge.addresses.RegisterAddressSelectable
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.popParentBackStack
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInputPatternFilter
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.recharge_form_address_select_fragment.*

@AndroidEntryPoint
class RechargeAddressSelectFragment: Hilt_RechargeAddressSelectFragment(), BackPressHandler {

    val viewModel by viewModels<RechargeAddressSelectViewModel>()

    // Assigned in setupView, which must run before observeResults calls setItems on it.
    private lateinit var resultsAdapter: RechargeAddressSelectAdapter
    var requestId: String = ""

    companion object Factory {
        /**
         * Creates a fragment searching addresses of the given type; [callback] receives the chosen or newly entered address
         */
        fun newInstance(type: SearchType, requestId: String, callback: (RegisterAddressSelectable?)->Unit): RechargeAddressSelectFragment {
            val fragment = RechargeAddressSelectFragment()
            fragment.requestId = requestId
            fragment.searchType = type
            fragment.onAddressSelected = callback
            return fragment
        }
    }

    // The address level being searched; it chooses the hint text, whether the add button shows,
    // and which DTO a typed value becomes.
    enum class SearchType {
        DISTRICT,
        CITY,
        STREET,
        SECTOR,
        STREET_NUMBER,
        BLOCK,
        BLOCK_SCALE
    }

    override fun layout() = R.layout.recharge_form_address_select_fragment

    var searchType: SearchType? = null

    var onAddressSelected: ((RegisterAddressSelectable?)->Unit)? = null


    private fun setupView() {
        context?.let {
            resultsAdapter = RechargeAddressSelectAdapter(it)
        }

        resultsAdapter.onItemClickListener = {
            onAddressSelected?.invoke(it)
            hideKeyboardAndClose()
        }

        addNewButton.setOnClickAction {
            submitSearchText()
        }

        // The add button starts disabled and is enabled only while the search text is non-empty.
        addNewButton.isClickable = false
        addNewButton.visibility = getAddNewButtonVisibility()

        // Runs on each accepted text change: sets the add button's clickable state and icon, then
        // sends the text to the view model for refiltering.
        searchEditText.setInputPatternFilter {
            addNewButton.isClickable = it.isNotEmpty()
            addNewButton.setImageResource(if (it.isNotEmpty()) R.drawable.add_icon_enabled else R.drawable.add_icon)
            viewModel.searchBarChangedEvent.onNext(it)
        }

        resultsRecyclerView.setHasFixedSize(true)
        resultsRecyclerView.layoutManager = LinearLayoutManager(resultsRecyclerView.context)
        resultsRecyclerView.adapter = resultsAdapter

        searchEditText.hint = getSearchTitle()
    }

    private fun observeResults() {
        viewModel.filteredData.observe(viewLifecycleOwner) {
            val results = it.data
            // While loading, only the progress bar changes and the previous rows stay. The
            // no-results label is hidden only when the list has at least one entry, so a null or
            // empty result shows it.
            results_progressbar.setVisible(it.status == SimpleStatus.LOADING)
            if (it.status == SimpleStatus.LOADING) return@observe
            resultsAdapter.setItems(results)
            noResultsTextView.setGone(results?.isNotEmpty() == true)
        }

        // Starts loading for this request and address level once the observer is in place.
        viewModel.loadByType(requestId, searchType)
    }

    // The add button is hidden for DISTRICT, CITY and SECTOR; every other type, including a null
    // type, shows it.
    private fun getAddNewButtonVisibility():Int {
        return when (searchType) {
            SearchType.DISTRICT -> View.GONE
            SearchType.CITY -> View.GONE
            SearchType.SECTOR -> View.GONE
            else -> View.VISIBLE
        }
    }

    // SECTOR and a null type get an empty hint.
    private fun getSearchTitle():String {
        return when (searchType) {
            SearchType.DISTRICT -> getString(R.string.address_select_county_title)
            SearchType.CITY -> getString(R.string.address_select_city_title)
            SearchType.STREET -> getString(R.string.address_select_street_title)
            SearchType.STREET_NUMBER -> getString(R.string.address_select_street_number_title)
            SearchType.BLOCK -> getString(R.string.address_select_block_title)
            SearchType.BLOCK_SCALE -> getString(R.string.address_select_block_scale_title)
            else -> ""
        }
    }

    // The typed text first matches an existing address by name, ignoring case; for example, typing
    // "main" selects an entry named "Main" instead of creating one. A new DTO is built from the
    // text only when nothing matches. SECTOR yields a locality DTO, and a null searchType passes
    // null to the callback.
    private fun submitSearchText() {
        val searchText = searchEditText.text.toString()
        var addressToSubmit: RegisterAddressSelectable? = null

        viewModel.addresses?.let {
           addressToSubmit = it.firstOrNull{ entry -> entry.addressName.equals(searchText, true)}
        }

        addressToSubmit?.let {
            onAddressSelected?.invoke(it)
            hideKeyboardAndClose()
            return
        }

        addressToSubmit = when (searchType) {
            SearchType.DISTRICT -> RechargeAddressCountyDTO(name = searchText)
            SearchType.CITY -> RechargeAddressLocalityDTO(uniqueNameOnCounty = searchText)
            SearchType.STREET -> RechargeAddressStreetDTO(name = searchText)
            SearchType.STREET_NUMBER -> RechargeAddressStreetNumberDTO(value = searchText)
            SearchType.BLOCK -> RechargeAddressStreetBlockDTO(value = searchText)
            SearchType.BLOCK_SCALE -> RechargeAddressStreetBlockScaleDTO(value = searchText)
            SearchType.SECTOR -> RechargeAddressLocalityDTO(uniqueNameOnCounty = searchText)
            null -> null
        }

        onAddressSelected?.invoke(addressToSubmit)

        hideKeyboardAndClose()
    }

    // Hides the keyboard and returns false without closing the screen itself.
    override fun onBackPressed(): Boolean {
        activity?.let {
            it.hideKeyboard()
        }

        return false
    }

    // Shared exit path for row taps and submitted text.
    private fun hideKeyboardAndClose() {
        activity?.let {
            it.hideKeyboard()
        }

        popParentBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeResults()
    }

}
