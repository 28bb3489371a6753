/*
 * Builds the payment result screen in Jetpack Compose. PaymentResultView reads the current card
 * key info and payment request from the view model's billing use case and observes the save-card
 * status. It passes them to PaymentResultViewContent, which picks an icon, title and HTML
 * description from the payment result and shows a close button. For payments that did not fail,
 * and where no card was saved or reused, it also adds a save-card panel that switches between
 * prompt, progress, success and error-with-retry views according to that status. Save and retry
 * both call viewModel.saveCard, and close calls emitBackEvent.
 */
package com.orange.contultauorange.fragment.billing.payment.result

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.view.compose.HtmlText
import com.orange.contultauorange.view.compose.StyledText

@Composable
fun PaymentResultView(viewModel: PaymentResultViewModel,
                      newSavedCard: Boolean,
                      existingCard: Boolean,
                      friendPay: Boolean) {
    // Both subjects are read once through .value each time this function runs, unlike
    // saveCardStatus, which is turned into a Compose State with observeAsState.
    val resultData = viewModel.billingUseCase.cardKeyInfoSubject.value
    val paymentRequestData = viewModel.billingUseCase.paymentRequestSubject.value
    // The State holds null until the LiveData emits, and PaymentResultViewContent treats null as
    // "not yet saved" and shows the save prompt.
    val saveCardStatus = viewModel.saveCardStatus.observeAsState()
    // When there is no card key info, nothing at all is drawn: there is no placeholder or loading
    // view.
    if (resultData != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                // Click handler without ripple indication
                .composed {
                    // The empty onClick makes the full-size box consume taps, so they are handled
                    // here and do not reach content underneath. The remembered interaction source
                    // keeps the same instance across recompositions.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                }
                .background(colorResource(id = R.color.app_background))
                .padding(8.dp)
        ) {
            // The State object itself is passed rather than its value, so the status is read
            // inside the content composable.
            PaymentResultViewContent(resultData, paymentRequestData, saveCardStatus,newSavedCard,existingCard,
                friendPay,
                onSaveCardClicked = {
                    viewModel.saveCard()
                }, onCloseClicked = {
                    viewModel.emitBackEvent()
                }
            )
        }
    }
}

/**
 * Defaults make the three flags false, which leads to the generic success text and allows the
 * save-card panel.
 */
