package com.orange.contultauorange.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus.ERROR
import com.orange.contultauorange.data.SimpleStatus.LOADING
import com.orange.contultauorange.data.SimpleStatus.SUCCESS
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.msisdnSource.ViewTypeDividerDecoration
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnItem
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnPagerAdapter
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnRvAdapter
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.combineWith
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.hideKeyboardFromView
import com.orange.contultauorange.util.extensions.isVisible
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setRoundedOutline
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showKeyboard
import com.orange.contultauorange.view.common.TabsLayout
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import java.util.concurrent.TimeUnit
import app.mainthread.MainThreadScheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import textbinding.textChanges
import ui.CustomToast

class WidgetSelectMsisdnFragment : BaseWidgetFragment(), BackPressHandler {

    companion object Factory {
        private const val MINIMUM_ENTRIES_FOR_SEARCH_VISIBLE = 8
        private const val SELECTED_MSISDN = "selected_msisdn"

        /**
         * A null msisdn leaves the key out of the arguments, so getString in onViewCreated then
         * yields null for viewModel.query.
         */
        fun newInstance(selectedMsisdn: String?) = WidgetSelectMsisdnFragment().apply {
            arguments = Bundle().apply {
                selectedMsisdn?.let { putString(SELECTED_MSISDN, it) }
            }
        }
    }

    private lateinit var pagerAdapter: SelectMsisdnPagerAdapter

    private var rvAdapter: SelectMsisdnRvAdapter? = null

    /**
     * Holds the search-input subscription; bindData disposes any previous one before subscribing
     * again, and onDestroyView disposes it so the pipeline cannot touch a destroyed view.
     */
    private var searchDisposable: Disposable? = null

    override fun layout(): Int = R.layout.fragment_widget_select_msisdn

    private val viewModel: SelectMsisdnViewModel by viewModels()

    /**
     * Wires the view model to the UI: an initial non-forced load, the entries list, the combined
     * status and entries pair, selection-change results, and the debounced search pipeline.
     */
    private fun bindData() {
        viewModel.requestData(false)

        viewModel.entries.observe(viewLifecycleOwner) { entries ->
            onEntriesLoaded(entries)
        }

        // Status and entries are paired so that onSubscriberInfoLoaded can tell a first load with
        // nothing to show from a refresh over existing entries.
        viewModel.requestStatus.combineWith(viewModel.entries) { requestStatus, entries ->
            return@combineWith requestStatus to entries
        }.observe(viewLifecycleOwner) { pair ->
            onSubscriberInfoLoaded(pair)
        }
        viewModel.changeTransactionStatus.observe(viewLifecycleOwner){
            handleChangeTransaction(it)
        }

        searchDisposable?.dispose()
        // Pipeline: every text change first runs doOnEach; only queries of two or more characters
        // pass the filter; typing must pause for one second; the query is lowercased and searched
        // against the view model's entries; results are delivered on the main thread. For example,
        // typing "07" and pausing one second searches "07", while deleting back to "0" restores
        // the full list at once.
        searchDisposable = requireView().findViewById<TextView>(ViewIds.searchInput)!!.textChanges()
            // restore the full list while the query is too short to search
            .doOnEach { notification ->
                if ((notification.value?.length ?: 0) < 2) {
                    // A query under two characters never reaches the search step, so the full list
                    // must be restored here rather than in onSearchResults.
                    view?.findViewById<RecyclerView>(ViewIds.searchResultsRv)?.hide()
                    view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.show()
                    view?.findViewById<RelativeLayout>(ViewIds.searchNoResultsLayout)?.hide()
                }
            }
            .subscribeOn(MainThreadScheduler.getMainScheduler())
            .filter { event ->
                event.length>1
            }
            .debounce(1,TimeUnit.SECONDS)
            .map {
                it.toString().lowercase()
            }
            .map { query -> viewModel.searchSubscribers(query, viewModel.query) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getMainScheduler())
            .subscribe { filteredMsisdns ->
                onSearchResults(filteredMsisdns)
            }
    }

    /**
     * Reacts to a selection change: the transaction overlay shows only while LOADING, SUCCESS
     * applies the returned SubscriberMsisdn, and ERROR shows a short toast.
     */
    private fun handleChangeTransaction(resource: SimpleResource<*>){
        view?.findViewById<RelativeLayout>(ViewIds.loadingLayoutTransaction)?.setVisible(resource.status == LOADING)
        if (resource.status == SUCCESS) {
            (resource.data as SubscriberMsisdn?)?.let { handleSelection(it) }
        }
        if(resource.status == ERROR){
            context?.let {
                CustomToast.makeShort(it, "A intervenit o eroare in schimbarea numarului").show()
            }
        }

    }


