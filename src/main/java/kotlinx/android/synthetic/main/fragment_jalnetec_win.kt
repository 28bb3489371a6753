package kotlinx.android.synthetic.main.fragment_jalnetec_win

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.common.view.AssetLottieImageView
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.common.view.WonPrizeInfoVisual
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.clickAbsorber: View get() = requireView().findViewById<View>(R.id.clickAbsorber)!!
val Fragment.congratsSplash: View get() = requireView().findViewById<View>(R.id.congratsSplash)!!
val Fragment.mainCTA: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.mainCTA)!!
val Fragment.prizeRevealAnimation: AssetLottieImageView get() = requireView().findViewById<AssetLottieImageView>(R.id.prizeRevealAnimation)!!
val Fragment.secondaryCTA: TextView get() = requireView().findViewById<TextView>(R.id.secondaryCTA)!!
val Fragment.wonButtons: View get() = requireView().findViewById<View>(R.id.wonButtons)!!
val Fragment.wonPrizeInfoVisual: WonPrizeInfoVisual get() = requireView().findViewById<WonPrizeInfoVisual>(R.id.wonPrizeInfoVisual)!!
val Fragment.wonPrizeVisual: JalnetecPrizeVisual get() = requireView().findViewById<JalnetecPrizeVisual>(R.id.wonPrizeVisual)!!