@Composable
fun PaymentResultViewContent(
    resultData: PaymentResultCardKeyInfoModel,
    paymentData: BillingPaymentRequestModel?,
    progressVisible: State<SimpleStatus?>?,
    savedCard: Boolean = false,
    existingCard: Boolean = false,
    friendPay: Boolean = false,
    onSaveCardClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Each branch builds a Triple of icon, title and description. For example, SUCCESS with
    // friendPay true and paymentData present gives the pay-for-friend text. If paymentData is
    // null, the friend branch is skipped and the savedCard check decides.
    val statusData = when (resultData.paymentKeySuccess) {
        PaymentResultInfo.SUCCESS -> Triple(
            painterResource(R.drawable.ic_card_payment_success),
            stringResource(id = R.string.billing_result_success_title),
            if (friendPay && paymentData != null) {
                // A null amount or msisdn is formatted as an empty string, so the message still
                // renders with that part blank.
                stringResource(id = R.string.billing_result_pay_for_friend, paymentData.paymentAmount ?: "", paymentData.msisdn ?: "")
            } else if (savedCard && !existingCard) {
                stringResource(id = R.string.billing_result_saved_card_success)
            } else stringResource(id = R.string.billing_result_success)
        )

        PaymentResultInfo.FAIL -> Triple(
            painterResource(R.drawable.ic_card_payment_error),
            stringResource(id = R.string.billing_result_fail_title),
            stringResource(id = R.string.billing_result_fail_description)
        )

        // IN_PROCESS reuses the success icon and the same description chain as SUCCESS; only the
        // title differs.
        PaymentResultInfo.IN_PROCESS -> Triple(
            painterResource(R.drawable.ic_card_payment_success),
            stringResource(id = R.string.billing_result_process_title),
            if (friendPay && paymentData != null) {
                stringResource(id = R.string.billing_result_pay_for_friend, paymentData.paymentAmount ?: "", paymentData.msisdn ?: "")
            } else if (savedCard && !existingCard) {
                stringResource(id = R.string.billing_result_saved_card_success)
            } else stringResource(id = R.string.billing_result_success)
        )

        else -> {
            // Any other result value yields null, and the let below then draws nothing.
            null
        }
    }
    statusData?.let {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.card_color),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a fixed 86 by 123 dp size, whatever the drawable's own size.
                Image(
                    painter = statusData.first,
                    contentDescription = "icon payment",
                    modifier = Modifier.size(86.dp, 123.dp)
                )
                StyledText(
                    text = statusData.second,
                    modifier = Modifier.padding(top = 20.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                // The description goes through HtmlText, so markup in the chosen string, including
                // the formatted friend-payment text, is rendered rather than shown literally.
                HtmlText(
                    html = statusData.third,
                    modifier = Modifier.padding(top = 13.dp),
                    textColor = colorResource(id = R.color.billing_result_subtitle),
                    gravity = Gravity.CENTER
                )
                // The button uses the same label and callback for every result status.
                Button(
                    onClick = onCloseClicked::invoke,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.orange_brand_orange)),
                    content = {
                        Text(text = stringResource(id = R.string.billing_result_process_button), color = Color.White)
                    }
                )
            }
            // The save-card panel appears for SUCCESS and IN_PROCESS only when neither savedCard
            // nor existingCard is set. For example, savedCard false and existingCard false with
            // IN_PROCESS shows it, while FAIL never does.
            if (!savedCard && resultData.paymentKeySuccess != PaymentResultInfo.FAIL && !existingCard) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colorResource(id = R.color.card_color),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(20.dp)
                ) {
                    // A null State and a null value both fall into the null branch and show the
                    // save prompt.
                    when (progressVisible?.value) {
                        null -> {
                            SaveCardView(onSaveCardClicked)
                        }

                        SimpleStatus.SUCCESS -> {
                            SavedCardSuccessView()
                        }

                        SimpleStatus.ERROR -> {
                            // Retry is wired to the same save callback, so a retry simply asks the
                            // view model to save again.
                            SavedCardErrorView(onSaveCardClicked)
                        }

                        SimpleStatus.LOADING -> {
                            // While loading, the view offers no clickable text, so no second save
                            // can start from this panel.
                            SavedCardProgressView()
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SaveCardView(onSaveCardClicked: () -> Unit) {
    // The title stretches between the parent start and the save link's start through
    // fillToConstraints, so long text wraps instead of running under the link.
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (saveCardTitle, saveCardId) = createRefs()
        StyledText(
            text = stringResource(id = R.string.billing_result_save_card),
            fontSize = 13.sp,
            modifier = Modifier.constrainAs(saveCardTitle) {
                start.linkTo(parent.start)
                end.linkTo(saveCardId.start)
                width = Dimension.fillToConstraints
            },
            style = LocalTextStyle.current.copy(textAlign = TextAlign.Start))
        // Only this text is clickable, not the whole row, and it is pinned to the parent end.
        StyledText(
            text = stringResource(id = R.string.billing_result_save),
            color = colorResource(id = R.color.orange_brand_orange),
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .constrainAs(saveCardId) {
                    end.linkTo(parent.end)
                }
                .clickable(onClick = { onSaveCardClicked.invoke() })
        )
    }
}

@Composable
fun SavedCardErrorView(onRetryClicked: () -> Unit) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The icon, message and retry link are each linked to top and bottom, which centres all
        // three vertically in the row.
        val (errorIcon, errorText, errorRetry) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.ic_saved_card_error), contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .constrainAs(errorIcon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )
        StyledText(
            text = stringResource(id = R.string.billing_result_save_card_error),
            modifier = Modifier.constrainAs(errorText) {
                // The message starts 20 dp after the icon and fills the space up to the retry
                // link, so it wraps rather than overlapping the link.
                start.linkTo(errorIcon.end, 20.dp)
                end.linkTo(errorRetry.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            style = LocalTextStyle.current.copy(textAlign = TextAlign.Start)
        )
        StyledText(
            text = stringResource(id = R.string.billing_result_save_card_retry),
            color = colorResource(id = R.color.orange_brand_orange),
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .constrainAs(errorRetry) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(onClick = { onRetryClicked.invoke() })
        )
    }
}

@Composable
fun SavedCardProgressView() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 20 by 20 dp Column limits the size of the progress indicator, which would otherwise
        // take its default size.
        Column(
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
        ) {
            CircularProgressIndicator(
                color = colorResource(id = R.color.orange_brand_orange),
                strokeWidth = 2.dp
            )
        }
        // The 20 dp start padding matches the gap used after the icon in the error and success
        // rows.
        StyledText(
            text = stringResource(id = R.string.billing_result_save_card_process),
            modifier = Modifier.padding(start = 20.dp)
        )
    }
}

@Composable
fun SavedCardSuccessView() {
    // Unlike the error view, this row gives the success icon no fixed size, so it is drawn at the
    // drawable's own size.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_saved_card_success),
            contentDescription = "",
        )
        StyledText(
            text = stringResource(id = R.string.billing_result_save_card_success),
            modifier = Modifier.padding(start = 20.dp)
        )
    }
}
