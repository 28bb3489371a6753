/*
 * Holds the state behind the jalnetec home screen. It starts repository requests for active
 * points, eligible actions and the lottery setup, records when the user last opened the screen,
 * and applies won points to the cached balance. Only the lottery setup result is published,
 * through lotterySetup; the points and actions requests discard theirs. Every subscription goes
 * into one CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.orange.contultauorange.fragment.alvanex.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.provider.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.obvito.JalnetecRepository

class JalnetecHomeViewModel(
    val jalnetecUseCase: JalnetecRepository,
    private val prefs: AppPreferences
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val lotterySetup = MutableLiveData<SimpleResource<JalnetecLotteryModel>>()
    val pointsUpdating = MutableLiveData(false)
    val firstAccessEvent = MutableLiveData(false)
    /**
     * Loaded once from preferences at construction, and 0 if nothing was ever stored. Only
     * recordAccess changes it, which keeps the field and the stored value equal.
     */
    var lastAccessTime: Long = prefs.getLong(JALNETEC_LAST_TIME_ACCESSED, 0)
        private set

    /**
     * Success and error handlers are empty, so nothing here consumes the result. The empty error
     * handler also stops a failed call from reaching RxJava's global error handler.
     */
    fun refreshActivePoints() {
        jalnetecUseCase.getActivePoints()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
            .addTo(disposables)
    }

    fun refreshEligibleActions() {
        jalnetecUseCase.getEligibleJalnetecActions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
            .addTo(disposables)
    }

    fun loadLotterySetup() {
        jalnetecUseCase.getLotterySetup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Success and failure are both wrapped into lotterySetup, so observers receive
                // errors as a resource instead of a thrown exception.
                lotterySetup.postValue(SimpleResource.success(it))
            }
            .doOnError {
                lotterySetup.postValue(SimpleResource.error(it))
            }
            .subscribe({}, {})
            .addTo(disposables)
    }

    fun recordAccess() {
        lastAccessTime = System.currentTimeMillis()
        prefs.setLong(JALNETEC_LAST_TIME_ACCESSED, lastAccessTime)
        // Posts true on every call, not only the first one.
        firstAccessEvent.postValue(true)
    }

    // Adds the won points to the cached balance, uses up one jalnetec and republishes the cached resource.
    fun updateAvailablePoints(integer: Int?) {
        // The cached value is changed in place and then re-emitted. For example, 100 points and 2
        // jalnetecs plus an integer of 25 give 125 and 1. A null integer adds nothing, a null
        // point balance stays null, and the jalnetec count never drops below 0.
        val resource = jalnetecUseCase.activePointsSubject.value
        resource?.data?.apply {
            availablePoints = availablePoints?.plus(integer ?: 0)
            availablePinatas = (availablePinatas ?: 0).minus(1).coerceAtLeast(0)
        }
        resource?.let { jalnetecUseCase.activePointsSubject.onNext(it) }
        // Setting true and then false at once sends observers a pulse. setValue must run on the
        // main thread, so this method must too.
        pointsUpdating.value = true
        pointsUpdating.value = false

        // Afterwards, asks the repository for the current points.
        refreshActivePoints()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        private const val JALNETEC_LAST_TIME_ACCESSED = "jalnetec_last_time_accessed"
    }
}
