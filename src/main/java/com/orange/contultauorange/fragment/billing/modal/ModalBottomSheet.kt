/*
 * Shows a bottom sheet dialog in the BottomSheetDialogTheme style that a tap outside the sheet
 * does not cancel, and is left open so subclasses can reuse that setup.
 */
package com.orange.contultauorange.fragment.billing.modal

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.orange.contultauorange.R

open class ModalBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)
            .also { it.setCanceledOnTouchOutside(false) }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
