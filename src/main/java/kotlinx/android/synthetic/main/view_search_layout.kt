// Synthetic view properties of layout view_search_layout, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.view_search_layout.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.orange.contultauorange.R

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.searchAndCloseActionLayout: View get() = findViewById<View>(R.id.searchAndCloseActionLayout).asView()
val View.searchAction: View get() = findViewById<View>(R.id.searchAction).asView()
val View.searchClose: ImageView get() = findViewById<View>(R.id.searchClose).asView()
val View.searchInput: EditText get() = findViewById<View>(R.id.searchInput).asView()
