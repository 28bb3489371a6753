/*
 * Loads history entries from the API one page at a time, numbering pages from zero. Each load
 * posts LOADING to loadState, then SUCCESS or ERROR from the subscription callbacks. Each
 * subscription goes into the shared CompositeDisposable, so its owner can dispose all pending
 * calls together. loadInitial fetches page 0 and gives 1 as the next key; loadAfter fetches the
 * page named by its key and gives the key plus one.
 */
package jalnetec.history

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import io.reactivex.disposables.CompositeDisposable

class JalnetecHistoryDataSource constructor(
    private val networkService: JalnetecApi,
    private val compositeDisposable: CompositeDisposable,
    private val includeAll: Boolean
) : PageKeyedDataSource<Int, JalnetecHistoryModel>() {


    /**
     * Observers watch this for progress or errors; postValue lets it be set from whatever thread
     * the subscription callback runs on.
     */
    var loadState = MutableLiveData<SimpleStatus>()

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, JalnetecHistoryModel>
    ) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.add(
            networkService.getHistory(
                params.key,
                params.requestedLoadSize,
                includeAll
            )
                .subscribe(
                    {
                        postStatus(SimpleStatus.SUCCESS)
                        // Example: key 3 loads page 3 and sets 4 as the next key.
                        callback.onResult(it, params.key + 1)
                    },
                    {
                        postStatus(SimpleStatus.ERROR)
                        runRetry { loadAfter(params, callback) }

                    }
                )
        )
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, JalnetecHistoryModel>
    ) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.add(
            networkService.getHistory(0, params.requestedLoadSize, includeAll)
                .subscribe(
                    {
                        postStatus(SimpleStatus.SUCCESS)
                        // A null previous key marks the start of the list, so the paging library
                        // does not call loadBefore.
                        callback.onResult(it, null, 1)
                    },
                    {
                        postStatus(SimpleStatus.ERROR)
                        runRetry { loadInitial(params, callback) }
                    }
                )
        )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, JalnetecHistoryModel>
    ) {
    }

   private fun runRetry(retry: (() -> Unit)?) {
        retry?.let {
            io.reactivex.Completable.fromAction { retry() }
        }
   }

    private fun postStatus(status: SimpleStatus) {
        loadState.postValue(status)
    }

}
