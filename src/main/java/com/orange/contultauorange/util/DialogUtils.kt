package com.orange.contultauorange.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Plain alert dialogs built in place. Nothing is shown when the context is null (a fragment
 * already detached from its activity).
 */
object DialogUtils {

    /** A message with a single OK button that only closes the dialog. */
    @JvmStatic
    fun showDialog(context: Context?, title: String?, message: String?) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * A question with two buttons: positiveText runs onPositive, negativeText runs onNegative.
     * The dialog closes after either button.
     */
    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String?,
        message: String?,
        onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?,
        negativeText: String?,
        positiveText: String?
    ) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, onPositive)
            .setNegativeButton(negativeText, onNegative)
            .show()
    }

    /** A question whose OK runs onConfirm; cancel only closes it. */
    @JvmStatic
    fun showConfirmationDialog(context: Context?, title: String?, message: String?, onConfirm: DialogInterface.OnClickListener) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** A message with a single button labelled buttonText. */
    @JvmStatic
    fun showOkDialog(context: Context?, title: String?, message: String?, onOk: DialogInterface.OnClickListener, buttonText: String?) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText, onOk)
            .show()
    }
}
