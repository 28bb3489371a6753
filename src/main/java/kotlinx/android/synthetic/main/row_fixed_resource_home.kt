// Synthetic view properties of layout row_fixed_resource_home, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.row_fixed_resource_home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.line: View get() = findViewById<View>(R.id.line).asView()
val View.resourceAddress: TextView get() = findViewById<TextView>(R.id.resourceAddress).asView()
val View.resourceFirstName: TextView get() = findViewById<TextView>(R.id.resourceFirstName).asView()
val View.resourceFirstValue: TextView get() = findViewById<TextView>(R.id.resourceFirstValue).asView()
val View.resourceImage: ImageView get() = findViewById<ImageView>(R.id.resourceImage).asView()
val View.resourceMsisdn: TextView get() = findViewById<TextView>(R.id.resourceMsisdn).asView()
val View.resourceName: TextView get() = findViewById<TextView>(R.id.resourceName).asView()
val View.resourceSecondName: TextView get() = findViewById<TextView>(R.id.resourceSecondName).asView()
val View.resourceSecondValue: TextView get() = findViewById<TextView>(R.id.resourceSecondValue).asView()
val View.resourcesDescriptionLayout: View get() = findViewById<View>(R.id.resourcesDescriptionLayout).asView()

