/*
 * Renders a payment-delay date picker driven by four LiveData streams on the view model. Once
 * setup succeeds and a start/end date pair is present, it lays out a seven-column grid for the
 * start date's month. If the range wraps past month end, the grid adds the first days of the next
 * month. The CalendarCell composables share one clicked-day state and report a pick through a
 * callback that records the day and the month it belongs to. The bottom button combines these into
 * a timestamp string for delayPayment. getPaddingDays supplies the next-month cell numbers.
 */
package com.orange.contultauorange.fragment.billing.payment.delay

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.UserInfoView
import com.orange.contultauorange.util.locale
import com.orange.contultauorange.util.extensions.capitalizeWords
import com.orange.contultauorange.util.extensions.formatDate
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.ProgressView
import com.orange.contultauorange.view.compose.StyledText
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BillingDelayPaymentView(viewModel: BillingDelayPaymentViewModel) {
  // Each observeAsState value is null until its LiveData emits, which is why every read below goes
  // through a safe call.
  val delayPaymentResult = viewModel.delayPaymentResultData.observeAsState()
  val setupResult = viewModel.setupResultData.observeAsState()
  val dateRange = viewModel.dateRangeData.observeAsState()
  val userInfoData = viewModel.userInfoData.observeAsState()

  Box(modifier = Modifier
    .fillMaxSize()
    // consumes clicks without a ripple so they don't reach the views below
    .composed {
      clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {

      }
    }
    .background(colorResource(id = R.color.app_background))) {
    Column {
      // Any status other than SUCCESS leaves this column empty, so only the loading indicator can
      // show.
      if (setupResult.value?.status == SimpleStatus.SUCCESS) {
        // The triple is read as name, ocn and bitmap; without user data the header is skipped and
        // the calendar still shows.
        userInfoData.value?.also {
          UserInfoView(
            username = it.first,
            ocn = it.second,
            bitmap = it.third,
            modifier = Modifier.padding(8.dp),
          )
        }
        val dateStart = dateRange.value?.first
        val dateEnd = dateRange.value?.second
        if (dateStart != null && dateEnd != null) {
          val calendarInit = Calendar.getInstance().apply {
            time = dateStart
          }
          // Only the day-of-month of each bound is kept, so the end bound is read as lying in the
          // start month or in the month after it.
          val dayStart = calendarInit.get(Calendar.DAY_OF_MONTH)
          val dayEnd = Calendar.getInstance().apply {
            time = dateEnd
          }.get(Calendar.DAY_OF_MONTH)

          Box(modifier = Modifier.fillMaxSize()) {
            // Stays -1 until an eligible cell is clicked, and the button below is enabled only
            // after that.
            val selectedDay = remember {
              mutableStateOf(-1)
            }

            // Starts at the current moment and is replaced with a copy of the shown month when a
            // day is picked, so the heading follows the choice.
            val calendarSelected = remember {
              mutableStateOf(Calendar.getInstance())
            }

            // Built from the current instant with only day, month and year overwritten, so this
            // calendar and every clone keep the time of day at which it was composed.
            val calendar = Calendar.getInstance().apply {
              set(Calendar.DAY_OF_MONTH, 1)
              set(Calendar.YEAR, calendarInit.get(Calendar.YEAR))
              set(Calendar.MONTH, calendarInit.get(Calendar.MONTH))
            }
            // Cloned before adding a month so the base calendar stays on the start month.
            val calendarNextMonth = calendar.clone() as Calendar
            calendarNextMonth.add(Calendar.MONTH, 1)

            // getActualMaximum accounts for month length and leap years, e.g. 29 for February
            // 2024.
            val daysInCurrentMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            Column(
              modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(colorResource(id = R.color.card_color), RoundedCornerShape(8.dp))
            ) {
              Column(
                modifier = Modifier
                  .fillMaxWidth()
                  .padding(20.dp)
              ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                  StyledText(
                    text = stringResource(id = R.string.billing_delay_subtitle),
                    modifier = Modifier.padding(top = 16.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    color = colorResource(id = R.color.billing_result_subtitle)
                  )
                  // Until a day is picked this shows the current month and year rather than the
                  // start month.
                  StyledText(
                    text = "${
                      calendarSelected.value.getDisplayName(
                        Calendar.MONTH,
                        Calendar.LONG,
                        locale
                      ).capitalizeWords()
                    } ${calendarSelected.value.get(Calendar.YEAR)}",
                    modifier = Modifier.padding(top = 45.dp),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.black)
                  )
                  // Seven weekday labels fill the grid's first row, so day cells start on the
                  // second row.
                  val daysNumbers = listOf("L", "M", "M", "J", "V", "S", "D")
                  val data = (1..daysInCurrentMonth).toList()
                  var eligibleDaysCurrentMonth = (dayStart..dayEnd).toList()
                  // the interval continues into the next month
                  if (dayEnd < dayStart) {
                    // Example: start 25, end 5 in a 30-day month gives 25..30 here and 1..5 in the
                    // next-month range; without a wrap, start 10 and end 20 simply give 10..20.
                    eligibleDaysCurrentMonth = (dayStart..daysInCurrentMonth).toList()
                  }
                  val eligibleDaysNextMonth = 1..dayEnd
                  // Example: a 31-day month with end day 5 gives 36 cells, remainder 1, so six
                  // more numbers are added and the next-month cells run 1..11.
                  val daysNextMonth = getPaddingDays(data.size, dayEnd)
                  // Holds a day number, not a grid position, and both months' cells share it, so
                  // one click state drives the selection circle everywhere.
                  val currentClickedIndex = remember {
                    mutableStateOf(-1)
                  }
                  LazyVerticalGrid(
                    columns = GridCells.Fixed(7),
                    modifier = Modifier.padding(top = 30.dp)
                  ) {
                    items(daysNumbers) { day ->
                      BoxWithConstraints {
                        // Takes the smaller of the two bounds and rounds it up to whole dp, so
                        // headers and day cells render as matching squares.
                        val size = ceil(Math.min(maxWidth.value, maxHeight.value)).dp
                        Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
                          StyledText(
                            text = day,
                            modifier = Modifier,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            color = colorResource(id = R.color.grey_info)
                          )
                        }
                      }
                    }
                    // The callback stores a clone of calendar because the button handler later
                    // changes DAY_OF_MONTH on the stored object, which must not move the grid's
                    // base month.
                    items(data) { day ->
                      CalendarCell(item = day,
                        interval = eligibleDaysCurrentMonth,
                        startDate = dayStart,
                        endDate = dayEnd,
                        clicked = currentClickedIndex,
                        highlightColor = R.color.orange_black,
                        onSelectedDate = {
                          selectedDay.value = currentClickedIndex.value
                          calendarSelected.value = calendar.clone() as Calendar
                        })
                    }

                    // Next-month cells exist only when the range wraps; their non-eligible days
                    // use orange_grey text instead of orange_black.
                    if (dayEnd < dayStart) {
                      items(daysNextMonth) { day ->
                        CalendarCell(item = day,
                          interval = eligibleDaysNextMonth.toList(),
                          startDate = dayStart,
                          endDate = dayEnd,
                          clicked = currentClickedIndex,
                          highlightColor = R.color.orange_grey,
                          onSelectedDate = {
                            selectedDay.value = currentClickedIndex.value
                            calendarSelected.value = calendarNextMonth.clone() as Calendar
                          })
                      }
                    }
                  }
                }
              }
            }

            Box(
              Modifier
                .align(Alignment.BottomCenter)
                .background(colorResource(id = R.color.card_color))
                .padding(20.dp)
            ) {
              // The handler writes the picked day into the stored calendar copy in place, converts
              // it through timeInMillis and formats it with a local pattern. A null format result
              // skips the request without feedback.
              LoadingButton(
                buttonLabel = stringResource(id = R.string.billing_delay_title),
                onClick = {
                  val date = Date()
                  calendarSelected.value.set(Calendar.DAY_OF_MONTH, selectedDay.value)
                  date.time = calendarSelected.value.timeInMillis
                  val formatDate = date.formatDate("yyyy-MM-dd'T'HH:mm:ss")
                  if (formatDate != null) {
                    // Example: day 3 picked in the next month sends that month's 3rd, with the
                    // composition-time clock, as yyyy-MM-ddTHH:mm:ss.
                    viewModel.delayPayment(formatDate)
                  }
                },
                loading = delayPaymentResult.value?.status == SimpleStatus.LOADING,
                modifier = Modifier
                  .fillMaxWidth()
                  .height(44.dp),
                enabled = selectedDay.value != -1
              )
            }
          }
        }
      }
    }
    // Declared after the Column so it draws on top of it, centred, while setup is loading.
    ProgressView(
      status = setupResult.value?.status == SimpleStatus.LOADING,
      modifier = Modifier.align(Alignment.Center)
    )
  }
}

