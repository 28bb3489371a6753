/*
 * Renders a screen where the user types a one-time code and submits it along with the current
 * customer id to look up a balance. The code text lives in local composition state, while the
 * customer id, the balance-check result and the resend countdown come from the view model. Both
 * the keyboard Done action and the bottom button call fetchBalance with the code, but only once it
 * has at least six characters. A resend link calls requestOtp, and it appears only after the
 * countdown reaches zero. The error message under the field is chosen from the status carried by a
 * failed balance check.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.StyledTextField
import com.orange.contultauorange.view.compose.onClickThrottle

/**
 * The layout is a full-screen Box that holds a scrolling card with the form, plus a button box
 * pinned to the bottom edge.
 */
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun BillingPayForFriendOtpView(viewModel: BillingPayForFriendViewModel) {
    // This state is read only to fill the info text, while the fetch and resend calls read
    // viewModel.customerId.value directly at the moment of the tap.
    val selectedNumber by viewModel.customerId.collectAsState()
    // The observed value is null until the LiveData first emits, so the safe calls below treat
    // that case as neither loading nor error.
    val checkBalance = viewModel.checkBalance.observeAsState()

    // The countdown is also null before its first emission, which affects both showResend and the
    // cooldown label.
    val countDown = viewModel.countdownSeconds.observeAsState()

    // Remembered so that the same requester stays attached to the code field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Box(
        Modifier
            .fillMaxSize()
            // tapping outside the fields clears the focus, without a ripple
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { focusManager.clearFocus(true) }
            }
            .background(color = colorResource(id = R.color.app_background))
    ) {

        // The code text is held here rather than in the view model, and it is what the field, both
        // submit paths and the button's enabled check all read.
        var otpTextState by remember {
            mutableStateOf(
                ""
            )
        }

        Column(
            Modifier
                .padding(8.dp)
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp)

        ) {

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.card_color),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(20.dp)
            ) {

                // These five references are chained top to bottom, each constraining its top to
                // the bottom of the one before it.
                val (
                    title,
                    info,
                    otpTitle,
                    otpField,
                    resendLayout
                ) = createRefs()



                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_info_title),
                    modifier = Modifier
                        .constrainAs(title) {
                            top.linkTo(parent.top, margin = 5.dp)
                        },
                    color = colorResource(id = R.color.billing_payment_status),

                    )

                val checkBalanceText: String
                // The error status is compared as a string, so only an MAResponseException whose
                // status is exactly "403" gets the second message. Any other throwable, a
                // different status or a null error all fall through to the generic message.
                if ((checkBalance.value?.throwable as? MAResponseException)?.error?.status == "403") {
                    checkBalanceText = stringResource(id = R.string.billing_pay_for_friend_otp_error2)

                } else {
                    checkBalanceText = stringResource(id = R.string.billing_pay_for_friend_otp_error)
                }

                // The derived state re-evaluates when countDown changes, because its State is read
                // inside the lambda. It is true only at exactly 0L, so a null countdown before the
                // first emission still shows the cooldown label.
                val showResend by remember { derivedStateOf { countDown.value == 0L } }

                BillingInfoView(
                    false,
                    stringResource(
                        id = R.string.billing_pay_for_friend_otp_info,
                        selectedNumber
                    ),
                    Modifier
                        .constrainAs(info) {
                            top.linkTo(title.bottom, margin = 20.dp)
                        }
                )

                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_otp_title),
                    modifier = Modifier
                        .constrainAs(otpTitle) {
                            top.linkTo(info.bottom, margin = 20.dp)
                        }
                )

                StyledTextField(
                    value = otpTextState,
                    modifier = Modifier
                        .constrainAs(otpField) {
                            top.linkTo(otpTitle.bottom, margin = 0.dp)
                        }
                        .focusRequester(focusRequester),
                    onValueChange = {
                        if(viewModel.isAlphanumericValid(it) && it.length < 20) {
                            // The edit is accepted only if isAlphanumericValid passes and the text
                            // is under 20 characters, which caps the code at 19. A rejected
                            // keystroke leaves the previous text unchanged, so the field simply
                            // does not update.
                            otpTextState = it
                        }
                    },
                    placeholderText = stringResource(id = R.string.billing_pay_for_friend_otp_hint),
                    isError = checkBalance.value?.status == SimpleStatus.ERROR,
                    errorText = checkBalanceText,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Text
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (otpTextState.length >= 6) {
                                // This uses the same six-character threshold that enables the
                                // bottom button. Pressing Done with a shorter code does nothing,
                                // and the keyboard stays open.
                                viewModel.fetchBalance(
                                    msisdn = viewModel.customerId.value,
                                    otp = otpTextState
                                )
                                // Focus is cleared only after the fetch has been started, which
                                // dismisses the keyboard once a valid code has been submitted.
                                focusManager.clearFocus()
                            }


                        }
                    )
                )

                Row(
                    modifier = Modifier
                        .constrainAs(resendLayout) {
                            top.linkTo(otpField.bottom, margin = 8.dp)
                        },
                    horizontalArrangement = Arrangement.Center
                ) {

                    StyledText(
                        text = stringResource(id = R.string.billing_pay_for_friend_otp_resend),
                        modifier = Modifier.padding(
                            end = 2.dp
                        ),
                        fontSize = 13.sp
                    )
                    // When showResend is true, the tappable link is shown. Otherwise a grey label
                    // shows the seconds remaining.
                    if(showResend) {
                        StyledText(
                            text = stringResource(id = R.string.billing_pay_for_friend_otp_resend_button),
                            modifier = Modifier.onClickThrottle {
                                // Sends the request for the customer id as it is at tap time, not
                                // the value captured in selectedNumber.
                                viewModel.requestOtp(msisdn = viewModel.customerId.value)
                            },
                            fontSize = 13.sp,
                            color = colorResource(id = R.color.orange_brand_orange)
                        )
                    } else {
                        // A null countdown is formatted as 0. For example, if the view model emits
                        // 30, the label shows 30 until the next emission.
                        StyledText(
                            text = stringResource(
                                id = R.string.billing_pay_for_friend_otp_resend_cooldown,
                                countDown.value ?: 0L
                            ),
                            fontSize = 13.sp,
                            color = colorResource(id = R.color.orange_grey)
                        )
                    }
                }
            }


        }

        // This box is declared after the Column, so it is drawn above it at the bottom of the
        // outer Box. It can cover the end of the scrolled content.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    color = colorResource(id = R.color.card_color),
                )
                .padding(20.dp)
        ) {
            // The spinner shows only while the check status is LOADING. The button is enabled from
            // six characters up, matching the Done action. On click it force-clears focus and then
            // fetches with the current code.
            LoadingButton(
                buttonLabel = stringResource(id = R.string.billing_pay_for_friend_otp_find_sum),
                loading = checkBalance.value?.status == SimpleStatus.LOADING,
                enabled = otpTextState.length >= 6,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = {
                    focusManager.clearFocus(true)
                    viewModel.fetchBalance(
                        msisdn = viewModel.customerId.value,
                        otp = otpTextState
                    )
                }
            )
        }
    }
}
