package com.orange.contultauorange.fragment.billing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.billing.model.BillingResponseModel
import com.orange.contultauorange.R
import com.orange.contultauorange.view.compose.StyledText

/**
 * The phone number the bill belongs to, right-aligned; showDetails adds its label above it.
 * Nothing is drawn without a number.
 */
@Composable
fun CustomerDetailsField(
    data: BillingResponseModel?,
    modifier: Modifier = Modifier,
    labelMargin: PaddingValues = PaddingValues(),
    showDetails: Boolean = false
) {
    val msisdn = data?.data?.msisdn ?: return
    Column(modifier = modifier.padding(labelMargin), horizontalAlignment = Alignment.End) {
        if (showDetails) {
            StyledText(
                text = "Numar",
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                color = colorResource(id = R.color.billing_payment_status)
            )
        }
        StyledText(text = msisdn, fontSize = 14.sp)
    }
}
