/*
 * Builds an event DTO from an action, an msisdn and an ocn, and sends it through
 * JalnetecApi.saveEvent on the io scheduler. Each subscription is kept in one CompositeDisposable,
 * which onCleared disposes.
 */
package com.orange.contultauorange.fragment.alvanex.redirect

import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.data.alvanex.JalnetecEventDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.zenrorio.JalnetecApi

class JalnetecEventViewModel(
    private var jalnetecRepository: JalnetecApi
) : ViewModel() {

    private val disposables = CompositeDisposable()

    fun sendEvent(event: JalnetecEventAction, msisdn: String?, ocn: String?) {
        jalnetecRepository.saveEvent(JalnetecEventDTO(event, msisdn, ocn))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
