/*
 * Renders a centered card for one BillingHistoryError. Five when expressions pick the image,
 * title, description, image size and title padding from the error. The image and two text lines
 * are then stacked in a column. Only the image size and title padding differ in layout between
 * states.
 */
package com.orange.contultauorange.fragment.billing.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.orange.contultauorange.R
import com.orange.contultauorange.view.compose.StyledText

@Composable
internal fun BillingHistoryErrorView(error: BillingHistoryError) {
    // Modifier order matters here: clickable comes before padding, so the tap area includes the
    // 8dp margin. Background comes after padding, so the card is drawn inset by 8dp on every side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Consumes clicks without any indication
            .composed {
                // composed gives the modifier its own composition scope, so remember keeps a
                // single MutableInteractionSource across recompositions instead of creating a new
                // one each time.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            }
            .padding(8.dp)
            .background(colorResource(id = R.color.card_color), RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every when below has no else branch. Adding a value to BillingHistoryError fails to
        // compile until each of these five expressions handles it.
        val image = when (error) {
            BillingHistoryError.HISTORY_EMPTY -> R.drawable.ic_billing_history_empty
            BillingHistoryError.HISTORY_ERROR -> R.drawable.ic_billing_history_error
            BillingHistoryError.HISTORY_EMPTY_FILTER -> R.drawable.ic_billing_history_empty_filter
        }

        val title = when (error) {
            BillingHistoryError.HISTORY_EMPTY -> "Momentan nu ai nicio factura emisa"
            BillingHistoryError.HISTORY_ERROR -> "Momentan a intervenit o eroare"
            BillingHistoryError.HISTORY_EMPTY_FILTER -> "Nu am gasit nicio factura"
        }

        val description = when (error) {
            BillingHistoryError.HISTORY_EMPTY -> "Luna urmatoare ar trebui sa ai facturi emise."
            BillingHistoryError.HISTORY_ERROR -> "Te rugam sa reincerci mai tarziu."
            BillingHistoryError.HISTORY_EMPTY_FILTER -> "Incearca din nou prin filtrarea altor optiuni."
        }

        // The error image is larger and its title gap smaller than in the empty states. For
        // HISTORY_ERROR the title starts 70 + 123 + 19 = 212dp below the card top. For the empty
        // states it starts 70 + 102 + 36 = 208dp.
        val imageSize = when (error) {
            BillingHistoryError.HISTORY_EMPTY -> 102.dp
            BillingHistoryError.HISTORY_ERROR -> 123.dp
            BillingHistoryError.HISTORY_EMPTY_FILTER -> 102.dp
        }

        val titleTopPadding = when (error) {
            BillingHistoryError.HISTORY_EMPTY -> 36.dp
            BillingHistoryError.HISTORY_ERROR -> 19.dp
            BillingHistoryError.HISTORY_EMPTY_FILTER -> 36.dp
        }

        Image(
            painter = painterResource(id = image),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 70.dp)
                .size(imageSize)
        )
        StyledText(
            text = title,
            modifier = Modifier
                .padding(top = titleTopPadding),
            fontSize = 17.sp
        )
        // The description sits 10dp under the title, in normal weight and dark grey. The title
        // only overrides the size to 17sp and keeps StyledText's other defaults.
        StyledText(
            text = description,
            modifier = Modifier.padding(top = 10.dp),
            fontWeight = FontWeight.Normal,
            color = colorResource(id = R.color.orange_dark_grey)
        )
    }
}
