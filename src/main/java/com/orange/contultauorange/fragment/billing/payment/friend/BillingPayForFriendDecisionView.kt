/*
 * Builds a screen that offers two choices as tappable cards and hands the choice back to the
 * caller through two callbacks. BillingPayForFriendDecisionView stacks a title, two
 * DecisionCardView cards and an illustration inside a scrollable, rounded panel. ConstraintLayout
 * references chain each element's top to the bottom of the element above it. DecisionCardView
 * draws a fixed icon with a title and a description beside it. The modifier each card receives
 * carries both its position and its click handler.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.orange.contultauorange.R
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.onClickThrottle

/**
 * Neither callback is invoked here directly; each is passed to onClickThrottle on one card's
 * modifier.
 */
@Composable
fun BillingPayForFriendDecisionView(
    onOroClick: () -> Unit,
    onOrocClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Modifier order matters here. Padding is applied before the background, so the 8dp gap
        // stays outside the coloured rounded area. verticalScroll comes last, so the content
        // inside that area scrolls when it is taller than the space available.
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .background(colorResource(R.color.card_color), shape = RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
        ) {

            ConstraintLayout(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxSize()
            ) {
                // Each reference identifies one child so that later constraints can point at it.
                // Each of the four children below claims exactly one reference.
                val (titleId, oroCardId, orocCardId, imageId) = createRefs()

                StyledText(
                    text = stringResource(R.string.billing_pay_for_friend_non_oro_title),
                    color = colorResource(R.color.orange_black),
                    modifier = Modifier.constrainAs(titleId) {
                        // Only the top edge is constrained, so the title sits at the parent's
                        // start horizontally.
                        top.linkTo(parent.top, 10.dp)
                    }
                )

                DecisionCardView(
                    title = stringResource(R.string.billing_pay_for_friend_non_oro_title_oro),
                    description = stringResource(R.string.billing_pay_for_friend_non_oro_description_oro),
                    modifier = Modifier
                        .constrainAs (oroCardId) {
                            top.linkTo(titleId.bottom, 30.dp)
                        }
                        .onClickThrottle(action = onOroClick)

                )

                DecisionCardView(
                    title = stringResource(R.string.billing_pay_for_friend_non_oro_title_oroc),
                    description = stringResource(R.string.billing_pay_for_friend_non_oro_description_oroc),
                    modifier = Modifier
                        .constrainAs (orocCardId) {
                            top.linkTo(oroCardId.bottom, 18.dp)
                        }
                        .onClickThrottle(action = onOrocClick)
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs (imageId) {
                            // With the margins shown, the vertical spacing is: title, 30dp, first
                            // card, 18dp, second card, 30dp, image box, then 10dp to the parent's
                            // bottom.
                            top.linkTo(orocCardId.bottom, 30.dp)
                            bottom.linkTo(parent.bottom, 10.dp)
                        }
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_pay_friend_girl),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.44f),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }

        }
    }
}

/**
 * The caller's modifier comes first in the chain, so any constraint or click handler it carries
 * applies to the whole padded card.
 */
@Composable
fun DecisionCardView(title: String, description: String, modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.new_card_color), shape = RoundedCornerShape(8.dp))
            .padding(16.dp)

    ) {
        val (titleId, descriptionId, iconId) = createRefs()

        Image(
            painter = painterResource(R.drawable.ic_detailed_invoice),
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .constrainAs(iconId) {
                    start.linkTo(parent.start, 0.dp)
                    // The icon is pinned to the top-start corner, and both texts are positioned
                    // relative to it or to the title.
                    top.linkTo(parent.top, 0.dp)
                },
            contentDescription = ""
        )

        StyledText(
            text = title,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.orange_black),
            modifier = Modifier
                .constrainAs (titleId) {
                    top.linkTo(parent.top, 0.dp)
                    start.linkTo(iconId.end, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    // fillToConstraints makes the title exactly as wide as the space between 16dp
                    // past the icon and 16dp before the card's end. Long titles therefore wrap
                    // instead of overlapping.
                    width = Dimension.fillToConstraints
                }
        )

        StyledText(
            text = description,
            fontSize = 14.sp,
            color = colorResource(R.color.billing_result_subtitle),
            modifier = Modifier
                .constrainAs (descriptionId) {
                    top.linkTo(titleId.bottom, 5.dp)
                    start.linkTo(titleId.start, 0.dp)
                    // The description starts at the title's start edge but ends at the parent's
                    // end with no margin. It can therefore extend 16dp further right than the
                    // title.
                    end.linkTo(parent.end, 0.dp)
                    width = Dimension.fillToConstraints
                    // Linking the description's bottom to the parent closes the vertical chain, so
                    // the card's height follows the title and description.
                    bottom.linkTo(parent.bottom, 0.dp)
                }
        )
    }
}
