package kotlinx.android.synthetic.main.fragment_about

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.view.MainToolbarView

val Fragment.aboutDesc: TextView get() = requireView().findViewById<TextView>(R.id.aboutDesc)!!
val Fragment.aboutToolbar: MainToolbarView? get() = view?.findViewById<MainToolbarView>(R.id.aboutToolbar)
val Fragment.coverageButton: View get() = requireView().findViewById<View>(R.id.coverageButton)!!
val Fragment.helpButton: View get() = requireView().findViewById<View>(R.id.helpButton)!!
val Fragment.shopSearchButton: View get() = requireView().findViewById<View>(R.id.shopSearchButton)!!
val Fragment.tncButton: View get() = requireView().findViewById<View>(R.id.tncButton)!!
val Fragment.trustBadgeButton: View get() = requireView().findViewById<View>(R.id.trustBadgeButton)!!
val Fragment.webView: WebView get() = requireView().findViewById<WebView>(R.id.webView)!!
val Fragment.webViewContainer: View get() = requireView().findViewById<View>(R.id.webViewContainer)!!
