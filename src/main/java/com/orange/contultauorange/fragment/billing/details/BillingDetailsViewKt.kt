/*
 * Renders a billing details screen with Jetpack Compose from LiveData streams exposed by a view
 * model. BillingDetailsView observes billing data, admin status, a history flag, a file-opening
 * status and a payment summary. It then chooses between the content, a progress spinner and an
 * error view, and passes view-model methods down as callbacks. BillingDetailsContentView keeps no
 * state besides its scroll position and click interaction sources. It lays out a scrollable card
 * of labelled rows, download and reminder actions, and, unless the screen was opened from history,
 * a payment button pinned to the bottom. Dates go through two shared SimpleDateFormat instances at
 * the end of the file: one parses API timestamps, the other prints day, short month and year.
 */
package com.orange.contultauorange.fragment.billing.details

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingStatus
import com.orange.contultauorange.fragment.billing.CustomerDetailsField
import com.orange.contultauorange.fragment.billing.getBillingStatus
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.util.extensions.capitalizeWords
import com.orange.contultauorange.util.extensions.normalizeText
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.view.compose.ErrorView
import com.orange.contultauorange.view.compose.ImageWithText
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.ThrottleButton
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.KFunction1
import app.billing.model.BillingResponseModel

/**
 * Screen-level entry point that turns the view model's LiveData into Compose state and layers
 * content, a spinner and an error view inside one centered Box. Later children in a Box are drawn
 * above earlier ones, so the spinner and error view can cover the content. The same view-model
 * methods also serve as callbacks: showModal opens modals, onDownloadRequested handles files,
 * emitRefreshEvent is wired to the pay button and emitChangeAmountEvent to the reminder action.
 */
@Composable
fun BillingDetailsView(viewModel: BillingDetailsViewModel) {
    // observeAsState without an initial value yields null until the LiveData first emits, which is
    // why each read below falls back with ?. or ?: before use.
    val billingDetailsStateValue = viewModel.billingDetailsData.observeAsState()
    // A missing admin value is treated as false, so the masked installments view is shown until
    // the flag arrives.
    val isAdmin = viewModel.isAdminStatus.observeAsState()
    // This flag becomes fromHistory, which hides the payment button, the last-bill rows and the
    // reminder action, and switches the total from the service balance to the last issued amount.
    val isDetailedFlag = viewModel.detailedFlag.observeAsState()
    val openFile = viewModel.openFile.observeAsState()
    val paymentSummaryValue = viewModel.paymentSummary.observeAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.app_background)),
        contentAlignment = Alignment.Center
    ) {
        // Read once into a local so the null check and the status check below work on the same
        // snapshot, and so Kotlin can smart-cast it to non-null inside the if.
        val billingData = billingDetailsStateValue.value

        // Content is composed only after the first emission and whenever the status is not
        // LOADING, so a reload removes it and the spinner shows alone. An error status still
        // passes this check, so the content stays composed with ErrorView drawn above it.
        if (billingData != null && billingData.status != SimpleStatus.LOADING) {
            // username comes from the first element of the payment summary pair and stays null
            // until that LiveData emits. onDownloadRequested is passed as a function reference
            // because downloadFile is typed KFunction1, not a plain lambda.
            BillingDetailsContentView(
                data = billingData.data,
                username = paymentSummaryValue.value?.first,
                isAdmin = isAdmin.value ?: false,
                fromHistory = isDetailedFlag.value ?: false,
                onModalClick = viewModel::showModal,
                downloadFile = viewModel::onDownloadRequested,
                onPayClicked = viewModel::emitRefreshEvent,
                onRemindClicked = { viewModel.emitChangeAmountEvent() }
            )
        }

        // A file download or open in progress only overlays the spinner. Unlike a billing reload,
        // it does not remove the content underneath.
        val isOpening = openFile.value?.status == SimpleStatus.LOADING

        // Either kind of loading shows the spinner. Because this Column is declared after the
        // content, it is drawn above it when both are present.
        if (isOpening || billingDetailsStateValue.value?.status == SimpleStatus.LOADING) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.orange_brand_orange),
                    strokeWidth = 4.dp
                )
            }
        }

        // ErrorView gets the status on every recomposition and decides for itself whether to show.
        // Its retry goes back through loadBillingData.
        ErrorView(
            status = billingDetailsStateValue.value?.status,
            reload = { viewModel.loadBillingData() }
        )
    }
}

