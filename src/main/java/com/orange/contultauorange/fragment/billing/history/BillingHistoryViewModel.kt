/*
 * Loads billing history for the selected profile, filters it by a month window and by bill type,
 * and publishes the result as LiveData. History arrives on historyItems and the active filters on
 * appliedFilters; combineLatest joins them and runs each pair through filterData. The screen edits
 * the draft selectedFilters, and only applyFilters pushes that draft into appliedFilters. Each
 * billing-data emission from the service triggers a new history load, which resets filters to the
 * defaults before publishing items.
 */
package com.orange.contultauorange.fragment.billing.history

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingService
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.ioMainSingle
import com.orange.contultauorange.util.extensions.parseDate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Locale
import app.billing.model.BillingDataModel
import app.billing.model.BillingResponseModel

class BillingHistoryViewModel(
    val billingUseCase: BillingService
) : ViewModel() {

    /**
     * Set to false when a history load ends, on success or error; nothing here sets it to true.
     */
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Owns every subscription made here; disposed in onCleared.
     */
    val disposable = CompositeDisposable()

    val detailClickEvent = MutableLiveData<OneShotFlag>()

    val historyItemsFiltered: MutableLiveData<SimpleResource<List<BillingDataModel>>> =
        MutableLiveData<SimpleResource<List<BillingDataModel>>>()

    val userInfo: MutableLiveData<Triple<String?, String?, Bitmap?>> = MutableLiveData(Triple(null, null, null))

    /**
     * Starts empty, so the combined stream emits nothing until the first history load completes.
     */
    var historyItems: BehaviorSubject<List<BillingDataModel>> = BehaviorSubject.create()
    var appliedFilters: BehaviorSubject<List<BillingFilter>> = BehaviorSubject.createDefault(listOf())
    /**
     * Draft selection edited by the screen. It is updated with postValue, so reading value
     * straight after an update may still return the older list.
     */
    var selectedFilters: MutableLiveData<List<BillingFilter>> = MutableLiveData<List<BillingFilter>>()
    val filterUpdateEvent = MutableLiveData<OneShotFlag>()

    /**
     * Month windows 3, 6, 12 and 24; index 3 is the 24-month default.
     */
    val monthFilters = listOf(3, 6, 12, 24).map { BillingFilter(BillingFilterType.MONTH, it.toString()) }
    val billTypeFilters = listOf("Servicii abonamente", "Reincarcare", "Magazin online", "Decodare").map {
        BillingFilter(BillingFilterType.BILL_TYPE, it)
    }
    /**
     * Filled once with all bill types plus the 24-month window; the same list object is handed to
     * both filter holders on each reset.
     */
    private val defaultFilters = arrayListOf<BillingFilter>()

    init {
        // Runs before the combineLatest subscription so that appliedFilters already holds the
        // defaults when history arrives.
        applyDefaultFilters()

        billingUseCase.billingDataSubject
            .doOnNext {
                onBillingDataChanged(it)
            }.subscribe()
            .addTo(disposable)

        billingUseCase.cardImageSubject
            .doOnNext {
                onUserInfoChanged(it)
            }.subscribe()
            .addTo(disposable)

        Observables.combineLatest(appliedFilters, historyItems)
            .ioMainSingle()
            .subscribe {
                onCombinedFilters(it)
            }.addTo(disposable)
    }

    private fun applyDefaultFilters() {
        defaultFilters.addAll(billTypeFilters)
        defaultFilters.add(monthFilters[3])

        appliedFilters.onNext(defaultFilters)
        selectedFilters.postValue(defaultFilters)
    }

    /**
     * The incoming resource is ignored; any emission marks the list as loading and starts a new
     * request.
     */
    private fun onBillingDataChanged(it: SimpleResource<BillingResponseModel?>) {
        historyItemsFiltered.postValue(SimpleResource.loading())
        loadHistory()
    }

    private fun onUserInfoChanged(it: Triple<String?, String?, Bitmap?>) {
        userInfo.postValue(it)
    }

    private fun onCombinedFilters(pair: Pair<List<BillingFilter>?, List<BillingDataModel>?>) {
        filterData(pair.first, pair.second)
    }

    private fun resetFilters() {
        appliedFilters.onNext(defaultFilters)
        selectedFilters.postValue(defaultFilters)
    }


    /**
     * Returns without posting when either input is missing. An empty history is posted as success,
     * but an empty result after filtering is posted as an error.
     */
    private fun filterData(filters: List<BillingFilter>?, billingData: List<BillingDataModel>?) {
        if (billingData == null || filters == null) return

        if (billingData.isEmpty()) {
            historyItemsFiltered.postValue(SimpleResource.success(billingData))
            return
        }

        // filter by month
        val calendarRef = Calendar.getInstance()
        // The cutoff is measured from the server date in the current billing data; if that date is
        // absent, the calendar starts at epoch 0.
        val commonDate = (billingUseCase.billingDataSubject.value?.data?.data?.serverDate)?.parseDate("yyyy-MM-dd'T'HH:mm:ss")
        calendarRef.timeInMillis = commonDate?.time ?: 0
        // Only the first MONTH filter counts, and with none there is no cutoff. For the 24-month
        // default and a server date in month M, the cutoff becomes midnight on day 1 of month
        // M−23.
        val minMonthsToLooseLastBill = filters.filter{ it.type == BillingFilterType.MONTH }.getOrNull(0)?.value?.toInt()
        minMonthsToLooseLastBill?.let {
            // Moves back one month less than the window, so a 6-month filter goes back 5 months
            // and covers the server month plus the five before it, from the start of the oldest one.
            calendarRef.add(Calendar.MONTH, -(minMonthsToLooseLastBill - 1))
            calendarRef.set(Calendar.DAY_OF_MONTH, 1)
            calendarRef.set(Calendar.HOUR_OF_DAY, 0)
            calendarRef.set(Calendar.MINUTE, 0)
            calendarRef.set(Calendar.SECOND, 0)
            calendarRef.set(Calendar.MILLISECOND, 0)
        }

        val data = arrayListOf<BillingDataModel>()

        // With a cutoff, an item is kept when its last bill issue date is not before the cutoff,
        // and an item without that date is dropped; without a cutoff, every item passes this test.
        billingData.forEach { item ->
            val showByMonth = minMonthsToLooseLastBill?.let {
                (item.invoiceInfo?.lastBillIssueDate?.before(calendarRef.time))?.not() ?: false
            } ?: true

            // Values are lowercased with Locale.ROOT so that matching ignores case.
            val billTypes = filters
                .filter { it.type == BillingFilterType.BILL_TYPE }
                .map { it.value.lowercase(Locale.ROOT) }

            // With no BILL_TYPE filter every item passes; an item with a null invoiceType never
            // matches a non-empty list.
            val showByType = if (billTypes.isNotEmpty()) {
                val itemCode = item.invoiceType?.lowercase(Locale.ROOT)
                billTypes.any{  itemCode == it }
            } else true

            if (showByType && showByMonth)
                data.add(item)
        }

        if (data.isEmpty()) {
            historyItemsFiltered.postValue(SimpleResource.error(Throwable("no filter values")))
        } else {
            historyItemsFiltered.postValue(SimpleResource.success(data))
        }
    }

    /**
     * Publishes the chosen item as a success on the service's state subject, then signals the
     * screen once to open the detail view.
     */
    fun openBillingDetail(billingDataModel: BillingDataModel) {
        billingUseCase.billingStateSubject.onNext(SimpleResource.success(BillingResponseModel(billingDataModel)))
        detailClickEvent.postValue(OneShotFlag())
    }

    /**
     * Resets only the draft; the shown list keeps using appliedFilters until applyFilters runs.
     */
    fun resetSelectedFilters() {
        selectedFilters.postValue(defaultFilters)
    }

    fun applyFilters() {
        // List equality uses BillingFilter.equals and is order-sensitive; an equal selection
        // pushes nothing, but filterUpdateEvent fires either way.
        if (selectedFilters.value != appliedFilters.value) {
            selectedFilters.value?.let {
                appliedFilters.onNext(it)
            }
        }
        filterUpdateEvent.postValue(OneShotFlag())
    }

    /**
     * Replaces any existing month filter, so at most one month window is selected.
     */
    fun selectMonth(month: BillingFilter) {
        val monthFilters = selectedFilters.value?.toMutableList() ?: arrayListOf()
        monthFilters.removeAll { it.type == BillingFilterType.MONTH }
        monthFilters.add(month)
        selectedFilters.postValue(monthFilters)
    }

    fun toggleBillType(billType: BillingFilter) {
        val typeFilters = (selectedFilters.value?.toMutableList() ?: arrayListOf())

        // A filter is removed only while two or more bill types are selected, so the last one
        // can't be cleared; toggling a lone selected type reposts the list unchanged.
        if (typeFilters.contains(billType) && typeFilters.filter { it.type == BillingFilterType.BILL_TYPE }.size > 1) {
            typeFilters.remove(billType)
            selectedFilters.postValue(typeFilters)
        } else {
            if (typeFilters.contains(billType).not()) {
                typeFilters.add(billType)
            }
            selectedFilters.postValue(typeFilters)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    /**
     * Filters are reset before the items are published, so the new history is filtered with the
     * defaults rather than the previous selection.
     */
    private fun onHistoryLoaded(data: List<BillingDataModel>) {
        resetFilters()
        historyItems.onNext(data)

        isRefreshing.postValue(false)
    }

    /**
     * Wraps the cause in a new Throwable and clears the refreshing state, as the success path
     * does.
     */
    private fun onHistoryError(throwable: Throwable) {
        historyItemsFiltered.postValue(SimpleResource.error(Throwable(throwable)))

        isRefreshing.postValue(false)
    }

    /**
     * Sorts both lists by value before comparing, so selection order does not matter; a null
     * argument counts as changed.
     */
    fun isFilterChanged(selectedFilters: List<BillingFilter>?): Boolean {
        return selectedFilters?.sortedWith(ListValueComparator()) != defaultFilters?.sortedWith(
            SelectedValueComparator()
        )
    }

    /**
     * If the selected profile or its ocn is missing, no request is made and isRefreshing is left
     * unchanged; results are handled on the main thread.
     */
    fun loadHistory() {
        val profileId = UserStateInfo.instance.selectedProfileId
        UserModel.getInstance().profilesData?.profiles
            ?.firstOrNull { it.id == profileId }?.ocn
            ?.let { ocn ->
                billingUseCase.getHistory(
                    ocn,
                    UserStateInfo.instance.selectedMsisdn
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { data ->
                            onHistoryLoaded(data)
                        },
                        { throwable ->
                            onHistoryError(throwable)
                        }
                    )
                    .addTo(disposable)
            }
    }

    /**
     * Both comparators order filters by value alone and ignore type; compareValues sorts a null
     * value first.
     */
    class ListValueComparator : Comparator<BillingFilter> {
        override fun compare(o1: BillingFilter?, o2: BillingFilter?): Int {
            return compareValues(o1?.value, o2?.value)
        }
    }

    class SelectedValueComparator : Comparator<BillingFilter> {
        override fun compare(o1: BillingFilter?, o2: BillingFilter?): Int {
            return compareValues(o1?.value, o2?.value)
        }
    }
}
