package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/**
 * A listener that stores the last name label's position from its layout coordinates.
 *
 * @property lastNameLabelPosition State holding the position of the last name label.
 */
internal class LastNameLabelPositionListener(
    private val lastNameLabelPosition: MutableState<Offset>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // This is overwritten on every layout callback, so readers get the position that was
        // stored most recently.
        lastNameLabelPosition.value = it.positionInParent()
    }
}