    private fun onSearchResults(filteredMsisdns: List<SelectMsisdnItem>) {
        // The no-results layout and the results list are mutually exclusive, both only for queries
        // longer than one character; if either is visible, the main swipe list is hidden.
        view?.findViewById<RelativeLayout>(ViewIds.searchNoResultsLayout)?.setVisible(filteredMsisdns.isEmpty() && view?.findViewById<EditText>(ViewIds.searchInput)!!.text.length > 1)
        view?.findViewById<RecyclerView>(ViewIds.searchResultsRv)?.setVisible(filteredMsisdns.isNotEmpty() && view?.findViewById<EditText>(ViewIds.searchInput)!!.text.length > 1)
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.setGone(
            view?.findViewById<RecyclerView>(ViewIds.searchResultsRv)?.isVisible() == true
                    || view?.findViewById<RelativeLayout>(ViewIds.searchNoResultsLayout)?.isVisible() == true)
        // The adapter receives the currently selected msisdn alongside the filtered items.
        rvAdapter?.setEntries(UserStateInfo.instance.selectedMsisdn, filteredMsisdns)
    }

    private fun onEntriesLoaded(entries: List<SelectMsisdnItem>) {
        // The search bar appears only for large lists: 8 entries show it, 7 hide it.
        view?.findViewById<RelativeLayout>(ViewIds.searchLayout)
            ?.setVisible(entries.size>=MINIMUM_ENTRIES_FOR_SEARCH_VISIBLE)
    }

