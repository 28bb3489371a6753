package kotlinx.android.synthetic.main.fragment_recharge_transfer_msisdn_dest

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.clearButton: ImageView get() = requireView().findViewById<ImageView>(R.id.clearButton)!!
val Fragment.contactsButton: ImageView get() = requireView().findViewById<ImageView>(R.id.contactsButton)!!
val Fragment.continueButton: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.continueButton)!!
val Fragment.errorTv: TextView get() = requireView().findViewById<TextView>(R.id.errorTv)!!
val Fragment.mainInputField: EditText get() = requireView().findViewById<EditText>(R.id.mainInputField)!!
val Fragment.matchedNumberContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.matchedNumberContainer)!!
val Fragment.matchedNumberNameTv: TextView get() = requireView().findViewById<TextView>(R.id.matchedNumberNameTv)!!
val Fragment.matchedNumberNumberTv: TextView get() = requireView().findViewById<TextView>(R.id.matchedNumberNumberTv)!!
val Fragment.progressBarValidateNumber: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBarValidateNumber)!!
val Fragment.validityTick: ImageView get() = requireView().findViewById<ImageView>(R.id.validityTick)!!
