// Synthetic view properties of layout fragment_select_msisdn, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_select_msisdn

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.orange.contultauorange.R
import com.orange.contultauorange.view.common.TabsLayout

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.addNumberIcon: View get() = view?.findViewById<View>(R.id.addNumberIcon).asView()
val Fragment.categoriesTabLayout: TabsLayout get() = view?.findViewById<TabsLayout>(R.id.categoriesTabLayout).asView()
val Fragment.categoriesViewPager: ViewPager2 get() = view?.findViewById<ViewPager2>(R.id.categoriesViewPager).asView()
val Fragment.loadingLayoutTransaction: RelativeLayout get() = view?.findViewById<RelativeLayout>(R.id.loadingLayoutTransaction).asView()
val Fragment.searchInput: EditText get() = view?.findViewById<EditText>(R.id.searchInput).asView()
val Fragment.searchLayout: RelativeLayout get() = view?.findViewById<RelativeLayout>(R.id.searchLayout).asView()
val Fragment.searchNoResultsLayout: RelativeLayout get() = view?.findViewById<RelativeLayout>(R.id.searchNoResultsLayout).asView()
val Fragment.searchResultsRv: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.searchResultsRv).asView()
val Fragment.smErrorView: FrameLayout get() = view?.findViewById<FrameLayout>(R.id.smErrorView).asView()
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).asView()
