/*
 * Holds the state of the prizes screen in LiveData: the prize list, the user's active points and
 * the redemption limits. Requests go through jalnetecUseCase, and their own subscriptions ignore
 * what they emit. The results reach the LiveData fields only through subscribeToJalnetecUpdates,
 * so it must be subscribed for any result to appear. All subscriptions share compositeDisposable.
 * getPrizesForWall builds a short recommendation list from whatever prizes and points are held at
 * the time it is called.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository

/**
 * Calls on jalnetecUseCase only start requests. Their results arrive through its subjects, which
 * subscribeToJalnetecUpdates copies into the LiveData fields.
 */
class JalnetecPrizesViewModel(
    private var repository: JalnetecApi,
    private val jalnetecUseCase: JalnetecRepository
) : ViewModel() {

    /**
     * Holds the request and subject subscriptions alike, so clearing the model stops both.
     */
    private val compositeDisposable = CompositeDisposable()

    val prizes = MutableLiveData<SimpleResource<List<JalnetecPrizeModel>>>()
    val activePoints = MutableLiveData<ActivePointsModel>()
    val limits = MutableLiveData<JalnetecLimitsModel>()

    fun getJalnetecUseCase(): JalnetecRepository {
        return jalnetecUseCase
    }
    
    fun loadPrizes() {
        // Posted before any request starts; the SUCCESS or ERROR value replaces it later through
        // prizesSubject.
        prizes.postValue(SimpleResource.loading())
        
        // Only update active points every 5 calls to loadPrizes
        if (counter > 4) {
            // Counter trace: it is 0 to 4 during the first five calls, so the first request is on
            // the sixth call; the reset to 0 plus the increment leaves 1, so the next request is
            // on the eleventh call.
            jalnetecUseCase.getActivePoints()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
                    .addTo(compositeDisposable)
            counter = 0
        }
        counter ++

        fetchPrizes()
        
        loadLimits()
    }

    fun fetchPrizes() {
        // Only these two types are requested, matching the two filters in getPrizesForWall.
        jalnetecUseCase.getPrizes(
            listOf(
                JalnetecPrizeType.PHYSICAL,
                JalnetecPrizeType.OPTION
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(compositeDisposable)
    }
    
    fun loadLimits() {
        // Both handlers do nothing; limits reach the UI only through jalnetecLimits.
        jalnetecUseCase.getLimits()
            .schedulersIoToMain()
            .subscribe(
                { onLimitsLoaded() },
                { error -> onLimitsError(error) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Each call adds a further set of subscriptions, so calling it twice posts every value twice.
     */
    fun subscribeToJalnetecUpdates() {
        jalnetecUseCase.limitsSubject
            .schedulersIoToMain()
            .doOnNext { limits.postValue(it) }
            .subscribe()
            .addTo(compositeDisposable)

        // Unlike limitsSubject, this subject and prizesSubject get no scheduler change; postValue
        // may be called from any thread and delivers on the main thread.
        jalnetecUseCase.activePointsSubject
            .doOnNext {
                // LOADING and ERROR values leave the last points in place.
                if (it.status == SimpleStatus.SUCCESS) {
                    activePoints.postValue(it.data!!)
                }
            }
            .subscribe()
            .addTo(compositeDisposable)

        jalnetecUseCase.prizesSubject
            .doOnNext {
                when(it.status) {
                    SimpleStatus.SUCCESS -> {
                        // A success with null data becomes an empty list.
                        prizes.postValue(SimpleResource.success(it.data.orEmpty()))
                    }

                    SimpleStatus.ERROR -> {
                        prizes.postValue(SimpleResource.error(it.throwable))
                    }

                    else -> {
                    }
                }
            }
            .subscribe()
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // This also ends the subscriptions made by subscribeToJalnetecUpdates.
        compositeDisposable.dispose()
    }

    private fun onLimitsLoaded() {
    }

    private fun onLimitsError(error: Throwable) {
        // Handle error silently
    }

    /**
     * Number of loadPrizes calls since points were last requested; see the trace in loadPrizes.
     */
    private var counter = 0

    /**
     * Reads the current LiveData values at call time, so it returns an empty list until prizes
     * have loaded. A prize qualifies when its cost, with null read as 0, is at most the available
     * points and its count is not 0; a null count is read as 0 and excluded, while -1 passes. The
     * method keeps at most 3 PHYSICAL and 2 OPTION prizes, the most expensive of each. Example
     * with 500 points: physical costs 600, 400, 300, 200, 100 keep 400, 300, 200; option costs 450
     * and 50 keep both; the result is 450, 400, 300, 200, 50.
     */
    fun getPrizesForWall(): List<JalnetecPrizeModel> {
        val result = mutableListOf<JalnetecPrizeModel>()

        prizes.value?.data?.let { prizeList ->
            result.addAll(prizeList.filter {
                it.type == JalnetecPrizeType.PHYSICAL &&
                        (it.pointsCost ?: 0) <= (activePoints.value?.availablePoints ?: 0) &&
                        (it.count ?: 0) != 0L
            }.sortedByDescending { it.pointsCost }.take(3))
        }

        prizes.value?.data?.let { prizeList ->
            result.addAll(prizeList.filter {
                it.type == JalnetecPrizeType.OPTION &&
                    (it.pointsCost ?: 0) <= (activePoints.value?.availablePoints ?: 0) &&
                    (it.count ?: 0) != 0L
            }.sortedByDescending { it.pointsCost }.take(2))
        }

        return result.sortedByDescending { it.pointsCost }
    }
}
