// Synthetic view properties of layout fragment_select_msisdn, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_select_msisdn.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.TabsLayout

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val View.addNumberIcon: View get() = findViewById<View>(R.id.addNumberIcon).asView()
val View.backButton: View get() = findViewById<View>(R.id.backButton).asView()
val View.categoriesTabLayout: TabsLayout get() = findViewById<TabsLayout>(R.id.categoriesTabLayout).asView()
val View.loadingLayout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.loadingLayout).asView()
val View.searchIcon: ImageView get() = findViewById<ImageView>(R.id.searchIcon).asView()
val View.searchIconClose: ImageView get() = findViewById<ImageView>(R.id.searchIconClose).asView()
val View.searchInput: EditText get() = findViewById<EditText>(R.id.searchInput).asView()
val View.searchNoResultsLayout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.searchNoResultsLayout).asView()
val View.searchResultsRv: RecyclerView get() = findViewById<RecyclerView>(R.id.searchResultsRv).asView()
val View.smErrorView: FrameLayout get() = findViewById<FrameLayout>(R.id.smErrorView).asView()
val View.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).asView()
val View.titleTv: TextView get() = findViewById<TextView>(R.id.titleTv).asView()
