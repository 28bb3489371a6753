/*
 * Holds one shared composable lambda that fills a Row scope with the billing result close string,
 * drawn as bold 17sp white text.
 */
package com.orange.contultauorange.fragment.billing.payment.delay.result

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R

object ComposableSingletonsBillingDelayPaymentResultView {
  /**
   * Kept as a property, so every caller reuses the same lambda, and its RowScope receiver
   * restricts it to Row-like content.
   */
  val contentLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.billing_result_close),
      modifier = Modifier,
      fontWeight = FontWeight.Bold,
      fontSize = 17.sp,
      color = colorResource(android.R.color.white))
  }
}
