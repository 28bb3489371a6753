// Synthetic view properties of layout row_expanded_cronos_group, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.row_expanded_cronos_group.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.contultauorange.R
import net.cachapa.expandablelayout.ExpandableLayout

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.expandArrow: ImageView get() = findViewById<ImageView>(R.id.expandArrow).asView()
val View.expandableLayout: ExpandableLayout get() = findViewById<ExpandableLayout>(R.id.expandableLayout).asView()
val View.groupCategoryLayout: View get() = findViewById<View>(R.id.groupCategoryLayout).asView()
val View.groupCategoryName: TextView get() = findViewById<TextView>(R.id.groupCategoryName).asView()
val View.groupCategoryTopLine: View get() = findViewById<View>(R.id.groupCategoryTopLine).asView()
val View.groupMainContentLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.groupMainContentLayout).asView()