    /**
     * Handles the paired status and entries. LOADING with 0 entries shows the full loading
     * overlay, while LOADING over 5 existing entries does not.
     */
    private fun onSubscriberInfoLoaded(pair: Pair<SimpleResource<Boolean>?, List<SelectMsisdnItem>?>){
        val dataSize = pair.second?.size ?: 0
        setLoading(pair.first?.status == LOADING && dataSize == 0)

        if (pair.first?.status == SUCCESS) {
            // Pull-to-refresh stays disabled from setupView until the first successful load.
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isEnabled = true
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setRefreshing(false)
            view?.findViewById<FrameLayout>(ViewIds.smErrorView)?.hide()
        }

        // On ERROR, existing entries stay on screen with a toast; with no entries the error view
        // is shown, unless the failure is an MAResponseException of type
        // NO_PROFILES_ON_THIS_ACCOUNT.
        if (pair.first?.status == ERROR) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setRefreshing(false)
            if (dataSize > 0) {
                context?.let {
                    CustomToast.makeShort(it, "A intervenit o eroare.").show()
                }
            } else {
                val throwable = pair.first?.throwable
                if(throwable is MAResponseException) {
                    if(throwable.responseErrorType != MAResponseException.ResponseErrorType.NO_PROFILES_ON_THIS_ACCOUNT) {
                        showErrorState()
                    }
                }else {
                    showErrorState()
                }
            }
        }


    }

    /**
     * Reports whether the search input is visible, which is true exactly while search mode is on.
     */
    private fun isSearchInputFocused(): Boolean = view?.findViewById<EditText>(ViewIds.searchInput)?.isVisible()?:false


    /**
     * Fixed-resource numbers are saved while the screen stays open; other numbers update the
     * selection and leave the screen through back navigation. The keyboard is hidden in both
     * cases.
     */
    private fun handleSelection(subscriberMsisdn: SubscriberMsisdn){
        if(subscriberMsisdn.isFixedResource){
            (activity as? WidgetSettingsActivity)?.saveSelection(subscriberMsisdn, null)
        }else{
            (activity as? WidgetSettingsActivity)?.updateSelection(subscriberMsisdn, null)
            activity?.onBackPressed()
        }
        activity?.let {
            it.hideKeyboard()
        }
    }

    private fun onMsisdnClicked(subscriberMsisdn: SubscriberMsisdn) {
        // A click on the number equal to viewModel.query is ignored.
        if (viewModel.query != subscriberMsisdn.msisdn) {
            activity?.let {
                it.hideKeyboard()
            }
            handleSelection(subscriberMsisdn)
        }
    }

    private fun setupView() {
        requireView().findViewById<View>(ViewIds.backButton)!!.setOnClickAction { activity?.onBackPressed() }
        // Tapping the search bar toggles search mode: a visible search icon means search is off,
        // so the tap turns it on, and otherwise turns it off.
        view?.findViewById<RelativeLayout>(ViewIds.searchLayout)?.setOnClickAction {
            this@WidgetSelectMsisdnFragment.setSearchMode(view?.findViewById<ImageView>(ViewIds.searchIcon)?.isVisible() == true)
        }
        // Tapping the error view hides it and forces a fresh load.
        view?.findViewById<FrameLayout>(ViewIds.smErrorView)?.setOnClickAction {
            view?.findViewById<FrameLayout>(ViewIds.smErrorView)?.hide()
            viewModel.requestData(true)
        }

        // Refresh starts disabled and is enabled by the first SUCCESS in onSubscriberInfoLoaded.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.run {
            isEnabled = false
            setOnRefreshListener { refreshData() }
        }

        // The adapter must exist before bindData runs, because onSearchResults passes results to
        // it.
        rvAdapter = SelectMsisdnRvAdapter().apply {
            showAdminStatus = false
            clickListener = { msisdn, _ -> msisdn?.let { onMsisdnClicked(it) } }
        }

        view?.findViewById<RecyclerView>(ViewIds.searchResultsRv)?.apply {
            setRoundedOutline(8.dpToPx())
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            onFlingListener = HideKeyboardOnFlingListener(this@apply)
            adapter  = this@WidgetSelectMsisdnFragment.rvAdapter
            // Dividers are drawn only for in-range positions whose view type is 0.
            addItemDecoration(ViewTypeDividerDecoration(this) { position ->
                position >= 0 && position < adapter?.itemCount?:0 && adapter?.getItemViewType(position) == 0})
        }




        pagerAdapter = SelectMsisdnPagerAdapter(this)
        // Swiping is disabled so pages change only through the tab layout; offscreenPageLimit 2
        // keeps neighbouring category pages built.
        view?.findViewById<ViewPager2>(ViewIds.categoriesViewPager)?.run {
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = pagerAdapter
        }
        view?.findViewById<TabsLayout>(ViewIds.categoriesTabLayout)?.setOnTabSelected {
            // Tab selection jumps straight to the page, without a scroll animation.
            view?.findViewById<ViewPager2>(ViewIds.categoriesViewPager)?.setCurrentItem(it,false)
        }
    }

    private fun refreshData() {
        viewModel.requestData(true)
    }

    private fun showErrorState() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setRefreshing(false)
        view?.findViewById<FrameLayout>(ViewIds.smErrorView)?.show()
    }
    /**
     * When loading ends, the refresh spinner is stopped first, so the check below sees false and
     * the overlay is hidden. While a pull-to-refresh spinner is already running, a new loading
     * state does not add the overlay on top.
     */
    private fun setLoading(loading: Boolean) {
        if (!loading) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setRefreshing(false)
        }

        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing && loading) {
            return
        }

        view?.findViewById<RelativeLayout>(ViewIds.loadingLayout)?.setVisible(loading)
    }

    /**
     * Switches the toolbar between title mode and search mode. Leaving search mode clears the
     * query, hides search results, and hides the keyboard; entering it focuses the input and opens
     * the keyboard.
     */
    private fun setSearchMode(enabled: Boolean) {
        view?.findViewById<TextView>(ViewIds.titleTv)?.setVisible(!enabled)
        view?.findViewById<ImageView>(ViewIds.searchIcon)?.setVisible(!enabled)
        view?.findViewById<ImageView>(ViewIds.searchIconClose)?.setVisible(enabled)
        view?.findViewById<EditText>(ViewIds.searchInput)?.setVisible(enabled)

        if (!enabled) {
            view?.findViewById<RelativeLayout>(ViewIds.searchNoResultsLayout)?.hide()
            view?.findViewById<RecyclerView>(ViewIds.searchResultsRv)?.hide()
            // Clearing the text emits a short query, so the pipeline's doOnEach step restores the
            // full list.
            view?.findViewById<EditText>(ViewIds.searchInput)?.setText("")
        }

        if (enabled) {
            view?.findViewById<EditText>(ViewIds.searchInput)?.requestFocus()
            activity?.let {
                it.showKeyboard(requireView().findViewById<EditText>(ViewIds.searchInput)!!)
            }
        } else {
            activity?.let {
                it.hideKeyboardFromView(view?.findViewById<EditText>(ViewIds.searchInput))
            }
        }
    }

    /**
     * Hides the soft keyboard whenever the results list is flung.
     */
    private class HideKeyboardOnFlingListener(private val recyclerView: RecyclerView) :
        RecyclerView.OnFlingListener() {

        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            val inputMethodManager =
                recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(recyclerView.applicationWindowToken, 0)
            // Returning false lets the RecyclerView carry out the fling as usual.
            return false
        }

    }

    /**
     * Back first closes search mode and reports the press as consumed; otherwise it reports false.
     */
    override fun onBackPressed(): Boolean {
        if (isSearchInputFocused()) {
            setSearchMode(false)
            return true
        }
        return false
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    /**
     * Hides the keyboard whenever the fragment stops, so it does not stay open over the next
     * screen.
     */
    override fun onStop() {
        super.onStop()
        activity?.let {
            it.hideKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // The query is set before setupView and bindData, so the click check and the search
            // pipeline both see it.
            viewModel.query = getString(SELECTED_MSISDN,null)
        }
        // setupView must run before bindData, because bindData's callbacks rely on the adapter and
        // listeners it creates.
        setupView()
        bindData()
    }
}
