/*
 * Renders one of several billing modals as Compose content, chosen by a ModalType passed through
 * the fragment arguments. newInstance writes the type's name into the arguments, and onCreateView
 * reads it back inside the composition, picks padding and close-icon sizes for it, and draws the
 * matching modal view. Every modal view except the new-card info one gets a callback that
 * dismisses this fragment, and a close icon laid over the top-end corner also dismisses it.
 */
package com.orange.contultauorange.fragment.billing.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.BillingViewModel
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
import com.orange.contultauorange.fragment.billing.details.modal.ModalViewBarcode
import com.orange.contultauorange.fragment.billing.details.modal.ModalViewNewCardInfo
import com.orange.contultauorange.fragment.billing.details.modal.ModalViewOmyPenalties
import com.orange.contultauorange.fragment.billing.details.modal.ModalViewRates
import com.orange.contultauorange.fragment.billing.details.modal.ModalViewReplaceCard
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

class ModalFragment: ModalHiltFragment() {

    companion object {

        /**
         * Argument key for the enum name that newInstance writes and onCreateView parses back.
         */
        private const val TYPE = "type"

        /**
         * type.toString() yields the enum constant's name here, which lets ModalType.valueOf
         * restore it later.
         */
        fun newInstance(type: ModalType) = ModalFragment()
            .also { it.arguments = Bundle().also { b -> b.putString(TYPE, type.toString()) } }
    }

    enum class ModalType {
        RATES,
        OMY_PENALTIES,
        REPLACE_CARD,
        NEW_CARD_INFO,
        BARCODE
    }

    /**
     * viewModels() scopes both to this fragment, so these are separate from instances held by the
     * activity or other fragments.
     */
    private val billingViewModel: BillingViewModel by viewModels()
    private val billingDetailsViewModel: BillingDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context)
        .apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        .also { composeView ->
            composeView.setContent {
                Box(modifier = Modifier
                    // consumes taps on the modal without a ripple
                    .composed {
                        // composed lets remember keep one interaction source for this element, and
                        // the empty handler does nothing except swallow the tap.
                        clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                    }
                    .background(
                        colorResource(R.color.modal_background_color),
                        RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)
                    )
                ) {
                    // This is null when the arguments or the key are missing, which falls to the
                    // empty else branch so only the close icon is drawn; a string that names no
                    // constant makes valueOf throw.
                    val type = arguments?.getString(TYPE)?.let { ModalType.valueOf(it) }
                    // BARCODE drops the 30dp outer padding and instead pads the close icon inside
                    // a 45dp box, so 45 minus 30 top and end leaves a 15x15dp drawing area, the
                    // same as the 15dp icon the other types use with no inner padding.
                    val margin = if (type == ModalType.BARCODE) 0.dp else 30.dp
                    val marginClose = if (type == ModalType.BARCODE) 30.dp else 0.dp
                    val iconSize = if (type == ModalType.BARCODE) 45.dp else 15.dp
                    Box(modifier = Modifier.padding(margin)) {
                        when (type) {
                            ModalType.RATES -> ModalViewRates(billingDetailsViewModel) { dismiss() }
                            ModalType.OMY_PENALTIES -> ModalViewOmyPenalties { dismiss() }
                            ModalType.REPLACE_CARD -> ModalViewReplaceCard { dismiss() }
                            // This view gets no dismiss callback, so it closes only through the
                            // close icon.
                            ModalType.NEW_CARD_INFO -> ModalViewNewCardInfo()
                            ModalType.BARCODE -> ModalViewBarcode(billingViewModel) { dismiss() }
                            else -> {}
                        }
                        // The icon is declared after the content, so the Box draws it above the
                        // modal view, pinned to the top-end corner.
                        Image(
                            painter = painterResource(R.drawable.ic_close_modal),
                            contentDescription = "close",
                            modifier = Modifier
                                .height(iconSize)
                                .width(iconSize)
                                .padding(top = marginClose, end = marginClose)
                                .align(alignment = Alignment.TopEnd)
                                .composed {
                                    // Same ripple-free click handling as the outer Box, but here
                                    // the tap dismisses the fragment.
                                    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { dismiss() }
                                },
                            contentScale = ContentScale.Crop)
                    }
                }
            }
        }
}
