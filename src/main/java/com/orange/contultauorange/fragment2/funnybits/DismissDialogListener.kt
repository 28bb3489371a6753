/*
 * Defines a dialog button listener that closes its dialog on any click.
 */
package com.orange.contultauorange.fragment2.funnybits

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
