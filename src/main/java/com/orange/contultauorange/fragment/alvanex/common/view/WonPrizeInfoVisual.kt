/*
 * Fills a prize-won card from a BreakJalnetecPrizeModel. The title, action line and subtitle are
 * picked from the prize type. Voucher prizes also get a block showing the recipient email, the
 * code and a copy button. setData is the single entry point: it returns early on null and calls
 * showVoucherInfo only for VOUCHER prizes. The host supplies openInfo, which receives the prize's
 * info text when the info icon beside the title is tapped.
 */
package com.orange.contultauorange.fragment.alvanex.common.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show

class WonPrizeInfoVisual(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Read when the icon is tapped, not when setData runs, so it may be set before or after
     * setData; while it is null, taps do nothing.
     */
    var openInfo: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.view_jalnetec_won_prize_visual, this)
    }

    fun setData(data: BreakJalnetecPrizeModel?) {
        data ?: return

        // Voucher and option prizes show the prize name as the title, and physical and documents
        // prizes get an empty title. When there is no redeemed prize (userRedeem, prize or type is
        // null), a fixed fallback text is shown.
        findViewById<TextView>(ViewIds.congratsTitle)!!.text = when (data.userRedeem?.prize?.type) {
            JalnetecPrizeType.VOUCHER,
            JalnetecPrizeType.OPTION -> data.userRedeem?.prize?.name.toString()
            JalnetecPrizeType.PHYSICAL,
            JalnetecPrizeType.DOCUMENTS -> {
                ""
            }
            null -> {
                "Strange cat mai multe pentru a revendica premii."
            }
        }

        findViewById<TextView>(ViewIds.actionTextView)!!.also {
            // The line is hidden when actionName is null, but its text is still assigned. Every
            // type other than voucher and option, including a missing prize, uses the points
            // wording.
            it!!.setVisible(data.actionName != null)
            it!!.text = when(data.userRedeem?.prize?.type){
                JalnetecPrizeType.VOUCHER -> {
                    "Ai primit voucherul pentru ca ai facut actiunea " + data.actionName
                }
                JalnetecPrizeType.OPTION -> {
                    "Ai primit optiunea pentru ca ai facut actiunea " + data.actionName
                }
                else -> "Ai primit punctele pentru ca ai facut actiunea " + data.actionName
            }
        }

        findViewById<TextView>(ViewIds.congratsSubtitle)!!.also {
            // Both branches read the prize description. In the OPTION branch the safe-call chain
            // has already reached a non-null type, so userRedeem and prize are non-null there.
            it!!.text = when (data.userRedeem?.prize?.type) {
                JalnetecPrizeType.OPTION -> {
                    data.userRedeem!!.prize!!.description
                }
                else -> {
                    data.userRedeem?.prize?.description
                }
            }
            // Hides the subtitle when the description is null or empty, for example a physical
            // prize with no description.
            it!!.setGone(it!!.text.isNullOrEmpty())
        }

        if (data.userRedeem?.prize?.type == JalnetecPrizeType.VOUCHER) {
            showVoucherInfo(data)
        }

        // The icon is added only when the prize has info text. The title text is already set
        // above, and a tap passes that same info text to openInfo.
        data.userRedeem?.prize?.infoPointText?.let { infoText ->
            findViewById<TextView>(ViewIds.congratsTitle)!!.appendInfoIcon {
                openInfo?.invoke(infoText)
            }
        }
    }

    /**
     * Reveals the voucher block and fills it; it is called only from setData, and only for VOUCHER
     * prizes.
     */
    private fun showVoucherInfo(data: BreakJalnetecPrizeModel) {
        findViewById<View>(ViewIds.voucherInfo)!!.show()

        // With no email, the email line keeps whatever text the layout gives it. Otherwise it
        // shows the fixed prefix in black, followed by the address in a second colour.
        if(!data.userRedeem?.email.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.emailSentTv)!!.text = buildStyledText(
                Pair(
                    context.getString(R.string.jalnetec_prize_voucher_code_sent_to),
                    ForegroundColorSpan(Color.BLACK)
                ),
                Pair(
                    data.userRedeem?.email.toString(),
                    ForegroundColorSpan(Color.parseColor("#ff7900"))
                )
            )
        }

        // A null or empty code shows a fallback message instead of a code.
        findViewById<TextView>(ViewIds.voucherCodeTv)!!.text = if(data.userRedeem?.voucherCode.isNullOrEmpty()){
            context.getString(R.string.jalnetec_prize_vocher_no_code)
        } else{
            data.userRedeem?.voucherCode
        }

        // Copies the text currently in voucherCodeTv, so when no code exists the fallback message
        // is what gets copied. The toast is shown even if the clipboard service is unavailable.
        findViewById<ImageView>(ViewIds.copyButton)!!.setOnClickAction{
            Analytics.trackNamedEvent("jalnetec_voucher_prize_copy")
            val clipboard: ClipboardManager? = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("text", findViewById<TextView>(ViewIds.voucherCodeTv)!!.text)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(context, context.getString(R.string.jalnetec_prize_voucher_copied), Toast.LENGTH_SHORT).show()
        }
    }
}
