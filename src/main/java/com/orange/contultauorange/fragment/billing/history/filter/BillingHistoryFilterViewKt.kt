/*
 * Renders a full-screen billing-history filter panel: a period grid and a bill-type grid stacked
 * above a bottom bar with reset and apply buttons. The current selection comes from the view
 * model's selectedFilters LiveData, observed as Compose state. Each tile tap goes to the view
 * model, and when it publishes a new selection the grids recompose with updated highlights. Month
 * tiles call selectMonth and bill-type tiles call toggleBillType. The reset button's enabled state
 * and colors are recomputed from isFilterChanged on every recomposition.
 */
package com.orange.contultauorange.fragment.billing.history.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.history.BillingFilter
import com.orange.contultauorange.fragment.billing.history.BillingFilterType
import com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.ThrottleButton

@Composable
fun BillingHistoryFilterView(
    viewModel: BillingHistoryViewModel
) {
    // observeAsState is given no initial value, so this is null until the LiveData holds a value;
    // the ?. filters and listOf() fallbacks below then leave every tile unselected.
    val selectedFilters by viewModel.selectedFilters.observeAsState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            // swallows clicks without a ripple
            .composed {
                // remember inside composed keeps one MutableInteractionSource for this modifier
                // across recompositions, and the no-op onClick still consumes taps that land
                // anywhere on the panel.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { })
            }
            .background(color = colorResource(id = R.color.app_background))
    ) {
        // topFilter refers to the filter column and payId to the bottom button bar; the column's
        // lower edge is tied to the bar's top.
        val (topFilter, payId) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(
                    ref = topFilter,
                ) {
                    // Linking top to the parent and bottom to the bar, with fillToConstraints,
                    // gives the column exactly the height left above the bar.
                    top.linkTo(parent.top)
                    bottom.linkTo(payId.top)
                    height = Dimension.fillToConstraints
                }

        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
                    .background(
                        color = colorResource(id = R.color.card_color),
                        shape = RoundedCornerShape(8.dp)
                    ),
            ) {
                StyledText(
                    text = "Selecteaza perioada",
                    modifier = Modifier
                        .padding(start = 18.dp, top = 20.dp, end = 8.dp),
                    color = colorResource(id = R.color.billing_payment_title)
                )

                // Only MONTH entries are passed in, so each grid sees only its own category; if
                // the selection holds one MONTH and two BILL_TYPE filters, this grid receives one.
                GridFilter(
                    filters = viewModel.monthFilters,
                    selectedFilters = selectedFilters?.filter { it.type == BillingFilterType.MONTH }
                        ?: listOf(),
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 0.dp
                    ),
                    onItemClick = {
                        viewModel.selectMonth(it)
                    },
                )

                StyledText(
                    text = "Tip factura",
                    modifier = Modifier
                        .padding(start = 18.dp, top = 40.dp, end = 8.dp),
                    color = colorResource(id = R.color.billing_payment_title)
                )

                // Same pattern as the period grid, filtered to BILL_TYPE, but taps go to
                // toggleBillType instead of selectMonth.
                GridFilter(
                    filters = viewModel.billTypeFilters,
                    selectedFilters = selectedFilters?.filter { it.type == BillingFilterType.BILL_TYPE }
                        ?: listOf(),
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 30.dp
                    ),
                    onItemClick = {
                        viewModel.toggleBillType(it)
                    },
                )

            }
        }

        Row(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.card_color)
                )
                .wrapContentHeight()
                .constrainAs(
                    ref = payId,
                ) {
                    // The bar is anchored only to the parent bottom; its top is what bounds the
                    // filter column above.
                    bottom.linkTo(parent.bottom)
                }
                .padding(20.dp),
        ) {
            // A single value drives the reset button's enabled flag, border color and text color,
            // so all three change together; when false, all three use billing_history_filter_reset
            // styling.
            val filterChanged = viewModel.isFilterChanged(selectedFilters)
            // Both buttons use weight 1f, so they split the row width equally, and the 7.dp end
            // padding here plus 7.dp start padding on the other button leaves a 14.dp gap between
            // them.
            ThrottleButton(
                buttonLabel = "Reseteaza",
                enabled = filterChanged,
                modifier = Modifier
                    .height(46.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 7.dp, bottom = 0.dp)
                    .weight(1f),
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(
                    2.dp, when (filterChanged) {
                        true -> colorResource(id = R.color.orange_black)
                        false -> colorResource(id = R.color.billing_history_filter_reset)
                    }
                ),
                onClick = { viewModel.resetSelectedFilters() },
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = colorResource(id = R.color.orange_transparent),
                    contentColor = colorResource(id = R.color.orange_black),
                    disabledContentColor = colorResource(id = R.color.billing_history_filter_reset)
                ),
                textColor = when (filterChanged) {
                    true -> colorResource(id = R.color.orange_black)
                    false -> colorResource(id = R.color.billing_history_filter_reset)
                }
            )
            // No enabled argument is passed, and the call sends the current selection to the view
            // model through applyFilters.
            ThrottleButton(
                buttonLabel = "Filtreaza",
                modifier = Modifier
                    .height(46.dp)
                    .padding(start = 7.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .weight(1f),
                shape = RoundedCornerShape(6.dp),
                onClick = { viewModel.applyFilters() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.orange_brand_orange)
                )
            )
        }
    }
}

/**
 * Lays filters out two per row in list order and holds no selection state of its own. A tile is
 * highlighted only when selectedFilters contains it, which relies on BillingFilter equality. Taps
 * report the tile's filter to onItemClick, so a highlight changes only after the caller passes a
 * new selectedFilters list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridFilter(
    filters: List<BillingFilter>,
    selectedFilters: List<BillingFilter>,
    modifier: Modifier,
    onItemClick: (BillingFilter) -> Unit,
) {
    return LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
    ) {
        // Items are produced by index, so five filters give three rows, the last holding one tile.
        items(
            count = filters.size,
        ) {
            val item = filters[it]
            // BoxWithConstraints exposes the cell's maxWidth, letting the tile fill its column;
            // 56.dp height minus 8.dp padding on each side leaves a 40.dp colored area.
            BoxWithConstraints {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .width(maxWidth)
                        .height(56.dp)
                        .padding(8.dp)
                        .background(
                            color = if (selectedFilters.contains(item)) {
                                // Selected tiles get the orange_black background; the text color
                                // below swaps to orange_white so the label stays readable.
                                colorResource(id = R.color.orange_black)
                            } else {
                                colorResource(id = R.color.billing_filter_grey)
                            },
                            shape = RoundedCornerShape(12.dp)
                        )
                        // click without a ripple
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onItemClick(item) })
                        }
                ) {
                    StyledText(
                        text = when (item.type) {
                            // Month values get a " luni" suffix, so a value of "3" is shown as "3
                            // luni"; every other type shows its value unchanged.
                            BillingFilterType.MONTH -> "${item.value} luni"
                            else -> item.value
                        },
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                top = 0.dp,
                                end = 4.dp,
                                bottom = 0.dp
                            ),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        color = if (selectedFilters.contains(item)) {
                            colorResource(R.color.orange_white)
                        } else {
                            colorResource(R.color.orange_black)
                        }
                    )
                }
            }
        }
    }
}
