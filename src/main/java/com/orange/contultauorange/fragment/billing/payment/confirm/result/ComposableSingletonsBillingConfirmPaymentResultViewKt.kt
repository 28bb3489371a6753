/*
 * Holds one composable lambda, stored once as an object property, that draws the payment result
 * close button's label as a localized string in bold white 17sp text; its RowScope receiver lets
 * it be passed as a button's row content.
 */
package com.orange.contultauorange.fragment.billing.payment.confirm.result

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R

/**
 * Being an object, the lambda is built once and reused on every recomposition instead of being
 * recreated.
 */
object ComposableSingletonsBillingConfirmPaymentResultViewKt {

    // Label shown inside the close button of the payment result screen
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.billing_result_close),
            modifier = Modifier,
            color = colorResource(android.R.color.white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
