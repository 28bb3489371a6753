// Synthetic view properties of layout fragment_inbox, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_inbox

import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.inbox.InboxDetailsView
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.custom.SearchLayoutView
import io.supercharge.shimmerlayout.ShimmerLayout

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.listView: ListView get() = view?.findViewById<ListView>(R.id.listView).asView()
val Fragment.inboxDetails: InboxDetailsView get() = view?.findViewById<InboxDetailsView>(R.id.inboxDetails).asView()
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).asView()
val Fragment.searchView: SearchLayoutView get() = view?.findViewById<SearchLayoutView>(R.id.searchView).asView()
val Fragment.noData: View get() = view?.findViewById<View>(R.id.noData).asView()
val Fragment.loadingSkeleton: ShimmerLayout get() = view?.findViewById<ShimmerLayout>(R.id.loadingSkeleton).asView()
val Fragment.errorLayout: View get() = view?.findViewById<View>(R.id.errorLayout).asView()
val Fragment.noInternetView: View get() = view?.findViewById<View>(R.id.noInternetView).asView()
val Fragment.mainToolbar: MainToolbarView get() = view?.findViewById<MainToolbarView>(R.id.mainToolbar).asView()

