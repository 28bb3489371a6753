package kotlinx.android.synthetic.main.pinata_address_summary_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.addressTv: TextView get() = requireView().findViewById<TextView>(R.id.addressTv)!!
val Fragment.backButton: View get() = requireView().findViewById<View>(R.id.backButton)!!
val Fragment.continueButton: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.continueButton)!!
val Fragment.prizeVisual: JalnetecPrizeVisual get() = requireView().findViewById<JalnetecPrizeVisual>(R.id.prizeVisual)!!
val Fragment.titleTv: TextView get() = requireView().findViewById<TextView>(R.id.titleTv)!!
val Fragment.usernameTv: TextView get() = requireView().findViewById<TextView>(R.id.usernameTv)!!
