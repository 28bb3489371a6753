/*
 * Shows a grid of month days 1 to 28 for picking a recurrence day, and keeps at most one day
 * selected. selectedDay holds the chosen day, and -1 means no day is chosen, because no cell
 * carries that number. Each bind paints the matching cell. A click toggles the selection, reports
 * the new value through selectedDayCallback and redraws every cell.
 */
package com.orange.contultauorange.fragment.recharge.recurrence

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.CircularTextView

class RecurrenceCalendarAdapter(private val ctx: Context, private val selectedDayCallback: (Int) -> Unit) :
        RecyclerView.Adapter<RecurrenceCalendarAdapter.CalendarDayViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)
    /**
     * Assigning this from outside also redraws all cells, so a preset day appears without any
     * further call.
     */
    var selectedDay = -1
        set(day) {
            field = day
            notifyDataSetChanged()
        }

    // one item per day of the month, 1..28
    override fun getItemCount(): Int = 28

    class CalendarDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayView: CircularTextView = itemView.findViewById(R.id.recurrence_day)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val itemView =  inflater.inflate(R.layout.recurrence_item_calendar, parent, false)
        return CalendarDayViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        val day = position + 1
        // As an ARGB int, -1 is opaque white, so unselected cells get a white circle and black
        // text, and the selected cell gets dark orange with white text.
        val backgroundColor = if(selectedDay == day) ContextCompat.getColor(ctx, R.color.orange_darker_orange) else -1
        val textColor = if(selectedDay == day) -1 else Color.BLACK

        holder.dayView.apply {
            text = day.toString()
            setTextColor(textColor)
            circleBackgroundColor = backgroundColor
            strokeColor = backgroundColor

            setOnClickAction {
                // Tapping the selected day clears it to -1, and tapping another day replaces it;
                // for example, with 5 selected, a tap on 12 gives 12.
                this@RecurrenceCalendarAdapter.selectedDay = if(selectedDay == day) -1 else day
                selectedDayCallback.invoke(selectedDay)
                this@RecurrenceCalendarAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun getItemViewType(position: Int): Int = 0
}
