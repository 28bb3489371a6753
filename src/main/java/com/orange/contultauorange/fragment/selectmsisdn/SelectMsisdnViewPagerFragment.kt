/*
 * Shows one page of the number picker: the subscriber entries of a single category, or an
 * empty-state panel with an add button. The entries come from a view model shared with the parent
 * fragment. create stores the category as a string argument, and onViewCreated reads it back
 * before setupViews prepares the empty state, the RecyclerView and its adapter. observeSubscribers
 * then filters the shared entries by subscriber type and hands each result to updateListViews. A
 * tap on a row either selects a number through the view model or navigates to a profile screen.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.recharge.msisdnSource.ViewTypeDividerDecoration
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setRoundedOutline
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import java.util.Locale

class SelectMsisdnViewPagerFragment : BaseSelectMsisdnViewPagerFragment() {

    /**
     * Scoped to the parent fragment, so every page under the same parent shares one view model
     * instance and sees the same entries and query.
     */
    private val viewModel by viewModels<SelectMsisdnViewModel>({ requireParentFragment() })
    private var adapter: SelectMsisdnRvAdapter? = null

    /**
     * Default that stands until onViewCreated reads the TYPE argument.
     */
    private var category = SubscriberMsisdnCategory.VOICE

    /**
     * Becomes true once a scroll to the selected number has happened, so later entry updates do
     * not move the list back.
     */
    private var scrolledToSelection = false

    private fun observeSubscribers() {
        // The map runs again on every emission of entries, so this page only ever receives rows of
        // its own category.
        val subscribers = viewModel.entries
            .map { list -> list.filter { isSubscriberTypeOf(it.getSubscriberType()) } }

        subscribers.observe(viewLifecycleOwner) { subScriberTypeEntries ->
            updateListViews(subScriberTypeEntries)
        }
    }

    private fun updateListViews(subScriberTypeEntries: List<SelectMsisdnItem>) {
        requireView().findViewById<RecyclerView>(ViewIds.selectMsisdnRv)!!
                .setVisible(subScriberTypeEntries.size > 0)
        requireView().findViewById<View>(ViewIds.noDataView)!!
                .setGone(subScriberTypeEntries.size > 0)

        adapter?.setEntries(viewModel.query, subScriberTypeEntries)

        // Scroll to the currently selected number only once
        if (!scrolledToSelection) {
            // indexOfFirst gives -1 when no row's msisdn equals the query, and the elvis also
            // gives -1 when there is no adapter.
            val selection = adapter?.items?.indexOfFirst { it is SelectMsisdnItem && it.getMsisdn() == viewModel.query } ?: -1
            // A match at 0 or no match leaves the flag unset, so a later update can still scroll.
            // A match at 3 places row 3 at an offset of 60 dp from the list's top edge.
            if (selection > 0) {
                scrolledToSelection = true
                Logger.logVerbose("VPTest", "scroll to $selection")
                val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.selectMsisdnRv)
                val layoutManager = recyclerView!!.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(selection, 60.dpToPx())
            }
        }
    }

    /**
     * Sends the profile id to navigation target 22; nothing happens if the activity is not a
     * FragmentNavigation.
     */
    private fun notifyProfileSelected(profile: Profile) {
        val bundle = Bundle().apply {
            putString("profileId", profile.id)
        }
        (activity as? FragmentNavigation)?.navigate(22, bundle)
    }

    private fun selectSubscriber(msisdn: SubscriberMsisdn) {
        // Tapping the number that already equals the query does nothing, not even tracking.
        if (msisdn.msisdn != viewModel.query) {
            activity?.hideKeyboard()
            Analytics.trackAction("NumberPicker_Select")
            viewModel.selectSubscriberMsisdn(msisdn)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Hidden here; updateListViews shows it only when the filtered entries are empty.
        requireView().findViewById<View>(ViewIds.noDataView)!!.hide()

        // Each category shows its own illustration and puts its own strings on the shared add
        // button label and empty-state text.
        when (category) {
            SubscriberMsisdnCategory.VOICE -> {
                requireView().findViewById<View>(ViewIds.noDataVisualVoice)!!.show()
                requireView().findViewById<View>(ViewIds.noDataAddButton)!!.findViewById<TextView>(ViewIds.label)!!
                        .text = context?.getString(R.string.select_msisdn_add_nr_button)
                requireView().findViewById<TextView>(ViewIds.noDataTextView)!!.text =
                    context?.getString(R.string.select_msisdn_add_number_text)
            }
            SubscriberMsisdnCategory.INTERNET -> {
                requireView().findViewById<View>(ViewIds.noDataVisualInternet)!!.show()
                requireView().findViewById<View>(ViewIds.noDataAddButton)!!.findViewById<TextView>(ViewIds.label)!!
                        .text = context?.getString(R.string.select_msisdn_add_internet_button)
                requireView().findViewById<TextView>(ViewIds.noDataTextView)!!.text =
                    context?.getString(R.string.select_msisdn_add_internet_text)
            }
            SubscriberMsisdnCategory.TV -> {
                requireView().findViewById<View>(ViewIds.noDataVisualTv)!!.show()
                requireView().findViewById<View>(ViewIds.noDataAddButton)!!.findViewById<TextView>(ViewIds.label)!!
                        .text = context?.getString(R.string.select_msisdn_add_tv_button)
                requireView().findViewById<TextView>(ViewIds.noDataTextView)!!.text =
                    context?.getString(R.string.select_msisdn_add_tv_text)
            }
        }

        val addButton = requireView().findViewById<View>(ViewIds.noDataAddButton)
        addButton!!.setVisible(!viewModel.isLoaded)

        adapter = SelectMsisdnRvAdapter().apply {
            showAdminStatus = true
            // A row gives a SubscriberMsisdn or a profile. The number wins when both are present,
            // and nothing happens when both are null.
            clickListener = { subscriberMsisdn, profile ->
                subscriberMsisdn?.let { selectSubscriber(it) } ?: profile?.let { notifyProfileSelected(it) }
            }
        }

        val recycler = requireView().findViewById<RecyclerView>(ViewIds.selectMsisdnRv)!!

        recycler.setRoundedOutline(8.dpToPx())
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)

        recycler.setOnFlingListener(HideKeyboardOnFlingListener(recycler))
        recycler.adapter = adapter
        // The predicate checks that the position is in the adapter's range before asking for its
        // view type, and is true only for view type 0.
        recycler.addItemDecoration(ViewTypeDividerDecoration(recycler) {
            it >= 0 && it < (recycler.adapter?.itemCount ?: 0) && recycler.adapter?.getItemViewType(it) == 0
        })

        // Passes this page's category name under TYPE to navigation target 23.
        addButton.setOnClickAction {
            val fragmentNavigation = (activity as? FragmentNavigation)
            fragmentNavigation?.let {
                val bundle = Bundle().apply {
                    putString(TYPE, category.toString())
                }
                it.navigate(23, bundle)
            }
        }
    }

    private fun isSubscriberTypeOf(subscriberType: String?): Boolean {
        // Lowercasing with Locale.ROOT keeps the match independent of the device language; a null
        // type is checked as an empty string.
        val subscriberTypeLower = subscriberType?.lowercase(Locale.ROOT) ?: ""
        return when (category) {
            SubscriberMsisdnCategory.VOICE -> SubscriberMsisdn.isVoiceSubscriberType(subscriberTypeLower)
            SubscriberMsisdnCategory.INTERNET -> SubscriberMsisdn.isInternetSubscriberType(subscriberTypeLower)
            SubscriberMsisdnCategory.TV -> SubscriberMsisdn.isTvSubscriberType(subscriberTypeLower)
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_select_msisdn_viewpager_item
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument keeps VOICE. A string that is not an enum name makes valueOf throw
        // IllegalArgumentException.
        arguments?.getString(TYPE)?.let {
            category = SubscriberMsisdnCategory.valueOf(it)
        }
        // setupViews runs first so the adapter already exists when the observer starts delivering
        // entries.
        setupViews()
        observeSubscribers()
    }

    /**
     * Hides the soft keyboard whenever the list is flung. Returning false leaves the fling to
     * RecyclerView's normal handling.
     */
    private class HideKeyboardOnFlingListener(val recyclerView: RecyclerView) : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            (recyclerView.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(recyclerView.applicationWindowToken, 0)
            return false
        }
    }

    companion object {
        private const val TYPE = "type"

        /**
         * Stores the enum name, because toString is not overridden and the key is not used.
         * onViewCreated turns it back with valueOf.
         */
        fun create(type: SubscriberMsisdnCategory) = SelectMsisdnViewPagerFragment().apply {
            arguments = Bundle().apply {
                putString(TYPE, type.toString())
            }
        }
    }
}
