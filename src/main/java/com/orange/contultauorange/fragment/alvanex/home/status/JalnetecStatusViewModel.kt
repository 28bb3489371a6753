/*
 * Holds the data for the prize status screen: a short prize list, levels paired with active
 * points, history statuses, and a paged prize list with its load status. loadInitialData starts
 * three independent requests on the IO scheduler and delivers each result on the main thread into
 * its own LiveData. Levels and points share one Pair, and each update keeps the other half. The
 * paged list stays null until initPrizesPagedList runs, and every subscription is disposed in
 * onCleared.
 */
package com.orange.contultauorange.fragment.alvanex.home.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository
import app.alvanex.MyPrizesDataSourceFactory
import app.alvanex.MyPrizesDataSource
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryStatusModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLevelModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class JalnetecStatusViewModel(
    private var repository: JalnetecApi,
    private val jalnetecUseCase: JalnetecRepository
) : ViewModel() {

    /**
     * Also passed to the data source factory, so the factory receives the same container.
     */
    private val disposables = CompositeDisposable()
    private val prizesLiveData = MutableLiveData<List<JalnetecMyPrizeModel>>()
    private val historyLiveData = MutableLiveData<List<JalnetecHistoryStatusModel>>()
    private val levelsAndPointsLiveData =
        MutableLiveData<Pair<List<JalnetecLevelModel>?, ActivePointsModel?>>()
    private val pageSize = 10
    /**
     * Built once per ViewModel, so every paged list and the state stream read from this one
     * factory.
     */
    private val prizesDataSourceFactory: MyPrizesDataSourceFactory =
        MyPrizesDataSourceFactory(disposables, repository)
    private var pagedPrizes: LiveData<PagedList<JalnetecMyPrizeModel>>? = null

    fun initPrizesPagedList() {
        // A page holds 10 items, and the first load hints 20. With placeholders off, the list
        // grows only as pages arrive.
        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false).build()

        pagedPrizes =
            LivePagedListBuilder(prizesDataSourceFactory, pagedListConfig).build()
    }

    /**
     * Each read builds a new switchMap that follows whichever data source the factory last
     * published, so observers keep the instance they receive.
     */
    val state: LiveData<SimpleStatus>
        get() = prizesDataSourceFactory.dataSourceLiveData.switchMap(
            MyPrizesDataSource::status
        )

    fun invalidateDataSource() {
        // Invalidating makes the paged list ask the factory for a new source and emit a fresh
        // PagedList, and state then follows that source.
        prizesDataSourceFactory.myPrizesDataSource.invalidate()
    }

    fun loadInitialData() {
        // The three requests are independent, and each one fills only its own LiveData.
        repository.getMyPrizes(
            listOf(
                JalnetecPrizeType.PHYSICAL,
                JalnetecPrizeType.OPTION,
                JalnetecPrizeType.VOUCHER
            ), 0, 3
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onPrizesLoaded, ::onPrizesError)
            .addTo(disposables)

        repository.getLevels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onLevelsLoaded, ::onLevelsError)
            .addTo(disposables)

        repository.getHistoryStatuses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onHistoryLoaded, ::onHistoryError)
            .addTo(disposables)
    }

    fun fetchActivePoints() {
        // No schedulers are set here and both handlers are empty, so shown points reach the screen
        // only through the subject subscribed in init.
        jalnetecUseCase.getActivePoints().subscribe(::onActivePointsComplete, ::onActivePointsError)
            .addTo(disposables)
    }

    init {
        // Update the points whenever new active points are emitted
        jalnetecUseCase.activePointsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { onActivePointsLoaded(it) }.addTo(disposables)
    }

    private fun onActivePointsLoaded(result: SimpleResource<*>) {
        // When the data is null the update is skipped and the last points stay.
        val points = result.data as ActivePointsModel?
        points?.let {
            // The levels half is kept: a pair of levels and old points becomes levels and new
            // points. If levels have not loaded yet, the first half stays null.
            levelsAndPointsLiveData.value = levelsAndPointsLiveData.value?.first to points
        }
    }

    private fun onActivePointsComplete() {}

    private fun onActivePointsError(t: Throwable) {}

    private fun onPrizesLoaded(prizes: List<JalnetecMyPrizeModel>) {
        prizesLiveData.postValue(prizes)
    }

    private fun onPrizesError(t: Throwable) {

    }

    private fun onLevelsLoaded(levels: List<JalnetecLevelModel>) {
        // This mirrors the points update: the current points are kept beside the new levels, or
        // null if no points have arrived.
        levelsAndPointsLiveData.value = levels to levelsAndPointsLiveData.value?.second
    }

    private fun onLevelsError(t: Throwable) {

    }

    private fun onHistoryLoaded(history: List<JalnetecHistoryStatusModel>) {
        historyLiveData.postValue(history)
    }

    private fun onHistoryError(t: Throwable) {

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends every pending request and the subject subscription, so no callback writes
        // to LiveData after the ViewModel is cleared.
        disposables.dispose()
    }

    /**
     * These getters return the mutable LiveData objects themselves, so callers can also set
     * values.
     */
    fun getHistory(): MutableLiveData<List<JalnetecHistoryStatusModel>> = historyLiveData
    fun getLevelsAndPoints() = levelsAndPointsLiveData
    fun getPrizes() = prizesLiveData

    /**
     * This returns null until initPrizesPagedList has been called.
     */
    fun getPrizesPagedList() = pagedPrizes
}
