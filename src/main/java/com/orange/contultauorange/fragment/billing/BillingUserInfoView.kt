/*
 * Renders a 50dp-high rounded card with the user's avatar and name on the left and, only when an
 * OCN value is given, a labelled OCN column pinned to the right. ConstraintLayout references tie
 * the two together: the name row stretches from the card's start to wherever the OCN column
 * begins, so the column's presence decides how much width the name gets.
 */
package com.orange.contultauorange.fragment.billing

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.orange.contultauorange.R
import com.orange.contultauorange.util.extensions.capitalizeWords
import com.orange.contultauorange.view.compose.StyledText

@Composable
fun UserInfoView(
    username: String?,
    ocn: String?,
    bitmap: Bitmap?,
    modifier: Modifier = Modifier
) = ConstraintLayout(
    modifier
        .fillMaxWidth()
        .height(50.dp)
        .background(
            color = colorResource(R.color.card_color),
            shape = RoundedCornerShape(8.dp)
        )
) {
    // Both references are created up front, but ocnRef is attached to a composable only when ocn
    // is non-null.
    val (nameRef, ocnRef) = createRefs()

    // Avatar and name take the space left of the OCN block
    Row(
        modifier = Modifier
            .constrainAs(nameRef) {
                start.linkTo(parent.start)
                // The name row ends where the OCN column starts. When ocn is null that column is
                // never composed, so the row ends at the parent end instead.
                end.linkTo(if (ocn != null) ocnRef.start else parent.end)
                // fillToConstraints gives the row exactly the span between its start and end
                // links, so a long name is cut off with an ellipsis instead of running under the
                // OCN column.
                width = Dimension.fillToConstraints
            }
            .padding(start = 20.dp, top = 8.dp, bottom = 8.dp)
    ) {
        // A null bitmap falls back to the placeholder drawable, and both branches draw at 32dp, so
        // the row's layout does not change either way.
        if (bitmap == null) {
            Image(
                painter = painterResource(id = R.drawable.ic_contact_placeholder),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
            )
        } else {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
            )
        }

        // The name is lowercased before capitalizeWords runs, and a null username passes null
        // straight through to StyledText.
        StyledText(
            text = username?.lowercase()?.capitalizeWords(),
            modifier = Modifier
                .padding(start = 12.dp, end = 16.dp),
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

    // Inside let, ocn is smart-cast to a non-null String, which the second StyledText relies on.
    ocn?.let {
        Column(
            modifier = Modifier
                .constrainAs(ocnRef) {
                    // Linking to both top and bottom centres the column vertically in the 50dp
                    // card.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 16.dp, end = 20.dp)
        ) {
            StyledText(
                text = stringResource(id = R.string.billing_ocn_info),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                color = colorResource(id = R.color.billing_payment_status)
            )

            StyledText(
                text = ocn,
                fontSize = 16.sp
            )
        }
    }
}
