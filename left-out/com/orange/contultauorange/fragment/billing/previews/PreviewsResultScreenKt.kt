/*
 * Renders PaymentResultView in Compose previews, one function per fixed set of arguments, so each
 * visual state can be inspected without running a payment. Every preview passes a
 * PaymentResultCardKeyInfoModel that sets only a payment status, null as the second argument,
 * false as the fifth and sixth, and two empty lambdas, so no interaction does anything. The
 * previews vary the status (SUCCESS, FAIL, IN_PROCESS), the fourth boolean, and the third
 * argument, which is either null or a MutableState holding null or a SimpleStatus.
 */
package com.orange.contultauorange.fragment.billing.previews

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultView
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import com.orange.contultauorange.payment.PaymentResultInfo

@Composable
@Preview
fun CardPaymentSuccess() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        null,
        false,
        false,
        false,
        { },
        { }
    )
}

@Composable
@Preview
fun CardPaymentSuccessSaveCard() {
    // Same as CardPaymentSuccess except that the fourth argument is true.
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        null,
        true,
        false,
        false,
        { },
        { }
    )
}

/**
 * This preview and the next keep the fourth argument true and change only the status, to FAIL and
 * then IN_PROCESS.
 */
@Composable
@Preview
fun CardPaymentError() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.FAIL),
        null,
        null,
        true,
        false,
        false,
        { },
        { }
    )
}

@Composable
@Preview
fun CardPaymentProcess() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.IN_PROCESS),
        null,
        null,
        true,
        false,
        false,
        { },
        { }
    )
}

/**
 * The lint suppression allows mutableStateOf to be called outside remember, so each composition
 * builds a new state with the same starting value.
 */
@Composable
@Preview
@SuppressLint("UnrememberedMutableState")
fun CardPaymentSaveCard() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        mutableStateOf(null),
        false,
        false,
        false,
        { },
        { }
    )
}

/**
 * This preview and the next two keep the status at SUCCESS and change only the SimpleStatus in the
 * third argument: LOADING, SUCCESS, then ERROR.
 */
@Composable
@Preview
@SuppressLint("UnrememberedMutableState")
fun CardPaymentSaveCardLoading() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        mutableStateOf(SimpleStatus.LOADING),
        false,
        false,
        false,
        { },
        { }
    )
}

@Composable
@Preview
@SuppressLint("UnrememberedMutableState")
fun CardPaymentSaveCardSuccess() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        mutableStateOf(SimpleStatus.SUCCESS),
        false,
        false,
        false,
        { },
        { }
    )
}

@Composable
@Preview
@SuppressLint("UnrememberedMutableState")
fun CardPaymentSaveCardError() {
    PaymentResultView(
        PaymentResultCardKeyInfoModel(paymentStatus = PaymentResultInfo.SUCCESS),
        null,
        mutableStateOf(SimpleStatus.ERROR),
        false,
        false,
        false,
        { },
        { }
    )
}
