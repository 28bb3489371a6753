package kotlinx.android.synthetic.main.fragment_recharge_romcard_webview

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R

val Fragment.romcard_loading_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.romcard_loading_container)!!
val Fragment.romcard_webview: WebView get() = requireView().findViewById<WebView>(R.id.romcard_webview)!!
