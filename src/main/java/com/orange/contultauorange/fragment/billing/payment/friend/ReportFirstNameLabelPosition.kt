/*
 * A layout callback that writes the element's offset within its parent into shared Compose state,
 * which scrollToFirstNameLabel later reads as a scroll target.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/**
 * Stores the position of the first name field
 */
private class ReportFirstNameLabelPosition(
    private val firstNameLabelPosition: MutableState<Offset>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Every layout pass overwrites the previous offset.
        firstNameLabelPosition.value = it.positionInParent()
    }
}
