/*
 * Keeps the jalnetec home screen state: it watches the repository's prize and active-points
 * streams, preloads images for affordable prizes into a bitmap map, and posts the pinata count,
 * next jalnetec id and an expiration countdown label as LiveData. The combined stream feeds
 * preloadImages, whose PreloadTarget instances write finished bitmaps back into the shared map.
 * startBreakJalnetec reads nextJalnetecId, so that id must already hold data, or an error is
 * posted. All subscriptions go into one CompositeDisposable, which onCleared disposes along with
 * the running timer.
 */
package com.orange.contultauorange.fragment.alvanex.home.jalnetec

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obvito.JalnetecRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.CountdownTimer
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class JalnetecViewModel(val context: Context,
                      val jalnetecUseCase: JalnetecRepository) : ViewModel() {

    companion object {
        const val TAG = "JalnetecVM"
    }

    private val disposables = CompositeDisposable()

    private var jalnetecExpirationTimer: CountdownTimer? = null
    val jalnetecExpiration = MutableLiveData<String>()
    val activePinatas = MutableLiveData<SimpleResource<Int?>>()
    val nextJalnetecId = MutableLiveData<SimpleResource<String?>>()
    val jalnetecPrize = MutableLiveData<SimpleResource<BreakJalnetecPrizeModel>>()
    val preloadedImages = MutableLiveData<MutableMap<String, Bitmap>>()
    /**
     * A BehaviorSubject replays its latest value, so a true sent before startBreakJalnetec
     * subscribes still releases the prize.
     */
    val jalnetecAnimEnded = BehaviorSubject.create<Boolean>()
    var cycleIndex: Int = 0
        set(value) {
            // The remainder keeps non-negative values in 0..2, so setting 7 stores 1; a negative
            // value keeps its sign, as -1 % 3 is -1.
            field = value % 3
        }

    init {

        Observables.combineLatest(jalnetecUseCase.prizesSubject, jalnetecUseCase.activePointsSubject)
            .flatMap { nextResult ->
                if (nextResult.first.status == SimpleStatus.SUCCESS && nextResult.second.status == SimpleStatus.SUCCESS) {
                    // The filter keeps physical prizes that cost no more than the available points
                    // and whose count is not zero. A null count counts as 0 and drops the prize,
                    // while a null cost counts as 0 and keeps it. With 100 points and costs 150,
                    // 90 and 40, only 90 and 40 remain, sorted highest first, at most five.
                    val filtered = mutableListOf<JalnetecPrizeModel>()
                    val availablePoints = nextResult.second.data?.availablePoints ?: 0
                    nextResult.first.data?.filter {
                        it.type == JalnetecPrizeType.PHYSICAL
                                && (it.pointsCost ?: 0) <= availablePoints
                                && ((it.count ?: 0) != 0L)
                    }?.sortedByDescending {
                        it.pointsCost
                    }?.take(5)?.let {
                        filtered.addAll(it)
                    }

                    return@flatMap Observable.just(
                        filtered.mapNotNull {
                            // Prizes without an image URL are dropped, so fewer than five URLs may
                            // be preloaded.
                            it.imageUrl
                        }
                    )
                } else {
                    // A non-success pair emits nothing, so the combined stream stays alive and
                    // later updates still trigger preloading.
                    Observable.empty<List<String>>()
                }
            }
            .schedulersIoToMain()
            .subscribe({ newImages ->
                preloadImages(newImages)
            }, { error ->
            })
            .addTo(disposables)

        jalnetecUseCase.activePointsSubject.doOnNext {
            if (it.status == SimpleStatus.ERROR) {
                activePinatas.postValue(SimpleResource.error(it.throwable))
                nextJalnetecId.postValue(SimpleResource.error(it.throwable))
            }
            if (it.status == SimpleStatus.SUCCESS) {
                it.data?.let {
                    // When isNull() reports true, loading is posted for the pinata count and
                    // neither LiveData gets new success values.
                    if (it.isNull()) {
                        activePinatas.postValue(SimpleResource.loading())
                    } else {
                        val activePinatasValue = activePinatas.value?.data
                        if (activePinatasValue == null || !activePinatasValue.equals(it)) {
                            activePinatas.postValue(SimpleResource.success(it.availablePinatas))
                        }
                        val nextJalnetecIdValue = nextJalnetecId.value?.data
                        if (nextJalnetecIdValue == null || !nextJalnetecIdValue.equals(it)) {
                            nextJalnetecId.postValue(SimpleResource.success(it.nextJalnetecId))
                        }
                    }
                    if (!it.nextJalnetecExpirationDate.isNullOrEmpty() && !it.serverDateTime.isNullOrEmpty()) {

                        val millisJalnetecExpirationDate = getDateMillis(it.nextJalnetecExpirationDate)
                        val millisServerDate = getDateMillis(it.serverDateTime)
                        // The countdown is the expiration minus the server's own time, so the
                        // device clock plays no part. For a server time of 10:00:00.000 and an
                        // expiration of 12:30:00.000, the difference is 9,000,000 ms. If either
                        // string fails to parse, this is null, and after the cancel below no timer
                        // runs.
                        val timerMillis = millisServerDate?.let { msd ->
                            millisJalnetecExpirationDate?.minus(msd)
                        }
                        // The old timer is cancelled first so that only one timer keeps posting to
                        // jalnetecExpiration.
                        jalnetecExpirationTimer?.cancel()
                        timerMillis?.let {
                            createAndStartTimer(it)
                        }
                    } else {
                        jalnetecExpirationTimer?.cancel()
                        // Without both dates, the old timer stops and a null label is posted so
                        // that no stale countdown stays visible.
                        jalnetecExpiration.postValue(null)
                    }
                }
            }
        }
            .subscribe()
            .addTo(disposables)
    }

    private fun preloadImages(urls: List<String>) {
        // Cached bitmaps whose URL is no longer wanted are dropped first. The kept map is posted,
        // and only URLs not already in it are loaded. Each PreloadTarget gets this same map, so
        // every finished load adds to it.
        val current = preloadedImages.value
        // clean up the current with the entries that are not in the current list
        val retained = current?.filter { urls.contains(it.key) }?.toMutableMap() ?: mutableMapOf()

        //provide the map to liveObservable
        preloadedImages.postValue(retained)

        //filter again, find out which items are not yet in retained

        val toLoad = urls.filter { !retained.keys.contains(it) }
        Logger.logVerbose(TAG, "Preloading images ${urls} ,but in fact ${toLoad}")

        toLoad.forEach {
            Glide.with(context).asBitmap().load(it)
                .into(PreloadTarget(it, retained, this@JalnetecViewModel))
        }
    }

    /**
     * Glide loads each bitmap at the 256 by 256 size passed to CustomTarget.
     */
    class PreloadTarget(
        val url: String, val cache: MutableMap<String, Bitmap>, val model: JalnetecViewModel
    ) : CustomTarget<Bitmap>(256, 256) {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Logger.logVerbose(
                TAG,
                "Cached bitmap for ${url}, resource ready"
            )
            cache[this.url] = resource
            // The same map instance is posted again after each load, so observers see every bitmap
            // loaded so far.
            model.preloadedImages.postValue(cache)
            return
        }
    }

    fun startBreakJalnetec() {

        // The prize is posted only after the break call has emitted and the animation has reported
        // true. distinct() lets only the first true through. Without a next jalnetec id, an error is
        // posted at once.
        Observables.combineLatest(
            nextJalnetecId.value?.data?.let {
                // Only the first element of the combined pair, the break result, is posted; the
                // animation flag only gates when it arrives.
                jalnetecUseCase.breakJalnetec(it).toObservable()
            } ?: Single.error<BreakJalnetecPrizeModel>(Throwable("A intervenit o eroare")).toObservable(),
            jalnetecAnimEnded.filter { it }.distinct()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                jalnetecPrize.postValue(SimpleResource.success(it.first))
            },
                {
                    jalnetecPrize.postValue(SimpleResource.error(it))
                })
            .addTo(disposables)
    }

    /**
     * Cancelling the timer and disposing the subscriptions stops any further posts to LiveData
     * once the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        jalnetecExpirationTimer?.cancel()
        disposables.dispose()
    }

    private fun createAndStartTimer(jalnetecExpirationTimer: Long) {
        // The parameter shares the field's name, so this. is needed to assign the field.
        this.jalnetecExpirationTimer = object : CountdownTimer() {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownLabel(millisUntilFinished)
            }
        }
        this.jalnetecExpirationTimer?.let {
            it.start(jalnetecExpirationTimer, TimeUnit.MINUTES)
        }
    }

    private fun updateCountdownLabel(millis: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        // Hours are the total hours minus whole days in hours, and minutes are the total minutes
        // minus whole hours in minutes. 93,784,000 ms (1 day, 2 h, 3 min, 4 s) gives days 1, hours
        // 2 and minutes 3.
        val hours =
            TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millis)
        )

        // mapOf keeps insertion order, so the label reads days, hours, minutes. Zero parts are
        // left out, so 3,600,000 ms gives "1h", and anything under a minute gives an empty string.
        var strings = mapOf(
            Pair("z", days),
            Pair("h", hours),
            Pair("m", minutes)
        ).filterValues {
            it > 0
        }
            .map {
                "${it.value}${it.key} "
            }
        jalnetecExpiration.postValue(strings.joinToString("").trim())
    }

    private fun getDateMillis(jalnetecExpirationDate: String): Long? {
        return try {
            // The pattern has no time zone, so both strings are read in the device's default zone.
            // Their difference then does not depend on which zone that is, apart from offset
            // changes between the two instants.
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
            val date = simpleDateFormat.parse(jalnetecExpirationDate)
            date?.time
        } catch (e: Exception) {
            // A string that fails to parse yields null, so no timer is started.
            null
        }
    }
}
