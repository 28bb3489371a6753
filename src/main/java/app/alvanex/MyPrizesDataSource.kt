/*
 * Pages the user's physical, option and voucher prizes from JalnetecApi into the Paging library,
 * using integer page keys. loadInitial always fetches key 0 and reports next key 2. loadAfter
 * fetches the key it is given and reports key plus one. No previous key is ever reported. Every
 * request is added to the shared CompositeDisposable, so disposing it cancels requests still in
 * flight. Each load posts LOADING and then SUCCESS or ERROR to status for observers.
 */
package app.alvanex

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import io.reactivex.functions.Action
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class MyPrizesDataSource(
        private val networkService: JalnetecApi,
        private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, JalnetecMyPrizeModel>() {

    var status = MutableLiveData<SimpleStatus>()

    /**
     * params.key is the next key reported by the previous onResult, for example 2 after the
     * initial page.
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.add(networkService
                .getMyPrizes(
                        listOf(
                                JalnetecPrizeType.PHYSICAL,
                                JalnetecPrizeType.OPTION,
                                JalnetecPrizeType.VOUCHER),
                        params.key as Int,
                        params.requestedLoadSize
                )
                .subscribe(
                        { onInitialLoadSuccess(callback, params, it) },
                        { onInitialLoadError(params, callback, it) }
                )
        )
    }

    /**
     * Handles a successful loadAfter response. The next key is the requested key plus one, so key
     * 2 reports 3 and key 3 reports 4.
     */
    private fun onInitialLoadSuccess(callback: PageKeyedDataSource.LoadCallback<Int, JalnetecMyPrizeModel>,
                                     params: PageKeyedDataSource.LoadParams<Int>,
                                     myPrizes: List<JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.SUCCESS)
        callback.onResult(myPrizes, params.key as Int + 1)
    }

    /**
     * Handles a failed loadAfter. It posts ERROR and hands scheduleRetry a lambda that repeats the
     * same key with the same callback.
     */
    private fun onInitialLoadError(params: PageKeyedDataSource.LoadParams<Int>,
                                   callback: PageKeyedDataSource.LoadCallback<Int, JalnetecMyPrizeModel>,
                                   exception: Throwable) {
        postStatus(SimpleStatus.ERROR)
        scheduleRetry { retryInitialLoad(params, callback) }
    }

    /**
     * Re-enters loadAfter with the original params, so the same key and load size are requested
     * again.
     */
    private fun retryInitialLoad(params: PageKeyedDataSource.LoadParams<Int>,
                                 callback: PageKeyedDataSource.LoadCallback<Int, JalnetecMyPrizeModel>) {
        loadAfter(params, callback)
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, JalnetecMyPrizeModel>) {
        // Intentionally empty.
    }

    /**
     * The requested initial key in params is ignored and key 0 is always fetched. Only
     * requestedLoadSize is taken from params.
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.add(networkService
                .getMyPrizes(
                        listOf(
                                JalnetecPrizeType.PHYSICAL,
                                JalnetecPrizeType.OPTION,
                                JalnetecPrizeType.VOUCHER),
                        0,
                        params.requestedLoadSize
                )
                .subscribe(
                        { onLoadAfterSuccess(callback, params, it) },
                        { onLoadAfterError(params, callback, it) }
                )
        )
    }

    /**
     * Handles a successful loadInitial. A null previous key keeps Paging from calling loadBefore,
     * and next key 2 makes the first loadAfter request key 2.
     */
    private fun onLoadAfterSuccess(callback: PageKeyedDataSource.LoadInitialCallback<Int, JalnetecMyPrizeModel>,
                                   params: PageKeyedDataSource.LoadInitialParams<Int>,
                                   myPrizes: List<JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.SUCCESS)
        callback.onResult(myPrizes, null, 2)
        scheduleRetry { retryLoadAfter(params, callback) }
    }

    private fun retryLoadAfter(params: PageKeyedDataSource.LoadInitialParams<Int>,
                               callback: PageKeyedDataSource.LoadInitialCallback<Int, JalnetecMyPrizeModel>) {
        loadInitial(params, callback)
    }

    /**
     * Handles a failed loadInitial. It posts ERROR and hands scheduleRetry a lambda that repeats
     * the initial load with the same params and callback.
     */
    private fun onLoadAfterError(params: PageKeyedDataSource.LoadInitialParams<Int>,
                                 callback: PageKeyedDataSource.LoadInitialCallback<Int, JalnetecMyPrizeModel>,
                                 exception: Throwable) {
        postStatus(SimpleStatus.ERROR)
        scheduleRetry { retryLoadAfterError(params, callback) }
    }

    /**
     * Repeats loadInitial, so key 0 is requested again.
     */
    private fun retryLoadAfterError(params: PageKeyedDataSource.LoadInitialParams<Int>,
                                    callback: PageKeyedDataSource.LoadInitialCallback<Int, JalnetecMyPrizeModel>) {
        loadInitial(params, callback)
    }

    /**
     * A null retry is skipped by the safe call.
     */
    private fun scheduleRetry(retry: Action?) {
        retry?.let {
            Completable.fromAction(it)
        }
    }

    /**
     * postValue may be called from the network callbacks off the main thread. If several values
     * are posted before the main thread runs, observers get only the last one.
     */
    private fun postStatus(status: SimpleStatus) {
        // The qualifier is needed because the parameter is also named status. Without it, postValue would
        // be called on the enum argument and not on the property.
        this@MyPrizesDataSource.status.postValue(status)
    }
}
