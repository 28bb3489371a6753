/*
 * Connects the fragment to RecurrenceStore subjects. init forwards loadingSubject and
 * recurrenceSubject into LiveData on the main thread, and the setters push values back into the
 * store's subjects, so a submitted model returns through rechargeRecurrenceModel. The
 * subscriptions are disposed in onCleared.
 */
package com.orange.contultauorange.fragment.recharge.recurrence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RecurrenceStore
import app.recharge.model.RechargeRecurrenceModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RechargeRecurrenceViewModel(private var recurrenceUseCase: RecurrenceStore) : ViewModel() {

    private val disposables = CompositeDisposable()

    val isRecurrenceActivated = MutableLiveData<Boolean>()
    val rechargeRecurrenceModel = MutableLiveData<RechargeRecurrenceModel>()

    init {
        recurrenceUseCase
            .loadingSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // postValue hands the value to the main thread even though the subscriber already
                // runs there.
                isRecurrenceActivated.postValue(it)
            }
            .addTo(disposables)

        recurrenceUseCase
            .recurrenceSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rechargeRecurrenceModel.postValue(it)
            }
            .addTo(disposables)
    }

    /**
     * Emits into loadingSubject, which init forwards to isRecurrenceActivated.
     */
    fun setRecurrenceActivated(activated: Boolean) {
        recurrenceUseCase.loadingSubject.onNext(activated)
    }

    fun setSmsActivated(activated: Boolean) {
        // Only successSubject receives this value, and nothing here subscribes to it.
        recurrenceUseCase.successSubject.onNext(activated)
    }

    fun submitRecurrenceModel(model: RechargeRecurrenceModel) {
        recurrenceUseCase.recurrenceSubject.onNext(model)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
