package com.orange.contultauorange.viewmodel.funnybits

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.R
import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.FunnyBitsData
import com.orange.contultauorange.model.funnybits.Prize
import com.orange.contultauorange.model.funnybits.User
import com.orange.contultauorange.model.funnybits.UserEvent
import com.orange.contultauorange.repository.FunnyBitsRepository
import com.orange.contultauorange.view.funnybits.EventItemView
import com.orange.contultauorange.viewmodel.util.Status
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import ro.elnozo.funnybitslibrary.connection.CheckInResponse
import java.util.Date
import javax.inject.Inject

/**
 * The step-game screen's state. loading carries 1 while the page loads and 0 when it is done, 2 while the
 * nearby event is looked up and 3 when that is done.
 */
class FunnyBitsViewModel @Inject constructor(private val repository: FunnyBitsRepository) : ViewModel() {

    val funnyBitsData = MutableLiveData<FunnyBitsData>()
    val prizeDialog = MutableLiveData<UserPrizeResponse>()
    val loading = MutableLiveData<Int>()
    val error = MutableLiveData<Throwable?>()
    val event = MutableLiveData<Event>()
    val checkInResponse = MutableLiveData<CheckInResponse>()
    val user = MutableLiveData<User>()
    val counter = MutableLiveData<Long?>()

    private val disposables = CompositeDisposable()

    /** Tracking runs from a successful check-in on. */
    val isTracking: Boolean
        get() = checkInResponse.value != null

    /** The user's latest event. */
    val userEvent: UserEvent?
        get() = funnyBitsData.value?.user?.events?.lastOrNull()

    fun load() {
        loading.value = 1
        disposables.add(Single.zip(repository.fetchUser(), repository.fetchEvents(), repository.fetchPrizes(),
            Function3<User, List<Event>, List<Prize>, FunnyBitsData> { user, events, prizes ->
                FunnyBitsData(user, toEventItems(user, events), prizes, events, Status.SHOW)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                loading.value = 0
                funnyBitsData.value = data
                counter.value = data.user.totalFunnyBits
            }, { e ->
                loading.value = 0
                error.value = e
            }))
    }

    /** Looks up the event at the user's place; none there is a NoEventsFoundException. */
    fun updateLocation(latitude: Float, longitude: Float) {
        loading.value = 2
        disposables.add(repository.findEventsByLocation(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ events ->
                loading.value = 3
                if (events.isEmpty()) error.value = NoEventsFoundException() else event.value = events[0]
            }, { e ->
                loading.value = 3
                error.value = e
            }))
    }

    /** Orders the prize with the user's points, then shows the order and the user's new total. */
    fun submit(prizeId: Long) {
        disposables.add(repository.orderPrize(prizeId)
            .flatMap { response -> repository.fetchUser().map { fresh -> Pair(response, fresh) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (response, fresh) ->
                prizeDialog.value = response
                user.value = fresh
            }, { e -> error.value = e }))
    }

    fun updateCount(count: Int) {
        counter.value = count.toLong()
    }

    fun clear() {
        disposables.clear()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** Events in time order: done ones (the user has points there), missed ones (over without points) and the rest. */
    private fun toEventItems(user: User, events: List<Event>): ArrayList<EventItemView.FunnyBitsEvent> {
        val done = user.events.orEmpty().mapNotNull { it.eventId }.toSet()
        val now = Date()
        return events.sortedBy { it.startDate?.time ?: 0 }.mapTo(ArrayList()) { e ->
            val completed = e.id in done
            val missed = !completed && e.endDate?.before(now) == true
            EventItemView.FunnyBitsEvent(
                e.displayPeriod,
                Event.EventToOriginalType.getOriginalType(e.originalType).staticRef,
                when {
                    completed -> R.color.funnybits_event_completed
                    missed -> R.color.funnybits_event_missed
                    else -> R.color.funnybits_event_pending
                },
                completed,
                missed
            )
        }
    }
}
