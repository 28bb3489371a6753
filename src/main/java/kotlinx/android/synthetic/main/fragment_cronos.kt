// Synthetic view properties of layout fragment_cronos, read through findViewById (no Kotlin Android Extensions plugin).
package kotlinx.android.synthetic.main.fragment_cronos

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.view.MainToolbarView

/** Returns the view or null, like the plugin's platform-typed accessors. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.asView(): T = this as T

val Fragment.viewPagerCronos: ViewPager get() = view?.findViewById<ViewPager>(R.id.viewPagerCronos).asView()
val Fragment.noInternetView: View get() = view?.findViewById<View>(R.id.noInternetView).asView()
val Fragment.noDataView: View get() = view?.findViewById<View>(R.id.noDataView).asView()
val Fragment.noDataTitle: TextView get() = view?.findViewById<TextView>(R.id.noDataTitle).asView()
val Fragment.mainToolbar: MainToolbarView get() = view?.findViewById<MainToolbarView>(R.id.mainToolbar).asView()

