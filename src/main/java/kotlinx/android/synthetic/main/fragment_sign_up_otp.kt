// Synthetic view properties of layout fragment_sign_up_otp, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_sign_up_otp

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.custom.LoadingButtonView
import com.orange.contultauorange.view.custom.MEditText

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.validationCodeInput: MEditText get() = view?.findViewById<MEditText>(R.id.validationCodeInput).asView()
val Fragment.descriptionLabel: TextView get() = view?.findViewById<TextView>(R.id.descriptionLabel).asView()
val Fragment.finalizeButton: LoadingButtonView get() = view?.findViewById<LoadingButtonView>(R.id.finalizeButton).asView()
val Fragment.retry: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.retry).asView()