/**
 * Stateless rendering of one BillingResponseModel. Every row reads nullable fields and is skipped
 * or falls back to 0.0 when data is missing, so a null data argument still produces the card
 * frame, a zero service amount and, outside history mode, the pay button. All callbacks are
 * optional and are invoked with ?.invoke, so a preview or caller can leave them null and taps
 * simply do nothing.
 */
@Composable
fun BillingDetailsContentView(
    data: BillingResponseModel?,
    username: String? = null,
    isAdmin: Boolean = false,
    fromHistory: Boolean = false,
    onModalClick: ((ModalFragment.ModalType) -> Unit)? = null,
    downloadFile: KFunction1<Pair<String, Boolean>, Unit>? = null,
    onPayClicked: (() -> Unit)? = null,
    onRemindClicked: (() -> Unit)? = null
) {
    // Remembered so the scroll position survives recomposition when the observed LiveData values
    // change.
    val scrollState = rememberScrollState()

    // ConstraintLayout pins the payment box to the bottom edge and fits the scrolling column
    // between the top and that box.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            // Clickable without a ripple indication
            .composed {
                // An empty clickable with no indication consumes taps on the whole screen area
                // without any ripple, so they are not handled by anything underneath. composed
                // gives each use its own remembered MutableInteractionSource.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            }
            .background(colorResource(id = R.color.app_background))
    ) {
        // Both references are always created, but paymentSummary is only attached to a composable
        // when fromHistory is false.
        val (scrollView, paymentSummary) = createRefs()

        Column(
            modifier = Modifier
                .verticalScroll(state = scrollState)
                .constrainAs(scrollView)
                {
                    top.linkTo(parent.top)
                    // The bottom link is added only when the payment box exists. In history mode
                    // it is not composed, so linking to its reference would point at nothing; the
                    // column is then anchored only at the top.
                    if (!fromHistory) bottom.linkTo(paymentSummary.top)
                }
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(8.dp)
                        .background(
                            color = colorResource(id = R.color.card_color),
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(start = 20.dp)
                    ) {
                        // The name is lowercased before capitalizeWords, so a value given in all
                        // capitals is re-cased from lower case; a null username renders as an
                        // empty string. The 100 dp end padding keeps the single ellipsized line
                        // clear of CustomerDetailsField, which is aligned to the top end of the
                        // same Box.
                        StyledText(
                            text = "${username?.lowercase()?.capitalizeWords() ?: ""}",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(end = 100.dp),
                            fontSize = 17.sp,
                            color = colorResource(id = R.color.black),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // Placed in the same Box as the name and aligned TopEnd, so the two
                        // overlap horizontally; the name's end padding is what separates them.
                        CustomerDetailsField(
                            data = data,
                            modifier = Modifier
                                .wrapContentWidth()
                                .align(Alignment.TopEnd),
                            labelMargin = PaddingValues(end = 20.dp, top = 8.dp),
                            showDetails = true
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 10.dp)
                    ) {
                        // Computed once here for the status text at the end of this column. The
                        // first element of the returned pair is also compared with
                        // BillingStatus.PAID in the payment box, which calls getBillingStatus
                        // again because this value is scoped to this Column.
                        val stateData = getBillingStatus(data)

                        // The subscriber code row appears only when customerNumber is non-null; an
                        // empty string still renders a row with a blank value.
                        data?.data?.customerNumber?.let { customerNumberCase ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 10.dp)
                            ) {
                                StyledText(
                                    text = "Cod abonat",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )
                                StyledText(
                                    text = customerNumberCase,
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }
                        }

                        // Shown only for a non-null invoice type. The raw value is passed through
                        // normalizeText before display.
                        data?.data?.invoiceType?.let { invoiceType ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 10.dp)
                            ) {
                                StyledText(
                                    text = "Tip factura",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )
                                StyledText(
                                    text = invoiceType.normalizeText(),
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }
                        }

                        // Unlike the rows above, this one needs both a non-null and a non-empty
                        // reference; an empty string hides it.
                        data?.data?.lastBill?.reference?.let { billingReference ->
                            if (billingReference.isNotEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 10.dp)
                                ) {
                                    StyledText(
                                        text = stringResource(R.string.billing_details_refference),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Light,
                                        color = colorResource(id = R.color.billing_payment_status)
                                    )
                                    StyledText(
                                        text = billingReference,
                                        modifier = Modifier.align(Alignment.TopEnd),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Light
                                    )
                                }
                            }
                        }

                        // The issue date is handed to format directly without parsing first,
                        // unlike the due date below. A null or unformattable value makes format
                        // throw, and any exception becomes null, which hides the row instead of
                        // crashing composition.
                        val lastBillIssueDate = try {
                            displayDateFormat.format(data?.data?.invoiceInfo?.lastBillIssueDate)
                        } catch (e: Exception) {
                            null
                        }

                        // The extra 23 dp top padding separates the date rows from the identifier
                        // rows above.
                        lastBillIssueDate?.let { date ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 23.dp, bottom = 10.dp)
                            ) {
                                StyledText(
                                    text = stringResource(R.string.billing_details_issue_date),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )
                                StyledText(
                                    text = date,
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }
                        }

                        // The due date arrives as text and is parsed with apiDateFormat, then
                        // printed with displayDateFormat. For example, a parsed month of 11 prints
                        // as Noi from the custom short month names. A null string or one that does
                        // not match the pattern throws, and the catch turns that into null so the
                        // row is hidden. DateFormat.parse reads from the start of the text and
                        // ignores any trailing characters after the pattern.
                        val lastDueDate = try {
                            displayDateFormat.format(apiDateFormat.parse(data?.data?.lastBill?.dueDate))
                        } catch (e: Exception) {
                            null
                        }

                        lastDueDate?.let { date ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 35.dp)
                            ) {
                                StyledText(
                                    text = stringResource(R.string.billing_details_due_date),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )
                                StyledText(
                                    text = date,
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }
                        }

                        // History mode shows the amount of the issued bill; otherwise it shows the
                        // current service balance. This row is always composed, and a missing
                        // amount prints as 0.0 passed through formatDecimal.
                        val totalAmount = if (fromHistory) data?.data?.invoiceInfo?.lastBillIssuedAmount else data?.data?.balanceData?.serviceBalanceAmount

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp)
                        ) {
                            StyledText(
                                text = stringResource(R.string.billing_details_service_amount),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Light,
                                color = colorResource(id = R.color.billing_payment_status)
                            )
                            StyledText(
                                text = "${(totalAmount ?: 0.0).formatDecimal()} ${stringResource(R.string.billing_currency)}",
                                modifier = Modifier.align(Alignment.TopEnd),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Light
                            )
                        }

                        // Comparing with true treats a null data, nested data or flag as false. A
                        // true result also lets the compiler smart-cast data and data.data to
                        // non-null in the admin branch below.
                        if (data?.data?.lastBill?.hasInstallments == true) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 10.dp)
                            ) {
                                StyledText(
                                    text = stringResource(R.string.billing_details_installments),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )

                                Row(
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Non-admins see a masked amount of *** with the currency.
                                    // Both the icon and the masked text open the RATES modal, each
                                    // with its own ripple-free clickable. Admins see the real
                                    // installments balance, which is not tappable.
                                    if (!isAdmin) {
                                        Image(
                                            painterResource(id = R.drawable.ic_installments_user),
                                            contentDescription = "Rates image",
                                            modifier = Modifier
                                                .width(18.dp)
                                                .height(14.dp)
                                                .padding(end = 4.dp)
                                                .composed {
                                                    clickable(
                                                        interactionSource = remember { MutableInteractionSource() },
                                                        indication = null
                                                    ) {
                                                        onModalClick?.invoke(ModalFragment.ModalType.RATES)
                                                    }
                                                }
                                        )

                                        StyledText(
                                            text = "*** ${stringResource(R.string.billing_currency)}",
                                            modifier = Modifier.composed {
                                                clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    onModalClick?.invoke(ModalFragment.ModalType.RATES)
                                                }
                                            },
                                            fontSize = 14.sp,
                                            color = Color(0xFFB8B8B8)
                                        )
                                    } else {
                                        // data.data is accessed without ?. here because the
                                        // hasInstallments == true check above already proved both
                                        // non-null. A missing installments balance prints as 0.0.
                                        StyledText(
                                            text = "${(data.data.balanceData?.installmentsBalanceAmount ?: 0.0).formatDecimal()} ${stringResource(R.string.billing_currency)}",
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Light
                                        )
                                    }
                                }
                            }
                        }

                        // A null penalty counts as 0.0, so the row appears only for a strictly
                        // positive value; for example 0.0 hides it and 12.5 shows it.
                        val omyLatePenalty = data?.data?.balanceData?.omyLatePenalty ?: 0.0
                        if (omyLatePenalty > 0.0) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // Only the label and the info icon open OMY_PENALTIES. The
                                // amount sits outside this Row and does not react to taps.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = 10.dp)
                                        .composed {
                                            // This clickable sits on the Row holding the label and
                                            // info icon, so tapping either opens the OMY_PENALTIES
                                            // modal through onModalClick.
                                            clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null
                                            ) {
                                                onModalClick?.invoke(ModalFragment.ModalType.OMY_PENALTIES)
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    StyledText(
                                        text = stringResource(R.string.billing_details_omy),
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Light,
                                        color = colorResource(id = R.color.billing_payment_status)
                                    )

                                    Image(
                                        painterResource(id = R.drawable.ic_info),
                                        contentDescription = "Info Point",
                                        modifier = Modifier
                                            .width(23.dp)
                                            .height(23.dp)
                                            .padding(start = 4.dp, end = 4.dp)
                                    )
                                }

                                // Aligned TopEnd in the outer Box with the same 10 dp bottom
                                // padding as the Row, so the amount lines up with the label on the
                                // opposite side.
                                StyledText(
                                    text = "${omyLatePenalty.formatDecimal()} ${stringResource(R.string.billing_currency)}",
                                    modifier = Modifier
                                        .padding(bottom = 10.dp)
                                        .align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }
                        }

                        // A null last bill amount counts as 0.0. The last-bill row and the status
                        // line below both need a positive amount and must not be in history mode,
                        // so a zero bill or a history view shows neither.
                        val lastBillIssuedAmount = data?.data?.invoiceInfo?.lastBillIssuedAmount ?: 0.0
                        if (lastBillIssuedAmount > 0.0 && !fromHistory) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                StyledText(
                                    text = stringResource(R.string.billing_details_last_bill),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light,
                                    color = colorResource(id = R.color.billing_payment_status)
                                )
                                StyledText(
                                    text = "${lastBillIssuedAmount.formatDecimal()} ${stringResource(R.string.billing_currency)}",
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Light
                                )
                            }

                            // Shows the text half of the getBillingStatus pair right-aligned in
                            // bold under the last bill amount. It is rendered only together with
                            // the last-bill row.
                            Box(modifier = Modifier.fillMaxWidth()) {
                                StyledText(
                                    text = stateData.second,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(bottom = 8.dp),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = colorResource(id = R.color.orange_red)
                                )
                            }
                        }
                    }
                }

                when {
                    // This single-branch when acts as an if. The true comparison makes data
                    // non-null inside the onClick lambda, and data is a val parameter, so the
                    // smart cast holds there. downloadInvoicePath must return the Pair<String,
                    // Boolean> that downloadFile takes.
                    data?.data?.lastBill?.hasConsolidatedInvoice == true -> {
                        ImageWithText(
                            image = R.drawable.ic_download_invoice,
                            text = stringResource(R.string.billing_details_download_invoice),
                            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 16.dp),
                            onClick = { downloadFile?.invoke(data.downloadInvoicePath()) }
                        )
                    }
                }

                when {
                    // Independent of the consolidated invoice check, so both download links can
                    // appear together. This one drops the top padding because it normally follows
                    // the other link or the card.
                    data?.data?.lastBill?.hasDetailedInvoice == true -> {
                        ImageWithText(
                            image = R.drawable.ic_download_detailed_invoice,
                            text = stringResource(R.string.billing_details_download_detailed_invoice),
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
                            onClick = { downloadFile?.invoke(data.downloadDetailedInvoicePath()) }
                        )
                    }
                }

                // Outside history mode, the reminder action calls onRemindClicked, which
                // BillingDetailsView maps to the view model's emitChangeAmountEvent.
                if (!fromHistory) {
                    ImageWithText(
                        image = R.drawable.ic_reminder_duedate,
                        text = stringResource(R.string.billing_details_reminder_duedate),
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
                        onClick = { onRemindClicked?.invoke() }
                    )
                }
            }
        }

        // The payment box is a sibling of the scrolling column, not inside it, so it stays fixed
        // at the bottom while the rows scroll. Leaving it out in history mode is what the
        // conditional bottom link above depends on.
        if (!fromHistory) {
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.card_color))
                    .wrapContentHeight()
                    .constrainAs(paymentSummary)
                    {
                        bottom.linkTo(parent.bottom)
                        horizontalChainWeight = 1f
                    }
                    .padding(20.dp)
            ) {
                val paymentValue = getBillingStatus(data)

                val status = data?.data?.status
                // A non-empty status string decides alone, and the check is case-sensitive. Only
                // when the status is null or empty does the result fall back to whether
                // getBillingStatus reported BillingStatus.PAID.
                val isAdvanceStatus = if (!status.isNullOrEmpty()) {
                    status.contains("achitata")
                } else {
                    paymentValue.first == BillingStatus.PAID
                }

                // Only the label changes between the advance payment text and the plain pay text.
                // The click action is onPayClicked in both cases, which BillingDetailsView maps to
                // emitRefreshEvent.
                val paymentLabel = if (isAdvanceStatus) R.string.billing_home_advance_payment else R.string.billing_pay
                ThrottleButton(
                    buttonLabel = stringResource(paymentLabel),
                    onClick = { onPayClicked?.invoke() },
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.orange_brand_orange))
                )
            }
        }
    }
}

// Romanian short month names for the displayed dates
@SuppressLint("ConstantLocale")
private val dateFormatSymbols = DateFormatSymbols(Locale.getDefault()).apply {
    // Only the short month names are replaced; every other symbol comes from the default locale.
    // That locale is read once, when the file's top-level properties are first initialized, so a
    // later locale change leaves these symbols unchanged, which is what the ConstantLocale
    // suppression covers.
    shortMonths = arrayOf("Ian", "Feb", "Mar", "Apr", "Mai", "Iun", "Iul", "Aug", "Sep", "Oct", "Noi", "Dec")
}

/**
 * MMM in this pattern takes the replaced short month names, so a parsed month of 11 is printed as
 * Noi. These are top-level instances reused on every recomposition rather than created per call.
 */
@SuppressLint("SimpleDateFormat")
private val displayDateFormat = SimpleDateFormat("dd MMM yyyy", dateFormatSymbols)

/**
 * The pattern is fully numeric, so the custom month names do not affect parsing; the quoted T must
 * appear literally. With no time zone in the pattern, the text is read in the formatter's default
 * time zone.
 */
@SuppressLint("SimpleDateFormat")
private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", dateFormatSymbols)
