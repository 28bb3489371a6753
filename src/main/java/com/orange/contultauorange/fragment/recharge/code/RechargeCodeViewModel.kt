/*
 * Turns the text typed into the code fragment into a Boolean LiveData: each string pushed into
 * inputSubject is checked for length, and the result is posted to stringValid, which the fragment
 * observes.
 */
package com.orange.contultauorange.fragment.recharge.code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RechargeCodeViewModel : ViewModel() {

    val inputSubject: PublishSubject<String> = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()
    val stringValid = MutableLiveData<Boolean>(false)

    init {
        // A recharge code is valid once it has exactly 14 characters
        inputSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // postValue delivers the result on the main thread; for example, 13 characters
                // gives false, 14 gives true and 15 gives false again.
                stringValid.postValue(it.length == 14)
            }.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the inputSubject subscription so that nothing is posted after the view model is
        // cleared.
        disposables.dispose()
    }

}
