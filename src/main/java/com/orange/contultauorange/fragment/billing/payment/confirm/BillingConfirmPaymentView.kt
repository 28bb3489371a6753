/*
 * Shows the payment confirmation screen driven by the view model's LiveData: setup data, result
 * data, two input error flags and billing info are observed as Compose state. While the setup
 * status is SUCCESS it shows the user info, an optional pending-request warning with the invoice
 * due date, and a card holding a native amount input field. A bottom LoadingButton sends the typed
 * amount to confirmPayment. The typed text lives in local remembered state; each edit goes to
 * validateAmount and clears the exceeds flag, so whether the button is enabled depends on the view
 * model updating those flags. A centred progress view covers the screen while setup is loading.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm

import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.UserInfoView
import com.orange.contultauorange.fragment.billing.model.BillingConfirmWarning
import com.orange.contultauorange.fragment.billing.payment.card.BillingInputField
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.parseDate
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.ProgressView
import com.orange.contultauorange.view.compose.StyledText
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Recomposes whenever any observed LiveData emits or textValue changes. The input field and the
 * button read the same flags, so the error message shown and the button's enabled state always
 * agree.
 */
@Composable
fun BillingConfirmPaymentView(viewModel: BillingConfirmPaymentViewModel) {
    val confirmPaymentSetupData by viewModel.confirmPaymentSetupData.observeAsState()
    val confirmPaymentResultData by viewModel.confirmPaymentResultData.observeAsState()
    val showInputErrorExceeds by viewModel.showInputErrorExceeds.observeAsState()
    // The too-low error flag is taken from inputValid. When true it shows the too-low message,
    // unless the exceeds flag is also true.
    val showInputErrorTooLow by viewModel.inputValid.observeAsState()

    val billingInfo by viewModel.billingInfo.observeAsState()

    // Holds the raw typed amount, the only source of the value passed to confirmPayment. It is
    // kept by remember, so it survives recomposition but not the recreation of the composition.
    var textValue by remember { mutableStateOf("") }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // The full-screen background click uses its own interaction source and a null
                    // indication, so tapping empty space shows no ripple and only tells the view
                    // model that the keyboard should close.
                    viewModel.notifyKeyboardClosed()
                }
                .background(colorResource(id = R.color.app_background))
    ) {
        Column {
            // Nothing in this column is shown until setup succeeds, so an error or loading status
            // leaves only the background and, for loading, the progress view.
            if (confirmPaymentSetupData?.status == SimpleStatus.SUCCESS) {
                // Skipped entirely while billingInfo is null; otherwise its first three components
                // go to UserInfoView in order.
                billingInfo?.let { info ->
                    UserInfoView(
                        info.first,
                        info.second,
                        info.third,
                        Modifier.padding(8.dp),
                    )
                }

                val warning = confirmPaymentSetupData?.data?.warning

                // Only this one warning value produces a banner; any other warning, or none, shows
                // nothing here.
                if (warning == BillingConfirmWarning.POSTPONE_REQUEST_PENDING_NON_CC) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                                .background(
                                    colorResource(id = R.color.card_color),
                                    shape = RoundedCornerShape(8.dp)
                                )
                    ) {
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val text =
                                buildAnnotatedString {
                                    append(stringResource(id = R.string.billing_confirm_existing_subtitle))

                                    // pushStyle returns the stack index that pop needs. Popping it
                                    // in finally keeps the style stack balanced even if building
                                    // the date text throws, so only the date is bold.
                                    val boldStart = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                                    try {
                                        val invoiceDate =
                                            try {
                                                // Reads the due date with the
                                                // "yyyy-MM-dd'T'HH:mm:ss" pattern and rewrites it as
                                                // day.month.year in the device locale. Any exception
                                                // from parsing or formatting is printed and replaced
                                                // by "-", so the banner still renders.
                                                SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(confirmPaymentSetupData?.data?.invoiceDueDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"))
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                "-"
                                            }

                                        // The surrounding spaces sit inside the bold span and keep
                                        // the date apart from the subtitle text.
                                        append(" $invoiceDate ")
                                    } finally {
                                        pop(boldStart)
                                    }
                                }

                            // Decorative icon with an empty content description, sized 18dp next
                            // to the warning text.
                            Image(
                                painter = painterResource(id = R.drawable.ic_confirm_payment_warning),
                                contentDescription = "",
                                modifier =
                                    Modifier
                                        .size(18.dp)
                            )

                            Text(
                                text = text,
                                modifier = Modifier.padding(start = 16.dp),
                                color = colorResource(id = R.color.black),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.SansSerif
                            )
                        }
                    }
                }

                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .background(
                                colorResource(id = R.color.card_color),
                                shape = RoundedCornerShape(8.dp)
                            )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                    ) {
                        StyledText(
                            text = stringResource(id = R.string.billing_confirm_title),
                            modifier = Modifier.padding(top = 5.dp),
                            color = colorResource(R.color.billing_payment_title)
                        )

                        StyledText(
                            text = stringResource(id = R.string.billing_confirm_subtitle),
                            modifier = Modifier.padding(top = 12.dp),
                            fontWeight = FontWeight.Normal
                        )

                        StyledText(
                            text = stringResource(id = R.string.billing_confirm_payment_value),
                            modifier = Modifier.padding(top = 30.dp)
                        )

                        val hint = stringResource(id = R.string.billing_confirm_hint)

                        // The factory runs once, when the native field is created, so setText
                        // seeds it from textValue only at that point. Later text arrives through
                        // textChanged rather than from Compose.
                        AndroidView(
                            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                            factory = { context ->
                                BillingInputField(context).apply {
                                    // Order matters here. The text is stored first so the button
                                    // sees it, then validated. The exceeds flag is then written as
                                    // false, which makes it non-null; the button requires it to
                                    // equal false exactly.
                                    textChanged = {
                                        textValue = it
                                        viewModel.validateAmount(it)
                                        viewModel.showInputErrorExceeds.value = false
                                    }
                                    setText(textValue)
                                    setHint(hint)
                                    setTextSize(14f)
                                    hideClearButton()
                                    setClearButtonMarginTop(2.dpToPx())
                                    // Focus is requested only on creation, not on every update.
                                    requestInputFocus()
                                    setFontFamily(Typeface.create("sans-serif", Typeface.NORMAL))
                                }
                            },
                            update = { view ->
                                view.showError(
                                    isError = showInputErrorExceeds == true || showInputErrorTooLow == true,
                                    message =
                                        if (showInputErrorExceeds == true) {
                                            // When both flags are true, the exceeds message wins.
                                            // The too-low string is still passed while neither
                                            // flag is set, but isError is then false.
                                            view.resources.getString(R.string.billing_confirm_warning)
                                        } else {
                                            view.resources.getString(R.string.billing_confirm_warning_too_low)
                                        }
                                )
                            }
                        )
                    }
                }
            }
        }

        // Declared after the column inside the same Box, so the button bar is drawn on top of the
        // content and pinned to the bottom edge.
        if (confirmPaymentSetupData?.status == SimpleStatus.SUCCESS) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .background(colorResource(id = R.color.card_color))
                        .padding(20.dp)
            ) {
                val text = stringResource(id = R.string.billing_confirm_title)
                LoadingButton(
                    buttonLabel = text,
                    loading = (confirmPaymentResultData?.status == SimpleStatus.LOADING),
                    enabled = textValue.isNotEmpty() && showInputErrorExceeds == false && showInputErrorTooLow == false,
                    onClick = {
                        viewModel.confirmPayment(textValue.toDouble())
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                )
            }
        }

        // Last child of the Box, so it draws above everything, centred. It tracks only the setup
        // status, not the confirm result, which has its own spinner in the button.
        ProgressView(
            status = confirmPaymentSetupData?.status == SimpleStatus.LOADING,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
