/*
 * Renders the close button's label as bold white text at 17sp inside the button's row; the
 * singleton lambda in ComposableSingletonsPaymentResultViewKt calls it as that button's content.
 */
package com.orange.contultauorange.fragment.billing.payment.result

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R

@Composable
internal fun RowScope.PaymentResultButtonContent() {
    val s = stringResource(R.string.billing_result_close)
    val `modifier`: Modifier = Modifier
    val size = 17.sp
    // The positional arguments fill text, modifier, color, fontSize and then a null fontStyle;
    // only fontWeight is passed by name.
    Text(
        s, modifier, colorResource(android.R.color.white), size, null, fontWeight = FontWeight.Bold
    )
}
