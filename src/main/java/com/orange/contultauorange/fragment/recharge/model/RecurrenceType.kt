/*
 * Chooses the confirmation text for a picked recurring recharge day, based on the server time.
 * getRecurrentRechargeMessage compares the picked day and server clock against hour windows and
 * decides between today, this month and next month. The receiving constant then selects the
 * "_saved" string resources for NOW or the plain ones for PROGRAMMED.
 */
package com.orange.contultauorange.fragment.recharge.model

import android.content.Context
import com.orange.contultauorange.R
import com.orange.contultauorange.util.TimeUtils
import java.util.Calendar
import java.util.Date

enum class RecurrenceType {

    NOW, PROGRAMMED;

    fun getRecurrentRechargeMessage(
        context: Context,
        serverDate: Date,
        endHour: String,
        startHour: String,
        day: Int,
        saved: Boolean
    ): String {

        // Day and time are taken from serverDate, read through a Calendar in the default time
        // zone.
        val calendar: Calendar = Calendar.getInstance().apply {
            time = serverDate
        }
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        val hour: String = calendar[Calendar.HOUR_OF_DAY].toString()
        val minutes: String = calendar[Calendar.MINUTE].toString()
        val currentTime = TimeUtils.formatHourMinutes(hour, minutes)

        // This is computed from startHour, so the second window runs from endHour to one minute
        // before startHour.
        val endHourMinusOneMinute = TimeUtils.subtractOneMinute(startHour)

        val inAutoRechargeCutTime = TimeUtils.isServerHourInRange(currentTime, startHour, endHour)
        // only checked when the server time is outside the cut time range
        val inHomeRechargeTime =
            !inAutoRechargeCutTime && TimeUtils.isServerHourInRange(currentTime, endHour, endHourMinusOneMinute)

        // Cases with currentDay 15: day 10 gives next month, and day 20 gives this month. Day 15
        // unsaved inside the start-end window gives today. Day 15 saved in that window, or inside
        // the second window, gives next month. Day 15 in neither window returns an empty string.
        return when {
            (day == currentDay && !saved && inAutoRechargeCutTime) -> buildTodayMessage(context, day)
            (day == currentDay && saved && inAutoRechargeCutTime)
                    || (day == currentDay && inHomeRechargeTime)
                    || (day < currentDay) -> buildNextMonthMessage(context, day)
            (day > currentDay) -> buildThisMonthMessage(context, day)
            else -> ""
        }

    }

    private fun buildTodayMessage(context: Context, day: Int): String {

        val messageResource = if (this == NOW) R.string.recharge_recurrence_picked_message_today_saved
        else R.string.recharge_recurrence_picked_message_today

        // The day is the only format argument passed to the chosen string resource.
        return String.format(context.getString(messageResource), day)
    }


    private fun buildNextMonthMessage(context: Context, day: Int): String {

        val messageResource = if (this == NOW) R.string.recharge_recurrence_picked_message_next_month_saved
        else R.string.recharge_recurrence_picked_message_next_month

        return String.format(context.getString(messageResource), day)
    }

    private fun buildThisMonthMessage(context: Context, day: Int): String {
        val messageResource = if (this == NOW) R.string.recharge_recurrence_picked_message_this_month_saved
        else R.string.recharge_recurrence_picked_message_this_month

        return String.format(context.getString(messageResource), day)
    }


}
