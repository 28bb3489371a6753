package kotlinx.android.synthetic.main.fragment_recharge_transfer_msisdn_source

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.continueButton: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.continueButton)!!
val Fragment.errorTv: TextView get() = requireView().findViewById<TextView>(R.id.errorTv)!!
val Fragment.main_layout: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.main_layout)!!
val Fragment.no_data: TextView get() = requireView().findViewById<TextView>(R.id.no_data)!!
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progress_bar)!!
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
