/*
 * Supplies the paged history stream and its load status to the expanded history fragment.
 * loadHistory must be called first, because it creates the data source factory that state, history
 * and retry all read. retry invalidates the current data source, after which the paging library
 * asks the factory for a new one and emits a fresh list, and state follows that new source.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.history.expanded

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import io.reactivex.disposables.CompositeDisposable
import jalnetec.history.JalnetecHistoryDataSource
import jalnetec.history.JalnetecHistoryDataSourceFactory

class JalnetecHistoryViewModel(private val repository: JalnetecApi, private val jalnetecUseCase: JalnetecRepository) : ViewModel() {

    private var historyLiveData: LiveData<PagedList<JalnetecHistoryModel>>? = null
    private lateinit var historyDataSourceFactory: JalnetecHistoryDataSourceFactory
    private val disposables = CompositeDisposable()
    private val pageSize = 5

    fun loadHistory(displayAll: Boolean) {
        // Five entries per page and for the first load; with placeholders off, the list holds only
        // entries that have loaded.
        val pageListConfig = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .build()

        historyDataSourceFactory = JalnetecHistoryDataSourceFactory(disposables, repository, displayAll)
        historyLiveData = LivePagedListBuilder(historyDataSourceFactory, pageListConfig).build()
    }

    val history: LiveData<PagedList<JalnetecHistoryModel>>?
        get() = historyLiveData

    /**
     * switchMap moves to each new data source the factory publishes, so the status keeps tracking
     * reloads. Each read builds a new LiveData.
     */
    val state: LiveData<SimpleStatus>
        get() = historyDataSourceFactory.dataSourceLiveData.switchMap(
                JalnetecHistoryDataSource::loadState)

    fun retry() {
        historyDataSourceFactory.historyDataSource.invalidate()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the CompositeDisposable that was handed to the factory ends any subscriptions
        // added to it.
        disposables.dispose()
    }
}
