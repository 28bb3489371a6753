/*
 * A layout callback that writes the sum label's offset within its parent into shared state, read
 * by ScrollToSumLabelOnFocus.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/**
 * Stores the position of the sum field label
 */
private class ReportSumLabelPosition(
    private val sumLabelPosition: MutableState<Offset>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Every layout pass overwrites the stored offset.
        sumLabelPosition.value = it.positionInParent()
    }
}
