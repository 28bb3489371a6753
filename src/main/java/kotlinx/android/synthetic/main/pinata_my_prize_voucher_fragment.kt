package kotlinx.android.synthetic.main.pinata_my_prize_voucher_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual

val Fragment.backButton: View get() = requireView().findViewById<View>(R.id.backButton)!!
val Fragment.copyButton: View get() = requireView().findViewById<View>(R.id.copyButton)!!
val Fragment.descriptionTv: TextView get() = requireView().findViewById<TextView>(R.id.descriptionTv)!!
val Fragment.emailSentTv: TextView get() = requireView().findViewById<TextView>(R.id.emailSentTv)!!
val Fragment.pointsStockTv: TextView get() = requireView().findViewById<TextView>(R.id.pointsStockTv)!!
val Fragment.prizeVisual: JalnetecPrizeVisual get() = requireView().findViewById<JalnetecPrizeVisual>(R.id.prizeVisual)!!
val Fragment.shopButton: View get() = requireView().findViewById<View>(R.id.shopButton)!!
val Fragment.titleTv: TextView get() = requireView().findViewById<TextView>(R.id.titleTv)!!
val Fragment.voucherCodeTv: TextView get() = requireView().findViewById<TextView>(R.id.voucherCodeTv)!!
