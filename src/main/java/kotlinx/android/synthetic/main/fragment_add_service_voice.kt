// Synthetic view properties of layout fragment_add_service_voice, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_add_service_voice

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.LoadingButton

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.backButton: View get() = view?.findViewById<View>(R.id.backButton).asView()
val Fragment.contactsButton: ImageView get() = view?.findViewById<ImageView>(R.id.contactsButton).asView()
val Fragment.edPhone: TextInputLayout get() = view?.findViewById<TextInputLayout>(R.id.edPhone).asView()
val Fragment.edPhoneInput: TextInputEditText get() = view?.findViewById<TextInputEditText>(R.id.edPhoneInput).asView()
val Fragment.separator: View get() = view?.findViewById<View>(R.id.separator).asView()
val Fragment.validateButton: LoadingButton get() = view?.findViewById<LoadingButton>(R.id.validateButton).asView()
val Fragment.visual: View get() = view?.findViewById<View>(R.id.visual).asView()

