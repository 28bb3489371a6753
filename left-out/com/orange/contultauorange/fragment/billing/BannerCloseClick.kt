/*
 * Click handler that passes false to updateVisible for the visible state, then calls
 * viewModel.trackCloseBanner.
 */
package com.orange.contultauorange.fragment.billing

import androidx.compose.runtime.MutableState

internal class BannerCloseClick(
    private val viewModel: BillingViewModel,
    private val visible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        updateVisible(visible, false)
        viewModel.trackCloseBanner()
    }
}
