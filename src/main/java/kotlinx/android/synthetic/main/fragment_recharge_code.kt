package kotlinx.android.synthetic.main.fragment_recharge_code

import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

val Fragment.clearButton: ImageView get() = requireView().findViewById<ImageView>(R.id.clearButton)!!
val Fragment.mainInputField: EditText get() = requireView().findViewById<EditText>(R.id.mainInputField)!!
val Fragment.recharge_button: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.recharge_button)!!
val Fragment.validityTick: ImageView get() = requireView().findViewById<ImageView>(R.id.validityTick)!!
