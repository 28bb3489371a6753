package kotlinx.android.synthetic.main.fragment_jalnetec_inactive

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R

val Fragment.subtitleTv: TextView get() = requireView().findViewById<TextView>(R.id.subtitleTv)!!
val Fragment.titleTv: TextView get() = requireView().findViewById<TextView>(R.id.titleTv)!!
