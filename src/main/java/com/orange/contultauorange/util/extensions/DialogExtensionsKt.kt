/*
 * Extension functions on Context that build and show the app's dialogs and reach device services.
 * Most dialogs put a custom layout into a plain Dialog without a title bar and give its window a
 * transparent background so the layout's own shape shows. They then fill texts and click listeners
 * by view id and pin the window to the top center, yOffset pixels down, before show(). Confirm
 * buttons run the callback, while close and cancel buttons only dismiss. findActivity and
 * isContextAlive tell whether a Context is, or wraps, an Activity that can still show UI.
 */
package com.orange.contultauorange.util.extensions

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.VibrationEffect.DEFAULT_AMPLITUDE
import android.os.Vibrator
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.common.UnderlineTextView

/** Offset for custom made, top dialogs */
const val yOffset = 300

/**
 * Contexts that are not an Activity always count as alive. Only an Activity is checked for being
 * destroyed or finishing.
 */
fun Context.isContextAlive(): Boolean {
    if (this is Activity) {
        return !this.isDestroyed && !this.isFinishing
    }
    return true
}

/**
 * Returns the shown dialog so the caller can dismiss it. The yes button only shows its loading
 * state and runs the callback; it never dismisses.
 */
fun Context.showDetailsChoiceDialog(title: String, message: String,
    okButtonText: String, cancelButtonText: String, callback: (() -> Unit)?
): Dialog {

    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_choice_details)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialog.findViewById<TextView>(ViewIds.delete_details_dialog_title).text = title
    dialog.findViewById<TextView>(ViewIds.delete_details_dialog_message).text = message
    dialog.findViewById<LoadingButton>(ViewIds.yesDetailsButton).setLabel(okButtonText)
    dialog.findViewById<TextView>(ViewIds.cancelDetailsButtonText).text = cancelButtonText
    dialog.findViewById<LoadingButton>(ViewIds.yesDetailsButton).setOnClickListener {

        // Loading is switched on before the callback, so the button shows progress while the
        // dialog stays open during the action.
        dialog.findViewById<LoadingButton>(ViewIds.yesDetailsButton).setLoading(true)
        callback?.invoke()
    }
    dialog.findViewById<ImageView>(ViewIds.delete_details_close_button).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<RelativeLayout>(ViewIds.cancelDetailsButton).setOnClickListener {
        dialog.dismiss()
    }
    // Window attributes set before show() place the dialog at the top, horizontally centered,
    // yOffset pixels below the top edge.
    dialog.window?.attributes?.apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        y = yOffset
    }
    dialog.show()
    return dialog
}

/**
 * Unlike showDetailsChoiceDialog, this returns nothing and dismisses itself right after running
 * the callback on yes.
 */
fun Context.showChoiceDialog(
    message: String,
    okButtonText: String,
    cancelButtonText: String,
    callback: (() -> Unit)?
) {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_choice)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialog.findViewById<TextView>(ViewIds.delete_dialog_message).text = message
    dialog.findViewById<TextView>(ViewIds.yesButtonText).text = okButtonText
    dialog.findViewById<TextView>(ViewIds.noButtonText).text = cancelButtonText
    dialog.findViewById<RelativeLayout>(ViewIds.yesButton).setOnClickListener {
        callback?.invoke()
        dialog.dismiss()
    }
    dialog.findViewById<ImageView>(ViewIds.delete_close_button).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<RelativeLayout>(ViewIds.noButton).setOnClickListener {
        dialog.dismiss()
    }
    dialog.window?.attributes?.apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        y = yOffset
    }
    dialog.show()
}

/**
 * Uses the platform AlertDialog with fixed button labels. The negative button only dismisses, and
 * just OK runs the callback.
 */
fun Context.showAlertDialog(message: String?, title: String?, callback: (() -> Unit)?) {

    AlertDialog.Builder(this)
        .setMessage(message)
        .setTitle(title)
        .setNegativeButton("Renunta") { di, i -> }
        .setPositiveButton("OK") { di, i -> callback?.invoke() }
        .setCancelable(true)
        .show()
}

fun Context.showErrorDialog(text: String) {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(true)
    dialog.setContentView(R.layout.info_dialog)

    // The same info_dialog layout serves errors and info. Here the icon and error text are shown
    // and the OK button is hidden. showInfoDialog hides the icon and shows the title instead.
    dialog.findViewById<ImageView>(ViewIds.visualInfo).show()
    dialog.findViewById<LoadingButton>(ViewIds.okButton).hide()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialog.findViewById<TextView>(ViewIds.infoError).show()
    dialog.findViewById<TextView>(ViewIds.infoError).text = text
    dialog.findViewById<ImageView>(ViewIds.closeButtonInfo).setOnClickListener {
        dialog.dismiss()
    }
    dialog.window?.attributes?.apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        y = yOffset
    }
    dialog.show()
}

fun Context.showInfoDialog(text: String, callback: (() -> Unit)? = null) {
    val dialog = Dialog(this)

    with(dialog) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setContentView(R.layout.info_dialog)

        findViewById<ImageView>(ViewIds.visualInfo).hide()

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(ViewIds.infoTitle).text = text
        findViewById<TextView>(ViewIds.infoTitle).show()

        findViewById<ImageView>(ViewIds.closeButtonInfo).setOnClickListener {
            dismiss()
        }
        // Dismisses before running the callback, so the dialog is already gone when the callback
        // runs.
        findViewById<LoadingButton>(ViewIds.okButton).setOnClickListener {
            dismiss()
            callback?.invoke()
        }
        window?.attributes?.apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            y = yOffset
        }
    }
    dialog.show()
}

/**
 * Only the review button runs the callback; the close icon and the later link just dismiss.
 */
fun Context.showRatingDialog(callback: () -> Unit) {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(true)
    dialog.setContentView(R.layout.rating_dialog)

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.findViewById<LoadingButton>(ViewIds.reviewButton).setOnClickListener {
        callback.invoke()
        dialog.dismiss()
    }
    dialog.findViewById<ImageView>(ViewIds.ratingCloseButton).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<UnderlineTextView>(ViewIds.laterButton).setOnClickListener {
        dialog.dismiss()
    }
    dialog.window?.attributes?.apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        y = yOffset
    }
    dialog.show()
}

fun Context.vibrate(duration: Long) {
    // The nullable cast yields null if the service is absent. The hasVibrator() == true check then
    // fails and nothing vibrates.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    if (vibrator?.hasVibrator() == true) {
        // VibrationEffect exists from API 26 (O). Older versions fall back to the plain duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(duration, DEFAULT_AMPLITUDE)
            )
        } else {
            vibrator.vibrate(duration)
        }
    }
}

/**
 * Unwraps ContextWrapper layers through baseContext until an Activity is found. Returns null once
 * a context in the chain is not a wrapper or has no base context.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        context = (context as? ContextWrapper)?.baseContext?: return null
    }
    return context
}
