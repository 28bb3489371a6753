/*
 * Fetches the tutorial steps from JalnetecApi on the IO scheduler and publishes them through data.
 * Each load first posts loading, then success with the list or error with the throwable. Every
 * subscription is kept in one CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTutorialStepModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.zenrorio.JalnetecApi

class JalnetecTutorialViewModel(private var jalnetecRepository: JalnetecApi) : ViewModel() {
    private val disposables = CompositeDisposable()

    val data = MutableLiveData<SimpleResource<List<JalnetecTutorialStepModel>>>()

    fun loadTutorial() {
        // The loading state is posted before the request starts, so observers see it ahead of the
        // result.
        data.postValue(SimpleResource.loading())

        jalnetecRepository.getTutorial()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                data.postValue(SimpleResource.success(it))
            }, {
                data.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any request still in flight, so no result is posted after the
        // ViewModel is cleared.
        disposables.dispose()
    }
}
