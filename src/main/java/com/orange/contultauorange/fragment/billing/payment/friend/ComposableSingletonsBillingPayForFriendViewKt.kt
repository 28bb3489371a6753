/*
 * Holds one reusable composable that draws the recharge_icn_contacts drawable as an Image with an
 * empty content description.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.orange.contultauorange.R

@Suppress("ktlint")
object ComposableSingletonsBillingPayForFriendViewKt {
    val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.recharge_icn_contacts),
            contentDescription = ""
        )
    }
}
