/*
 * Shows the result screen of a delay-payment request, built from the view model's result LiveData.
 * BillingDelayPaymentResultView observes that LiveData and draws a full-screen background that
 * absorbs clicks. It passes the current resource and a close callback to PaymentResultViewContent.
 * That function picks an icon, a title and a body text from the resource status and, on error,
 * from the lowercased server error code. It then lays them out in a card above a full-width button
 * that calls back into the view model.
 */
package com.orange.contultauorange.fragment.billing.payment.delay.result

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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.model.BillingDelayErrorResponse
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel
import com.orange.contultauorange.util.extensions.parseDate
import app.billing.model.BillingDelayPaymentModel
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun BillingDelayPaymentResultView(viewModel: BillingDelayPaymentViewModel) {
    // observeAsState starts as null until the LiveData has a value, and each later emission
    // recomposes this screen with the new resource.
    val resource = viewModel.delayPaymentResultData.observeAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            // swallows clicks so they don't reach the content below, without a ripple
            .composed {
                // remember needs a composition context, which composed supplies, so the
                // interaction source survives recompositions of the modifier.
                clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
            }
            .background(colorResource(id = R.color.app_background))
            .padding(8.dp),
    ) {
        // The close button does nothing itself; it only forwards to navigateToResult, so
        // navigation after the result is decided by the view model.
        PaymentResultViewContent(
            resource = resource.value,
            onCloseClicked = { viewModel.navigateToResult() }
        )
    }
}

@Composable
fun PaymentResultViewContent(resource: SimpleResource<BillingDelayPaymentModel>?, onCloseClicked: () -> Unit) {
    // Each branch builds a Triple in a fixed order: the icon painter, the title string and the
    // annotated body. The Image and the two Text calls below read first, second and third, so
    // every branch must keep this order.
    val data = when (resource?.status) {
        SimpleStatus.SUCCESS -> Triple(
            painterResource(id = R.drawable.ic_delay_payment_success),
            stringResource(id = R.string.billing_delay_success_title),
            buildAnnotatedString {
                append(stringResource(id = R.string.billing_delay_success_subtitle))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // The server date text is parsed with the ISO-like pattern and reformatted as
                    // day.month.year with the time dropped. Any exception thrown while parsing or
                    // formatting is logged, and "-" is shown after the subtitle instead.
                    val date = try {
                        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                            .format(resource.data?.maxDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "-"
                    }
                    // The leading space separates the bold date from the plain subtitle appended
                    // just before it.
                    append(" $date")
                }
            },
        )
        SimpleStatus.ERROR -> {
            // The code is lowercased before comparison, so a branch matches only when its .value
            // equals the lowercased code. If the throwable is not an MAResponseException, or has
            // no error code, the result is null and falls to the else branch.
            when ((resource.throwable as? MAResponseException)?.error?.errorCode?.lowercase()) {
                // Both "all invoices paid" codes reuse the success icon, but with a different
                // title and body from a real success.
                BillingDelayErrorResponse.ALL_INVOICE_PAID.value,
                BillingDelayErrorResponse.ALL_INVOICE_PAID2.value ->
                    Triple(
                        painterResource(id = R.drawable.ic_delay_payment_success),
                        stringResource(id = R.string.billing_delay_success_title2),
                        buildAnnotatedString {
                            append(stringResource(id = R.string.billing_delay_all_invoice_paid))
                        },
                    )

                // These five codes share one generic failure icon and text.
                BillingDelayErrorResponse.ERROR.value,
                BillingDelayErrorResponse.NSD_BEFORE_TODAY_A.value,
                BillingDelayErrorResponse.NOT_ELIGIBLE_ERROR.value,
                BillingDelayErrorResponse.ELIGIBLE_BUT_NO_AVAILABLE_DATA_ERROR.value,
                BillingDelayErrorResponse.ERROR_MESSAGE_RECONNECT.value ->
                    Triple(
                        painterResource(id = R.drawable.ic_delay_payment_error),
                        stringResource(id = R.string.billing_delay_fail_title),
                        buildAnnotatedString {
                            append(stringResource(id = R.string.billing_delay_fail_subtitle))
                        },
                    )

                // A postponement that is already registered or already exists is shown with the
                // success icon and its own "existing" texts rather than as a failure.
                BillingDelayErrorResponse.POSTPONE_ALREADY_REGISTERED.value,
                BillingDelayErrorResponse.POSTPONE_ALREADY_EXISTS.value,
                BillingDelayErrorResponse.SHOW_CALENDAR_POSTPONE_ALREADY_REGISTERED.value,
                BillingDelayErrorResponse.SHOW_CALENDAR_POSTPONE_ALREADY_EXISTS.value ->
                    Triple(
                        painterResource(id = R.drawable.ic_delay_payment_success),
                        stringResource(id = R.string.billing_delay_existing_title),
                        buildAnnotatedString {
                            append(stringResource(id = R.string.billing_delay_existing_subtitle))
                        },
                    )

                else -> Triple(
                    painterResource(id = R.drawable.ic_delay_payment_error),
                    stringResource(id = R.string.billing_delay_fail_bad_request_title),
                    buildAnnotatedString {
                        // Unrecognised error codes get the bad-request texts, the same as the
                        // outer fallback.
                        append(stringResource(id = R.string.billing_delay_fail_bad_request_error))
                    },
                )
            }
        }
        else -> Triple(
            painterResource(id = R.drawable.ic_delay_payment_error),
            stringResource(id = R.string.billing_delay_fail_bad_request_title),
            buildAnnotatedString {
                append(stringResource(id = R.string.billing_delay_fail_bad_request_error))
            },
        )
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.card_color),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is drawn at 84 by 80 dp.
            Image(
                painter = data.first,
                contentDescription = "icon payment",
                modifier = Modifier.size(84.dp, 80.dp),
            )
            Text(
                text = data.second,
                modifier = Modifier.padding(top = 36.dp),
                fontSize = 17.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Bold,
            )
            // Center alignment is applied by copying the current text style, which keeps the body
            // text centred when it wraps.
            Text(
                text = data.third,
                modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                color = colorResource(id = R.color.billing_result_subtitle),
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Light,
                style = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
            )
        }
        // The padding comes after fillMaxWidth, so the button is inset 20 dp inside the full width
        // rather than touching the edges.
        Button(
            onClick = onCloseClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.orange_brand_orange)),
        ) {
            // uppercase() without an argument uses the root locale, not the device locale, to
            // convert the label.
            Text(text = stringResource(id = R.string.back_to_delay).uppercase(), color = colorResource(id = R.color.on_orange_brand_orange))
        }
    }
}
