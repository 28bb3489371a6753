/*
 * Renders a billing history screen with Jetpack Compose, driven by LiveData from
 * BillingHistoryViewModel. BillingHistoryView watches the filtered history resource, the refresh
 * flag and the user info. It uses the resource's SimpleStatus to pick between the bill list, an
 * empty view, a filter-empty view and an error view, and it overlays a progress indicator while
 * loading. BillingHistoryItems sorts bills newest first, groups them under month headers and lays
 * them out with ListItem cards. A tap on a card goes through the selectedBill lambda back to
 * viewModel.openBillingDetail.
 */
package com.orange.contultauorange.fragment.billing.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.UserInfoView
import com.orange.contultauorange.util.extensions.capitalizeFirstLetter
import com.orange.contultauorange.util.extensions.capitalizeWords
import com.orange.contultauorange.util.extensions.formatDate
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.util.extensions.normalizeText
import com.orange.contultauorange.util.locale
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.ProgressView
import app.billing.model.BillingDataModel
import java.util.Locale

@Composable
fun BillingHistoryView(viewModel: BillingHistoryViewModel) {
    // observeAsState yields null until the LiveData first emits, so every later read of this state
    // is null-safe, and the refresh flag falls back to false.
    val historyItemsState = viewModel.historyItemsFiltered.observeAsState()
    val isRefreshing = viewModel.isRefreshing.observeAsState().value ?: false
    // The value is read as a triple whose three parts are passed by position to UserInfoView in
    // both the success and error branches.
    val userInfo = viewModel.userInfo.observeAsState()

    Box(
        modifier = (Modifier.background(
            colorResource(id = R.color.app_background)
        ).composed {
            // Click handler without ripple indication
            clickable(
                indication = null,
                interactionSource = remember {
                    // composed lets remember run per composition, so one interaction source
                    // survives recompositions. With an empty onClick, taps on the background are
                    // consumed without ripple feedback.
                    MutableInteractionSource()
                },
                onClick = {
                }
            )
        })
    ) {
        // onRefresh sets isRefreshing to true before calling loadHistory. This makes the indicator
        // state show a refresh right away.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = {
                viewModel.isRefreshing.value = true
                viewModel.loadHistory()
            }
        ) {
            // While the resource is null or LOADING, neither branch below matches, so the only
            // visible content is the progress overlay.
            val listResource = historyItemsState.value

            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                if (listResource?.status == SimpleStatus.SUCCESS) {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        userInfo.value?.let {
                            UserInfoView(
                                it.first,
                                it.second,
                                it.third,
                                Modifier.padding(8.dp),
                            )
                        }
                        val data = listResource?.data
                        // Only a non-null empty list shows HISTORY_EMPTY. Null data fails this
                        // check and reaches BillingHistoryItems, which draws nothing for null.
                        if (data?.isEmpty() == true) {
                            BillingHistoryErrorView(
                                error = BillingHistoryError.HISTORY_EMPTY
                            )
                        } else {
                            // The Scaffold's inner padding is ignored, so the list fills the
                            // Scaffold body directly.
                            Scaffold { _ ->
                                BillingHistoryItems(listResource?.data) {
                                    viewModel.openBillingDetail(it)
                                }
                            }

                        }
                    }
                } else if (listResource?.status == SimpleStatus.ERROR) {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        userInfo.value?.let {
                            UserInfoView(
                                it.first,
                                it.second,
                                it.third,
                                Modifier.padding(8.dp),
                            )
                        }
                        // The throwable's message is the only thing that tells a filter with no
                        // matches apart from any other failure.
                        val throwableMessage = listResource?.throwable?.message

                        // This is an exact, case-sensitive string comparison. Any other message,
                        // or a null message, falls to HISTORY_ERROR.
                        if (throwableMessage == "no filter values") {
                            BillingHistoryErrorView(
                                error = BillingHistoryError.HISTORY_EMPTY_FILTER,
                            )
                        } else {
                            BillingHistoryErrorView(
                                error = BillingHistoryError.HISTORY_ERROR,
                            )
                        }
                    }
                }
            }
        }
        // ProgressView is declared after SwipeRefresh inside the same Box, so it draws on top,
        // centered. Its status is true only for LOADING.
        ProgressView(
            status = historyItemsState.value?.status == SimpleStatus.LOADING,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Builds a lazy list of month headers, each followed by its bills. A null list emits nothing.
 */
@Composable
fun BillingHistoryItems(
    billingList: List<BillingDataModel>?,
    selectedBill: (BillingDataModel) -> Unit,
) {
    if (billingList != null) {
        // The comparator passes second before first to compareValues, so the order is descending:
        // of two bills with issue dates A earlier than B, B comes first. compareValues ranks null
        // below any value, so after reversal the bills with no issue date end up last.
        val groupedByDate = billingList
            .sortedWith { first, second ->
                compareValues(
                    second.invoiceInfo?.lastBillIssueDate,
                    first.invoiceInfo?.lastBillIssueDate
                )
            }
            .groupBy {
                // groupBy keeps the keys in first-seen order, so the groups stay newest first.
                // Every bill with a null date shares one null key and forms a single trailing
                // group.
                it.invoiceInfo?.lastBillIssueDate?.formatDate(
                    "MMMM yyyy",
                    locale
                )
            }

        LazyColumn(
            contentPadding = PaddingValues(bottom = 16.dp),
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.app_background))
        ) {
            // Each group adds one header item and then one item per bill, so headers scroll with
            // their bills.
            groupedByDate.forEach { (date, lineItems) ->
                item {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(colorResource(id = R.color.app_background))
                    ) {
                        // A null group key gives a header with empty text.
                        StyledText(
                            text = date?.capitalizeFirstLetter() ?: "",
                            modifier = (Modifier.padding(
                                horizontal = 15.dp,
                                vertical = 17.dp
                            )).fillMaxWidth(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colorResource(id = R.color.orange_dark_grey)
                        )
                    }
                }
                // Rows are addressed by index into the group's list, with the count taken from
                // that same list.
                items(lineItems.count()) { index ->
                    ListItem(lineItems[index], selectedBill = selectedBill)
                }
            }
        }
    }
}

