/*
 * Exposes prize redemption and points limits to the UI through LiveData. At construction it
 * subscribes to the repository's limitsSubject and forwards each value into limits, so loadLimits
 * only has to trigger a fetch. redeemPrize posts a success or error SimpleResource to
 * redeemStatus. All subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecRedeemErrorCodeDTO
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository

class JalnetecPrizeDetailsViewModel(
    private var repository: JalnetecApi,
    private var useCase: JalnetecRepository
) : ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()
    val redeemStatus = MutableLiveData<SimpleResource<JalnetecMyPrizeModel>>()
    val limits = MutableLiveData<JalnetecLimitsModel>()

    init {
        useCase.limitsSubject.schedulersIoToMain()
            .doOnNext { pointsModel ->
                limits.postValue(pointsModel)
            }
            .subscribe()
            .addTo(disposables)
    }

    fun redeemPrize(prizeModel: JalnetecPrizeModel?) {
        if (prizeModel == null || prizeModel.id == null) {
            // A missing model or id is reported as an error and no request is made.
            redeemStatus.postValue(SimpleResource.error(Throwable("no id")))
            return
        }
        repository.getPrizeById(prizeModel.id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                redeemStatus.postValue(SimpleResource.success(it))
                return@subscribe
            }, {
                // The throwable's message is parsed as a JSON error body to get its errorCode. If
                // parsing throws, the raw message is used instead.
                val error = try {
                    Gson().fromJson(
                        it.message,
                        JalnetecRedeemErrorCodeDTO::class.java
                    ).errorCode
                } catch (e: Exception) {
                    it.message
                }
                // toString turns a missing code or message into the text "null" rather than
                // failing.
                redeemStatus.postValue(SimpleResource.error(Throwable(error.toString())))
                return@subscribe
            }).addTo(disposables)
    }

    fun loadLimits() {
        // Emissions are dropped here. limits is fed only by the limitsSubject subscription.
        useCase.getLimits().schedulersIoToMain().subscribe().addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Also ends the limitsSubject subscription from init, so limits gets no more updates after
        // clearing.
        disposables.dispose()
    }
}
