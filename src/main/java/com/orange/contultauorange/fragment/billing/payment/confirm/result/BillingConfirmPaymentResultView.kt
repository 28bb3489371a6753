/*
 * Renders the outcome screen shown after a billing payment is confirmed, choosing an icon, a title
 * and a subtitle from the view model's confirm result and setup data.
 * BillingConfirmPaymentResultView observes two LiveData streams from
 * BillingConfirmPaymentViewModel and passes their current values to PaymentResultViewContent.
 * PaymentResultViewContent maps the result status to one Triple of content, and for errors it also
 * uses the lowercased server error code. It then lays that content out in a card above a close
 * button, and the button's click calls the view model's notifyKeyboardOpened.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.model.BillingConfirmPaymentModel
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.model.BillingConfirmErrorResponse
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel
import com.orange.contultauorange.util.extensions.parseDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Full-screen host that feeds the view model's LiveData into PaymentResultViewContent and
 * recomposes whenever either stream emits.
 */
@Composable
internal fun BillingConfirmPaymentResultView(viewModel: BillingConfirmPaymentViewModel) {
    // observeAsState yields null until the LiveData holds a value, so the content must accept a
    // null result; a null status falls into the generic error branch.
    val confirmPaymentResult by viewModel.confirmPaymentResultData.observeAsState()
    val confirmPaymentSetup by viewModel.confirmPaymentSetupData.observeAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            // Consumes clicks without showing any indication
            .composed {
                // The no-op handler keeps touches on this full-size backdrop from reaching
                // whatever is drawn beneath it; composed is needed because remember may only run
                // inside a composition.
                clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {},
                )
            }
            .background(colorResource(id = R.color.app_background))
            .padding(8.dp)
    ) {
        // Closing is not handled here: the lambda calls notifyKeyboardOpened on the view model.
        PaymentResultViewContent(
            data = confirmPaymentResult,
            setup = confirmPaymentSetup,
            onCloseClicked = {
                viewModel.notifyKeyboardOpened()
            }
        )
    }
}

/**
 * Stateless, so previews or tests can drive it with plain values. setup is read only in the
 * partial-invoice branch, where it supplies the due date.
 */
