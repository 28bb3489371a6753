package app.alvanex

import androidx.lifecycle.z_2
import androidx.paging.f_2
import app.functions.Action
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.a_2
import io.reactivex.disposables.CompositeDisposable

/**
 * Pages prizes by an Int key. Every request asks for the same three prize types, and each
 * subscription joins the shared compositeDisposable, so disposing it cancels pending loads.
 */
class MyPrizesDataSource(
        private val networkService: JalnetecApi,
        private val compositeDisposable: CompositeDisposable
) : f_2<Int, JalnetecMyPrizeModel>() {

    /**
     * Reflects the latest request only: LOADING when it starts, then SUCCESS or ERROR when it
     * finishes.
     */
    var status = z_2<SimpleStatus>()

    override fun p(params: f_2.f_3<Int>, callback: f_2.a_2<Int, JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.b(networkService
                .getMyPrizes(
                        listOf(
                                JalnetecPrizeType.PHYSICAL,
                                JalnetecPrizeType.OPTION,
                                JalnetecPrizeType.VOUCHER),
                        params.a as Int,
                        params.b
                )
                .subscribe(
                        { onInitialLoadSuccess(callback, params, it) },
                        { onInitialLoadError(params, callback, it) }
                )
        )
    }

    private fun onInitialLoadSuccess(callback: f_2.a_2<Int, JalnetecMyPrizeModel>,
                                     params: f_2.f_3<Int>,
                                     myPrizes: List<JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.SUCCESS)
        // The next key is the requested key plus one, e.g. a load for key 0 hands back 1.
        callback.a(myPrizes, params.a as Int + 1)
    }

    private fun onInitialLoadError(params: f_2.f_3<Int>,
                                   callback: f_2.a_2<Int, JalnetecMyPrizeModel>,
                                   exception: Throwable) {
        postStatus(SimpleStatus.ERROR)
        // The failed request is wrapped with its original params and callback, so a retry repeats
        // exactly the same load.
        scheduleRetry { retryInitialLoad(params, callback) }
    }

    private fun retryInitialLoad(params: f_2.f_3<Int>,
                                 callback: f_2.a_2<Int, JalnetecMyPrizeModel>) {
        // Re-enters the full initial load, so status goes back to LOADING first.
        p(params, callback)
    }

    override fun q(params: f_2.f_3<Int>, callback: f_2.a_2<Int, JalnetecMyPrizeModel>) {
        // Intentionally empty.
    }

    override fun r(params: f_2.e_2<Int>, callback: f_2.c_2<Int, JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.LOADING)
        compositeDisposable.b(networkService
                .getMyPrizes(
                        listOf(
                                JalnetecPrizeType.PHYSICAL,
                                JalnetecPrizeType.OPTION,
                                JalnetecPrizeType.VOUCHER),
                        0,
                        params.a
                )
                .subscribe(
                        { onLoadAfterSuccess(callback, params, it) },
                        { onLoadAfterError(params, callback, it) }
                )
        )
    }

    private fun onLoadAfterSuccess(callback: f_2.c_2<Int, JalnetecMyPrizeModel>,
                                   params: f_2.e_2<Int>,
                                   myPrizes: List<JalnetecMyPrizeModel>) {
        postStatus(SimpleStatus.SUCCESS)
        callback.a(myPrizes, null, 2)
        scheduleRetry { retryLoadAfter(params, callback) }
    }

    private fun retryLoadAfter(params: f_2.e_2<Int>,
                               callback: f_2.c_2<Int, JalnetecMyPrizeModel>) {
        r(params, callback)
    }

    private fun onLoadAfterError(params: f_2.e_2<Int>,
                                 callback: f_2.c_2<Int, JalnetecMyPrizeModel>,
                                 exception: Throwable) {
        postStatus(SimpleStatus.ERROR)
        scheduleRetry { retryLoadAfterError(params, callback) }
    }

    private fun retryLoadAfterError(params: f_2.e_2<Int>,
                                    callback: f_2.c_2<Int, JalnetecMyPrizeModel>) {
        r(params, callback)
    }

    /**
     * A null action schedules nothing.
     */
    private fun scheduleRetry(retry: Action?) {
        retry?.let {
            a_2.p(it)
        }
    }

    private fun postStatus(status: SimpleStatus) {
        // The qualifier is needed because the parameter is also named status. Without it, l would
        // be called on the enum argument and not on the property.
        this@MyPrizesDataSource.status.l(status)
    }
}
