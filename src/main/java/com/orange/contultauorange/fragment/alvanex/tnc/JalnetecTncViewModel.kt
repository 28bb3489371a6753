/*
 * Runs the terms-and-conditions calls and publishes each one as a SimpleResource in tncStatus,
 * first loading and then success or error. Every subscription works on the io scheduler, returns
 * to the main thread and is held in disposables until the view model is cleared.
 */
package com.orange.contultauorange.fragment.alvanex.tnc

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTncStatusModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.obvito.JalnetecRepository
import app.zenrorio.JalnetecApi

class JalnetecTncViewModel @ViewModelInject constructor(
    private var jalnetecRepository: JalnetecApi,
    private var jalnetecUseCase: JalnetecRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Values are sent with postValue, which dispatches only the latest pending value, so a fast
     * result can replace loading before observers see it. Overlapping calls are not cancelled, and
     * the last result to arrive wins.
     */
    val tncStatus = MutableLiveData<SimpleResource<JalnetecTncStatusModel>>()

    fun acceptTnc() {
        tncStatus.postValue(SimpleResource.loading())
        jalnetecRepository.fetchTncStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tncStatus.postValue(SimpleResource.success(it))
            }, {
                tncStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    fun declineTnc() {
        tncStatus.postValue(SimpleResource.loading())
        jalnetecRepository.resetProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The call's own result is not used, and success always carries
                // JalnetecTncStatusModel.decline().
                tncStatus.postValue(SimpleResource.success(JalnetecTncStatusModel.decline()))
            }, {
                tncStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    fun fetchTncStatus() {
        tncStatus.postValue(SimpleResource.loading())
        jalnetecRepository.getTncStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null activeCampaign counts as false, and isEnabled is set before observers
                // receive the status.
                jalnetecUseCase.isEnabled = it.activeCampaign ?: false
                tncStatus.postValue(SimpleResource.success(it))
            }, {
                tncStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
