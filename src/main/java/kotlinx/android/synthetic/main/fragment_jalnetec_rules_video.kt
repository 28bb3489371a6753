package kotlinx.android.synthetic.main.fragment_jalnetec_rules_video

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R

val Fragment.containerTnc: View get() = requireView().findViewById<View>(R.id.containerTnc)!!
val Fragment.webview: WebView get() = requireView().findViewById<WebView>(R.id.webview)!!
val Fragment.webviewProgressBar: View get() = requireView().findViewById<View>(R.id.webviewProgressBar)!!
