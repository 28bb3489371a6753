/*
 * Builds a horizontal strip of event items inside a HorizontalScrollView, plus a message line
 * whose text is chosen by the caller. setEvents writes each event's position into its index field,
 * appends an EventItemView for it, then calls scrollToFirstPending. That call finds the first
 * event that is neither completed nor missed and scrolls so that event appears with one event
 * before it. The scroll is deferred to the next global layout, after the strip has been measured.
 * Events are appended, and existing children are not removed.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.view.funnybits.EventItemView.FunnyBitsEvent

class FunnyBitsEventsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.funnybits_events_item, this)
    }

    fun addEvent(event: FunnyBitsEvent) {
        val eventItemView = EventItemView(context)
        findViewById<LinearLayout>(R.id.funnybitEventsGroup)!!.addView(eventItemView)
        // Text and icon are only applied when present, so missing values keep the item view's
        // defaults.
        if (event.text != null)
            eventItemView.text = event.text

        if (event.icon != null)
            eventItemView.setIcon(event.icon)

        eventItemView.setTextBackground(event.textBackground)
    }

    fun showEventsMessage() {
        findViewById<TextView>(R.id.funnybitEventsMessage)!!.text = context.getText(R.string.funnybits_item_events_message)
    }

    fun setEvents(events: List<FunnyBitsEvent>) {
        // The index has to be written before scrollToFirstPending runs, because that method reads
        // it to compute the offset.
        events.forEachIndexed { index, event -> event.index = index; addEvent(event) }
        scrollToFirstPending(events)
    }

    fun scrollToFirstPending(events: List<FunnyBitsEvent>) {

        val eventSize = resources.getDimensionPixelSize(R.dimen.funny_bits_event_item_width)
        if (events.isEmpty()) {
            return
        }
        //scroll to the first event that is neither completed nor missed, if any.
        val firstPendingEvent = events.firstOrNull { it.isCompleted == false && it.isMissed == false }
        val observer = findViewById<HorizontalScrollView>(R.id.funnybitsEventsContainer)!!.viewTreeObserver
        if (firstPendingEvent != null && firstPendingEvent.index != null) {
            val event = firstPendingEvent.index!!
            //position it one event 'before' the reference event
            var position: Int = event
            // Example: with the first pending event at index 3 and an item width of 100 px,
            // position becomes 2 and scrollX is 200; index 0 stays at 0.
            if (position > 0) {
                position --
            }
            // Treats every item as exactly funny_bits_event_item_width wide, with no spacing
            // between items.
            val scrollX = eventSize * position
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener  {
                override fun onGlobalLayout() {
                    val obs = findViewById<HorizontalScrollView>(R.id.funnybitsEventsContainer)!!.viewTreeObserver
                    // The listener removes itself on its first call, so the scroll is applied once
                    // and later layouts do not undo the user's scrolling.
                    obs.removeOnGlobalLayoutListener(this)

                    findViewById<HorizontalScrollView>(R.id.funnybitsEventsContainer)!!.scrollTo(scrollX, 0)
                }
            })
        }

    }

    fun showNoneParticipatedMessage() {
        findViewById<TextView>(R.id.funnybitEventsMessage)!!.text = context.getText(R.string.funnybits_item_events_none_participated_message)
    }

    interface EventsViewMarker
}
