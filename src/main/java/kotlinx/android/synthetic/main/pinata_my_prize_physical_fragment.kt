package kotlinx.android.synthetic.main.pinata_my_prize_physical_fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual

val Fragment.addressTv: TextView get() = requireView().findViewById<TextView>(R.id.addressTv)!!
val Fragment.backButton: View get() = requireView().findViewById<View>(R.id.backButton)!!
val Fragment.continueButton: View get() = requireView().findViewById<View>(R.id.continueButton)!!
val Fragment.descriptionTv: TextView get() = requireView().findViewById<TextView>(R.id.descriptionTv)!!
val Fragment.prizeStatusTv: TextView get() = requireView().findViewById<TextView>(R.id.prizeStatusTv)!!
val Fragment.prizeVisual: JalnetecPrizeVisual get() = requireView().findViewById<JalnetecPrizeVisual>(R.id.prizeVisual)!!
val Fragment.prizeXp: TextView get() = requireView().findViewById<TextView>(R.id.prizeXp)!!
val Fragment.prizeXpContainer: View get() = requireView().findViewById<View>(R.id.prizeXpContainer)!!
val Fragment.statusIcon: ImageView get() = requireView().findViewById<ImageView>(R.id.statusIcon)!!
val Fragment.titleTv: TextView get() = requireView().findViewById<TextView>(R.id.titleTv)!!
