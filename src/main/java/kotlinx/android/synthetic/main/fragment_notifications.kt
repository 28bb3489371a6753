// Synthetic view properties of layout fragment_notifications, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_notifications

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.custom.SearchLayoutView

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.notificationsRv: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.notificationsRv).asView()
val Fragment.noDataView: View get() = view?.findViewById<View>(R.id.noDataView).asView()
val Fragment.loadingView: View get() = view?.findViewById<View>(R.id.loadingView).asView()
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).asView()
val Fragment.searchLayoutView: SearchLayoutView get() = view?.findViewById<SearchLayoutView>(R.id.searchLayoutView).asView()
val Fragment.mainToolbar: MainToolbarView get() = view?.findViewById<MainToolbarView>(R.id.mainToolbar).asView()

