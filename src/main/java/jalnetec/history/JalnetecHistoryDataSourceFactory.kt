/*
 * Builds a new history data source each time the paging library asks for one. It keeps the latest
 * source in historyDataSource and dataSourceLiveData, so callers can reach its loadState. Every
 * source shares the same API, disposable container and includeAll flag.
 */
package jalnetec.history

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import io.reactivex.disposables.CompositeDisposable

class JalnetecHistoryDataSourceFactory constructor(
    private val compositeDisposable: CompositeDisposable,
    private val jalnetecRepository: JalnetecApi,
    private val includeAll: Boolean
) : DataSource.Factory<Int, JalnetecHistoryModel>() {


    /**
     * Set only by create; reading it before the first create throws.
     */
    lateinit var historyDataSource: JalnetecHistoryDataSource

    val dataSourceLiveData = MutableLiveData<JalnetecHistoryDataSource>()


    override fun create(): DataSource<Int, JalnetecHistoryModel> {
        historyDataSource =
            JalnetecHistoryDataSource(jalnetecRepository, compositeDisposable, includeAll)
        dataSourceLiveData.postValue(historyDataSource)
        return historyDataSource
    }
}
