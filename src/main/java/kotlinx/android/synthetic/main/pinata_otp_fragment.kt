package kotlinx.android.synthetic.main.pinata_otp_fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.backButton: View get() = requireView().findViewById<View>(R.id.backButton)!!
val Fragment.descriptionTextView: TextView get() = requireView().findViewById<TextView>(R.id.descriptionTextView)!!
val Fragment.errorLabel: TextView get() = requireView().findViewById<TextView>(R.id.errorLabel)!!
val Fragment.jalnetecOtpContinueButton: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.jalnetecOtpContinueButton)!!
val Fragment.otpEditText: EditText get() = requireView().findViewById<EditText>(R.id.otpEditText)!!
val Fragment.sendEmailButton: TextView get() = requireView().findViewById<TextView>(R.id.sendEmailButton)!!
