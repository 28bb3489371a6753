// Synthetic view properties of layout fragment_add_service_otp, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_add_service_otp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.addNumberButton: LoadingButton get() = view?.findViewById<LoadingButton>(R.id.addNumberButton).asView()
val Fragment.edCode: TextInputLayout get() = view?.findViewById<TextInputLayout>(R.id.edCode).asView()
val Fragment.edCodeInput: TextInputEditText get() = view?.findViewById<TextInputEditText>(R.id.edCodeInput).asView()
val Fragment.resendSmsButton: TextView get() = view?.findViewById<TextView>(R.id.resendSmsButton).asView()
val Fragment.separator: View get() = view?.findViewById<View>(R.id.separator).asView()
val Fragment.titleTv: TextView get() = view?.findViewById<TextView>(R.id.titleTv).asView()
val Fragment.visual: View get() = view?.findViewById<View>(R.id.visual).asView()

