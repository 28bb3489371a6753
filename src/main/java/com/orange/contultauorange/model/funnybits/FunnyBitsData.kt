/*
 * Groups the user, the event items to display, the prize list and the raw events with a load
 * Status that defaults to NONE.
 */
package com.orange.contultauorange.model.funnybits

import com.orange.contultauorange.view.funnybits.EventItemView
import com.orange.contultauorange.viewmodel.util.Status

class FunnyBitsData(
    var user: User,
    val eventListToShow: ArrayList<EventItemView.FunnyBitsEvent>,
    val prizeList: List<Prize>,
    val events: List<Event>,
    var status: Status = Status.NONE
)
