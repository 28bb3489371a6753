// Synthetic view properties of layout view_autocomplete, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.view_autocomplete.view

import android.view.View
import android.widget.AutoCompleteTextView
import com.orange.contultauorange.R

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.autoCompleteTextView: AutoCompleteTextView get() = findViewById<View>(R.id.autoCompleteTextView).asView()
val View.rightAction: View get() = findViewById<View>(R.id.rightAction).asView()
val View.errorRetry: View get() = findViewById<View>(R.id.errorRetry).asView()