/**
 * Draws one square day cell that shows whether the day is eligible and whether it is selected, and
 * updates the shared click state when an eligible day is tapped.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CalendarCell(
  item: Int,
  interval: List<Int>,
  startDate: Int,
  endDate: Int,
  clicked: MutableState<Int>,
  highlightColor: Int,
  onSelectedDate: () -> Unit
) {
  BoxWithConstraints() {
    val size = ceil(Math.min(maxWidth.value, maxHeight.value)).dp
    // An orange_black fill marks every eligible day, forming a continuous band across the range.
    val tintColor =
      if (interval.contains(item)) colorResource(id = R.color.orange_black) else Color.Transparent
    // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so the start day rounds
    // its top-start corner and the end day its bottom-end corner by 9dp.
    val startDateClipShape = if (item == startDate) {
      9.dp
    } else {
      0.dp
    }
    val endDateClipShape = if (item == endDate) {
      9.dp
    } else {
      0.dp
    }
    Box(modifier = Modifier
      .size(size)
      .clickable {
        // Taps on days outside the interval do nothing. Eligible taps set the shared state before
        // the callback, so the callback reads the new day.
        if (interval.contains(item)) {
          clicked.value = item
          onSelectedDate.invoke()
        }
      }
      .background(
        tintColor,
        shape = RoundedCornerShape(startDateClipShape, 0.dp, endDateClipShape, 0.dp)
      ), contentAlignment = Alignment.Center) {
      if (clicked.value == item) {
        val circleColor = colorResource(id = R.color.orange_white)
        // The 28dp circle is drawn before the text, so the number stays on top of it.
        Canvas(modifier = Modifier.size(28.dp)) {
          drawCircle(color = circleColor, radius = 28.dp.toPx() / 2)
        }
      }
      StyledText(
        text = item.toString(),
        modifier = Modifier,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        color = if (interval.contains(item)) {
          // Selected eligible days get black text on the light circle, other eligible days light
          // text on the band, and ineligible days the caller's highlightColor.
          if (clicked.value == item) {
            colorResource(id = R.color.black)
          } else {
            colorResource(id = R.color.orange_white)
          }
        } else {
          colorResource(id = highlightColor)
        },
      )
    }
  }
}

/**
 * Returns 1..endDate followed by consecutive filler numbers, so that monthDaysCount plus the list
 * length is a multiple of 7. For example, 30 and 5 give 35, so nothing is added. With endDate 0
 * and 31 days, the range is empty, the remainder is 3, and 1..4 comes back.
 */
fun getPaddingDays(monthDaysCount: Int, endDate: Int): List<Int> {
  val days = 1..endDate
  val numberOfDays = monthDaysCount + days.toList().size
  val paddingDays = if (numberOfDays % 7 != 0) 7 - (numberOfDays % 7) else 0
  return (days + (endDate + 1..endDate + paddingDays)).toList()
}