@Composable
fun PaymentResultViewContent(
    data: SimpleResource<BillingConfirmPaymentModel>?,
    setup: SimpleResource<BillingConfirmPaymentModel>?,
    onCloseClicked: () -> Unit
) {
    // Each branch builds a Triple that is destructured here. A SUCCESS status always gets the
    // success icon, the success title and a plain subtitle.
    val (icon, title, subtitle) = when (data?.status) {
        SimpleStatus.SUCCESS-> {
            val paymentSuccessSubtitleAnnotatedString = buildAnnotatedString {
                append(stringResource(R.string.billing_confirm_success_subtitle))
            }
            Triple(
                painterResource(id = R.drawable.ic_confirm_payment_success),
                stringResource(R.string.billing_confirm_success_title),
                paymentSuccessSubtitleAnnotatedString
            )
        }
        // Only an MAResponseException carries an error code, so any other throwable, or a null
        // code, leaves error null and reaches the final fallback.
        SimpleStatus.ERROR-> {
            val error = (data.throwable as? MAResponseException)?.error?.errorCode?.lowercase()

            // The code is lowercased before these equality checks, so an enum value matches only
            // if it equals the lowercased code. A partial invoice still shows the success icon,
            // and its subtitle embeds the due date in bold.
            if(error == BillingConfirmErrorResponse.INVOICE_PARTIAL.value){
                val partiallySubtitleSubtitleAnnotatedString = buildAnnotatedString {
                    append(stringResource(R.string.billing_confirm_pending_success_subtitle))
                    // pushStyle returns the stack index that pop(start) unwinds to. The finally
                    // block ends the bold span before the second subtitle text, even if building
                    // the date string throws.
                    val start = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    try {
                        // If parsing or formatting throws, the stack trace is printed and "-" is
                        // shown. When setup data or the due date is missing, date is null and
                        // format throws, so that case also shows "-".
                        val dateStr = try {
                            // The due date is parsed with a year-month-day 'T' hour:minute:second
                            // pattern and reformatted as day.month.year in the device's default
                            // locale.
                            val date = setup?.data?.invoiceDueDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")
                            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                            "-"
                        }
                        // The surrounding spaces separate the bold date from the plain text on
                        // both sides.
                        append(" $dateStr ")
                    }finally {
                        pop(start)
                    }
                    // This text is appended after pop, so it is not bold.
                    append(stringResource(R.string.billing_confirm_pending_success_subtitle2))
                }
                Triple(
                    painterResource(id = R.drawable.ic_confirm_payment_success),
                    stringResource(R.string.billing_confirm_pending_success_title),
                    partiallySubtitleSubtitleAnnotatedString
                )
            }
            else if(error == BillingConfirmErrorResponse.CONFIRM_REQUEST_PENDING.value){
                // A pending confirmation request uses the success icon and title, with a pending
                // subtitle.
                val confirmRequestSubtitleSubtitleAnnotatedString = buildAnnotatedString {
                    append(stringResource(R.string.billing_confirm_pending))
                }
                Triple(
                    painterResource(id = R.drawable.ic_confirm_payment_success),
                    stringResource(R.string.billing_confirm_success_title),
                    confirmRequestSubtitleSubtitleAnnotatedString
                )
            }
            else if(error == BillingConfirmErrorResponse.NOT_ELIGIBLE.value){
                // NOT_ELIGIBLE is the only error code here that uses the failure title together
                // with the error icon.
                val errorAnnotatedString = buildAnnotatedString {
                    append(stringResource(R.string.billing_confirm_fail_subtitle))
                }
                Triple(
                    painterResource(id = R.drawable.ic_confirm_payment_error),
                    stringResource(R.string.billing_confirm_fail_title),
                    errorAnnotatedString
                )
            } else if(error == BillingConfirmErrorResponse.ALL_INVOICE_PAID.value){
                // The all-invoices-paid code also uses the success icon and title.
                val partiallySubtitleSubtitleAnnotatedString = buildAnnotatedString {
                    append(stringResource(R.string.billing_confirm_all_invoice_paid))
                }
                Triple(
                    painterResource(id = R.drawable.ic_confirm_payment_success),
                    stringResource(R.string.billing_confirm_success_title),
                    partiallySubtitleSubtitleAnnotatedString
                )
            }
            else{
                // Any unrecognised or null code gets the error icon and the bad-request subtitle.
                val errorAnnotatedString = buildAnnotatedString {
                    append(stringResource(R.string.billing_delay_fail_bad_request_error))
                }
                Triple(
                    painterResource(id = R.drawable.ic_confirm_payment_error),
                    stringResource(R.string.billing_confirm_success_title),
                    errorAnnotatedString
                )
            }
        }
        else -> {
            // Covers null data and any status other than SUCCESS or ERROR, and shows the same
            // content as the unrecognised-code branch.
            val errorAnnotatedString = buildAnnotatedString {
                append(stringResource(R.string.billing_delay_fail_bad_request_error))
            }
            Triple(
                painterResource(id = R.drawable.ic_confirm_payment_error),
                stringResource(R.string.billing_confirm_success_title),
                errorAnnotatedString
            )
        }
    }

    // Stacks the card and the close button with 20dp between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.card_color),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(20.dp)
        ) {
            // The fixed 84 by 80 dp size keeps the icon area the same whichever drawable is
            // chosen.
            Image(
                painter = icon,
                contentDescription = "icon payment",
                modifier = Modifier.size(width = 84.dp, height = 80.dp)
            )

            Text(
                text = title,
                modifier = Modifier.padding(top = 36.dp),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )

            // The subtitle is an AnnotatedString so the partial-invoice branch can bold the date;
            // centering comes from a copy of the ambient text style.
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                color = colorResource(id = R.color.billing_result_subtitle),
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.SansSerif,
                style = LocalTextStyle.current.copy(textAlign = TextAlign.Center)
            )
        }

        // The click is forwarded unchanged to onCloseClicked.
        Button(
            onClick = {
                onCloseClicked()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.orange_brand_orange)
            ),
            content = ComposableSingletonsBillingConfirmPaymentResultViewKt.closeButtonContent
        )
    }
}
