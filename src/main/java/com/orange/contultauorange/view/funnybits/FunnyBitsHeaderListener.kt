package com.orange.contultauorange.view.funnybits

import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.UserEvent
import ro.elnozo.funnybitslibrary.connection.CheckInResponse

/**
 * The states the step-game header can show.
 */
interface FunnyBitsHeaderListener {
    var counterValue: Long?

    fun showLoading()

    fun showNoLocation()

    fun showEvent(event: Event)

    fun showCheckInResult(response: CheckInResponse?, event: Event?)

    fun showMaxReached(event: Event?, totalMaxReached: Boolean)

    fun showEventResult(lastEvent: Event, userEvent: UserEvent)
}
