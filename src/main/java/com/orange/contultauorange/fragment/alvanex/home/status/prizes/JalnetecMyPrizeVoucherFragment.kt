/*
 * Shows one prize voucher that arrives through the fragment arguments. newInstance packs the model
 * into a Bundle, and onViewCreated reads it back and fills the title, prize visual, expiry line,
 * email line, voucher code and description. The buttons copy the shown code to the clipboard, post
 * a JalnetecStateR event through RxBusHelper, or go back.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.prizes

import app.analytics.Analytics
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.showInfoDialog
import kotlinx.android.synthetic.main.pinata_my_prize_voucher_fragment.*
import jalnetec.JalnetecStateR
import jalnetec.RxBusHelper
import java.text.SimpleDateFormat
import java.util.Locale

class JalnetecMyPrizeVoucherFragment : BaseFragment() {

    companion object {
        private const val DATA = "data"
        /**
         * The model travels in the arguments Bundle, which Android keeps when it recreates the
         * fragment, so create the fragment here rather than with the bare constructor.
         */
        fun newInstance(data: JalnetecMyPrizeModel) = JalnetecMyPrizeVoucherFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DATA, data)
            }
        }
    }

    override fun layout() = R.layout.jalnetec_my_prize_voucher_fragment

    /**
     * Stays null until onViewCreated, and also if the argument is missing, which is why every read
     * below uses safe calls.
     */
    private var model: JalnetecMyPrizeModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model = arguments?.getParcelable(DATA)

        titleTv.text = model?.prize?.name

        prizeVisual.setData(model?.prize)

        Analytics.trackScreen("jalnetec_my_voucher", JalnetecMyPrizeVoucherFragment::class.java)

        // The input must match the millisecond pattern exactly and is shown as day.month.year. If
        // parsing throws, the exception is only printed, so the setGone call is skipped and
        // pointsStockTv keeps its layout visibility.
        try {

            val expirationDate = model?.expirationDate
            if (expirationDate != null) {
                val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(expirationDate)
                pointsStockTv.text = buildStyledText(
                    (context?.getString(
                        R.string.jalnetec_prize_avaialable_until
                    ) + " ") to ForegroundColorSpan(Color.parseColor("#666666")),
                    format.format(date) to ForegroundColorSpan(Color.BLACK)
                )
            }
            // A null date hides the line here, but an empty string already throws in parse, so
            // this call is not reached for it.
            pointsStockTv.setGone(model?.expirationDate.isNullOrEmpty())

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        emailSentTv.text = buildStyledText(
            context?.getString(R.string.jalnetec_prize_voucher_code_sent_to) to ForegroundColorSpan(
                Color.BLACK
            ),
            model?.email to ForegroundColorSpan(Color.parseColor("#ff7900"))
        )

        shopButton.setOnClickAction {
            RxBusHelper.send(JalnetecStateR())
        }

        // The fallback text is used when the code is null or empty, and the copy button copies
        // this shown text, fallback included.
        voucherCodeTv.text =
            if (model?.voucherCode.isNullOrEmpty()) context?.getString(R.string.jalnetec_prize_vocher_no_code) else model?.voucherCode

        copyButton.setOnClickAction {
            val clipboard: ClipboardManager? =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("text", voucherCodeTv.text)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                context,
                context?.getString(R.string.jalnetec_prize_voucher_copied),
                Toast.LENGTH_SHORT
            ).show()
        }

        descriptionTv.text = model?.prize?.description

        descriptionTv.setGone(model?.prize?.description.isNullOrEmpty())

        // The info icon is added only when infoPointText is non-null, and its dialog shows that
        // text.
        model?.prize?.infoPointText?.let { info ->
            titleTv.appendInfoIcon {
                context?.showInfoDialog(info)
            }
        }

        backButton.setDebouncedClickListener {
            // Does nothing once the fragment is detached and activity is null.
            activity?.onBackPressed()
        }
    }
}
