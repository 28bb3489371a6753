/*
 * Shows a confirmation dialog before a prize is redeemed. The title shows the points cost, with
 * the prize name and visual below it. Whether the user has an email and whether the prize is
 * physical decide between a no-email notice in the title and a visible email line. Only the
 * continue button runs the callback. The abort link, the close icon and cancelling through
 * setCancelable all just dismiss the dialog.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes.details

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.text.setHtmlText
import app.text.toSpanned
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.common.LoadingButton

class JalnetecPrizeRedeemConfirmDialog(
    context: Context,
    private val data: JalnetecPrizeModel,
    callback: () -> Unit
) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setContentView(R.layout.jalnetec_prize_redeem_confirm_dialog)
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val params = window?.attributes
        params?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // Together with TOP gravity, this places the dialog 200 pixels below the top of the screen
        // instead of centring it.
        params?.y = 200
        // Every lookup uses !!, so the layout must contain each of these ids or construction
        // throws.
        findViewById<TextView>(ViewIds.titleTv)!!.text =
            context.getString(R.string.jalnetec_redeem_points_spent, data.pointsCost.toString())
        findViewById<TextView>(ViewIds.prizeNameTv)!!.text = data.name
        findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(data)

        val email: String? = UserModel.getInstance().userData?.email
        val hasEmail = !email.isNullOrEmpty()

        // With no email, for a physical prize the title set above is replaced by the no-email notice.
        if (!hasEmail && data.type == JalnetecPrizeType.PHYSICAL)
            findViewById<TextView>(ViewIds.titleTv)!!.setHtmlText(context.getString(R.string.jalnetec_redeem_physical_no_email_info))
        else if (hasEmail)
            // The email text is set whenever an email exists, but the next line shows it only for
            // physical prizes.
            findViewById<TextView>(ViewIds.physicalEmailInfoTv)!!.text = (context.getString(R.string.jalnetec_redeem_physical_email_info, email)).toSpanned()

        // Hidden for non-physical prizes and when there is no email. A non-physical prize without
        // an email keeps the points title and gets no extra text.
        findViewById<TextView>(ViewIds.physicalEmailInfoTv)!!.setGone(!(hasEmail && data.type == JalnetecPrizeType.PHYSICAL))
        findViewById<LoadingButton>(ViewIds.continueButton)!!.setOnClickAction {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            callback()
            dismiss()
        }
        findViewById<TextView>(ViewIds.abortTextView)!!.setOnClickAction {
            dismiss()
        }
        findViewById<ImageView>(ViewIds.closeButton)!!.setOnClickAction {
            dismiss()
        }
    }
}
