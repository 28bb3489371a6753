// Synthetic view properties of layout view_main_toolbar, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.view_main_toolbar.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.contultauorange.R

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.leftBackIcon: ImageView get() = findViewById<View>(R.id.leftBackIcon).asView()
val View.leftCustomIcon: ImageView get() = findViewById<View>(R.id.leftCustomIcon).asView()
val View.leftCustomLayout: View get() = findViewById<View>(R.id.leftCustomLayout).asView()
val View.leftCustomnNotificationIcon: View get() = findViewById<View>(R.id.leftCustomnNotificationIcon).asView()
val View.rightCustomIcon: ImageView get() = findViewById<View>(R.id.rightCustomIcon).asView()
val View.rightCustomIcon2: ImageView get() = findViewById<View>(R.id.rightCustomIcon2).asView()
val View.rightCustomLayout: View get() = findViewById<View>(R.id.rightCustomLayout).asView()
val View.rightCustomnNotificationIcon: View get() = findViewById<View>(R.id.rightCustomnNotificationIcon).asView()
val View.titleLayout: View get() = findViewById<View>(R.id.titleLayout).asView()
val View.titleTv: TextView get() = findViewById<View>(R.id.titleTv).asView()
val View.subtitle: TextView get() = findViewById<View>(R.id.subtitle).asView()
val View.subtitleIcon: View get() = findViewById<View>(R.id.subtitleIcon).asView()
