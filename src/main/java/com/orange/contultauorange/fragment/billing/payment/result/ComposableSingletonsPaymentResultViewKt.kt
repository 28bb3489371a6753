package com.orange.contultauorange.fragment.billing.payment.result

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * A single shared lambda, so every composition reuses one instance.
 */
object ComposableSingletonsPaymentResultViewKt {
    // Content of the close button on the payment result screen
    val `buttonContent`: @Composable RowScope.() -> Unit =
        { PaymentResultButtonContent() }
}