/**
 * Draws one tappable card for a bill: an icon and title on the left, and the amount and status on
 * the right.
 */
@Composable
fun ListItem(
    bill: BillingDataModel,
    selectedBill: (BillingDataModel) -> Unit
) {
    val verticalPadding = 6.dp
    val cornerRadius = 8.dp
    // Padding comes before background and clickable in the modifier chain. The colored rounded
    // card and its click area are therefore inset, and the padding forms the gaps between cards.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = cornerRadius,
                vertical = verticalPadding
            )
            .background(
                colorResource(id = R.color.card_color), shape = RoundedCornerShape(cornerRadius)
            )
            .clickable { selectedBill(bill) }
    ) {
        // The leading row runs from the parent's start to the status column's start.
        // fillToConstraints gives it exactly the space left, so long titles wrap instead of
        // overlapping the amount.
        val (leading, status) = createRefs()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .constrainAs(leading) {
                    start.linkTo(parent.start)
                    end.linkTo(status.start)
                    width = Dimension.fillToConstraints
                }
                .padding(start = 20.dp, top = 16.dp, bottom = 16.dp)
        ) {
            Image(
                painter = when {
                    // The branches are tested in order on the invoice type, lowercased with
                    // Locale.ROOT so that case mapping does not depend on the device language. The
                    // first matching substring picks the icon, and a null or unmatched type gets
                    // the placeholder.
                    bill.invoiceType?.lowercase(Locale.ROOT)?.contains("servicii") == true -> {
                        painterResource(id = R.drawable.ic_history_detailed_invoice)
                    }
                    bill.invoiceType?.lowercase(Locale.ROOT)
                        ?.contains("reincarcare") == true -> {
                        painterResource(id = R.drawable.ic_history_recharge)
                    }
                    bill.invoiceType?.lowercase(Locale.ROOT)?.contains("magazin") == true -> {
                        painterResource(id = R.drawable.ic_history_online_shop)
                    }
                    bill.invoiceType?.lowercase(Locale.ROOT)?.contains("decodare") == true -> {
                        painterResource(id = R.drawable.ic_history_decode)
                    }
                    else -> {
                        painterResource(id = R.drawable.ico_placeholder)
                    }
                },
                contentDescription = "",
                modifier = Modifier.size(40.dp),
            )
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = (Modifier.padding(start = 12.dp))
            ) {
                StyledText(
                    text = bill.invoiceType?.normalizeText() ?: "-",
                )
                // The first two invoice kinds show the last bill's reference, and every other kind
                // shows msisdn. A null result skips the subtitle text entirely.
                val subtitle =
                    if (bill.invoiceType?.lowercase(Locale.ROOT)?.contains("servicii") == true) {
                        bill.lastBill?.reference
                    } else if (bill.invoiceType?.lowercase(Locale.ROOT)
                            ?.contains("reincarcare") == true
                    ) {
                        bill.lastBill?.reference
                    } else {
                        bill.msisdn
                    }
                subtitle?.let {
                    StyledText(
                        text = it,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = colorResource(
                            id = R.color.billing_payment_status
                        ),
                        modifier = (Modifier.padding(top = 2.dp))
                    )
                }
            }
        }
        Column(
            horizontalAlignment = Alignment.End,
            modifier = Modifier
                .constrainAs(status) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 16.dp, end = 20.dp)
        ) {
            // A missing balance is shown as 0.0 passed through formatDecimal, followed by the
            // currency string resource.
            StyledText(
                text =
                "${
                    (bill.balanceData?.totalBalanceAmount ?: 0.0).formatDecimal()
                } ${stringResource(id = R.string.billing_currency)}",
                modifier = Modifier.padding(bottom = 2.dp),
            )
            // The status is lowercased, then passed to capitalizeWords, and a null status gives
            // empty text.
            StyledText(
                text = (bill.status?.lowercase(Locale.ROOT)?.capitalizeWords())
                    ?: "",
                fontSize = 14.sp,
                color = colorResource(
                    id = if (bill.status.equals("achitata")) {
                        R.color.green_bluerish
                    } else {
                        R.color.grey_info
                    }
                ),
            )
        }
    }
}
