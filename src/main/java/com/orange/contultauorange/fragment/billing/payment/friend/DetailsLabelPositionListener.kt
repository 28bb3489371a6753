package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/**
 * DetailsLabelPositionListener
 *
 * This listener stores the position of the "Details" label from its layout coordinates,
 * so that it can later be used for scrolling.
 *
 * @param detailsLabelPosition A reference to the MutableState where the position of the "Details" label is stored.
 */
internal class DetailsLabelPositionListener(
    private val detailsLabelPosition: MutableState<Offset>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // This is replaced on every layout callback. A focus handler that reads it after its delay
        // gets the latest value stored by then.
        detailsLabelPosition.value = it.positionInParent()
    }
}
