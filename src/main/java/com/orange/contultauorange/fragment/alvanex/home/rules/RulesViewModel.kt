/*
 * Loads the rules model for the rules screen and reports it through data as a loading, success or
 * error resource. It reports the outcome of resetting progress through optOutStatus, which starts
 * at 0 before any decline is attempted. Each Rx subscription is added to disposables, which
 * onCleared disposes, so nothing posts after the view model is gone.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecRulesModel
import com.orange.contultauorange.util.extensions.ioMainCompletable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository

class RulesViewModel(
    private val jalnetecRepository: JalnetecApi,
    private val jalnetecUseCase: JalnetecRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val data = MutableLiveData<SimpleResource<JalnetecRulesModel>>()

    // 1 = declined, 2 = failed
    val optOutStatus = MutableLiveData<Int>(0)

    /**
     * With reload true the comparator always returns false, so every emission after the skipped
     * first one is posted. With reload false, a result equal to the previous one is dropped:
     * emissions A, A, B post only A then B.
     */
    fun loadRules(reload: Boolean = false) {
        data.postValue(SimpleResource.loading())
        // On reload the first (cached) emission is skipped and equal results are let through
        jalnetecRepository.getRules()
            .subscribeOn(Schedulers.io())
            .skip(if (reload) 1L else 0)
            .distinctUntilChanged { previous, current -> previous == current && !reload }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({rules: JalnetecRulesModel ->
                Log.d(RulesViewModel::class.java.simpleName, "Rules $rules")
                // A model missing questions or videoRules posts nothing, so data keeps the loading
                // value unless an error or a later complete model follows.
                if (rules.questions != null && rules.videoRules != null) {
                    data.postValue(SimpleResource.success(rules))
                }
            }, { error ->
                data.postValue(SimpleResource.error(error))
            }).addTo(disposables)
    }

    fun declineTnc() {
        jalnetecRepository.resetProgress().ioMainCompletable()
            .subscribe({
                optOutStatus.postValue(1)
            }, {
                optOutStatus.postValue(2)
            }).addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun isJalnetecEnabled(): Boolean {
        return jalnetecUseCase.isEnabled
    }
}
