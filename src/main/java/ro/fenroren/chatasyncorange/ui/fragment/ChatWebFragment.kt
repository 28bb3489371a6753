/*
 * Shows a satisfaction survey in a WebView. Once the activity is created, the fragment observes
 * the view model's admin data and then requests it. Each non-null emission wires new clients,
 * enables JavaScript and DOM storage, and loads a survey URL built from the disposition fields and
 * the primary MSISDN. A nested client reroutes some http image requests to https. The listener
 * handed to newInstance is notified through onChatClosed when the fragment detaches.
 */
package ro.fenroren.chatasyncorange.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import chat.viewmodel.ChatViewModel
import java.net.URL
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.factory.viewModels

class ChatWebFragment : Fragment() {
    companion object {
        fun newInstance(chatWebListener: ChatWebListener): ChatWebFragment = ChatWebFragment().apply { setChatWebListener(chatWebListener) }
    }

    val viewModel by viewModels<ChatViewModel>()
    private var chatWebListener: ChatWebListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_chat_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            // requireView works here because this runs from onViewCreated; the fragment's toolbar
            // becomes the activity's action bar, and the cleared title leaves only the up arrow.
            setSupportActionBar(requireView().findViewById(R.id.chatWebviewToolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.title = null

            // The navigation click goes to the activity's back handling rather than to
            // onSupportNavigateUp.
            findViewById<Toolbar>(R.id.chatWebviewToolbar)?.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        requireView().findViewById<WebView>(R.id.chatWebview).apply {
            settings.javaScriptEnabled = true
            // Compatibility mode lets an https page load some http subresources; the setting
            // exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.setAppCacheEnabled(true)
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.blockNetworkImage = false
            settings.loadsImagesAutomatically = true
            // With JavaScript enabled, these two flags stop pages loaded from file URLs from
            // reading other files or content from any origin.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }
    }

    /**
     * Because "?" is appended directly, url must not already carry a query. Example:
     * dispositionCode "A 1", threadId null and employeeId "7" give
     * ...&dispositionCode=A%201&threadID=null&employeeID=7, since toString on null yields "null".
     * The MSISDN is appended as is.
     */
    fun buildSurveyUrl(url: String, dispositionCode: String?, threadId: String?, employeeId: String?) =
        url + "?MSISDN=" + ChatComponent.getPrimaryMsisdn() + "&dispositionCode=${Uri.encode(dispositionCode.toString())}&threadID=${Uri.encode(threadId.toString())}&employeeID=${Uri.encode(employeeId.toString())}"

    fun setChatWebListener(chatWebListener: ChatWebListener) {
        this.chatWebListener = chatWebListener
    }

    fun loadSurvey(chatAdminData: ChatAdminData) {
        val webClient = WebChromeClient()
        val viewClient = SurveyWebViewClient()

        // New clients are set on every call, because each LiveData emission runs loadSurvey again.
        requireView().findViewById<WebView>(R.id.chatWebview).webViewClient = viewClient
        requireView().findViewById<WebView>(R.id.chatWebview).webChromeClient = webClient

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) requireView().findViewById<WebView>(R.id.chatWebview).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        configureWebView()
        // With no survey URL nothing is loaded, and the WebView keeps whatever it already showed.
        chatAdminData.satisfactionSurveyURL?.let { url ->
            buildSurveyUrl(
                url = url,
                dispositionCode = chatAdminData.dispositionCode,
                threadId = chatAdminData.chatIdFromDisposition,
                employeeId = chatAdminData.dispositionCodeEmployeeId
            ).let { requireView().findViewById<WebView>(R.id.chatWebview)?.loadUrl(it) }
        }
    }

    class SurveyWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A null request gives a null url, so the check below fails and default handling
            // applies.
            val url = request?.url?.toString()

            // Survey library images are requested over http; serve them over https instead
            if (url?.startsWith("http://surveygizmolibrary.s3.amazonaws.com/library") == true && url.endsWith(".png")) {
                try {
                    // replace swaps every "http" occurrence; the prefix check ensures the first of
                    // them is the scheme.
                    URL(url.replace("http", "https")).openConnection().run {
                        // The body streams from the https connection, with content type and
                        // encoding taken from that connection's headers.
                        return WebResourceResponse(contentType, contentEncoding, getInputStream())
                    }
                } catch (e: Exception) {
                    // On failure the trace is printed and the request falls through to default
                    // loading over the original http URL.
                    e.printStackTrace()
                }
            }

            return super.shouldInterceptRequest(view, request)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is tied to the view lifecycle, so it stops after onDestroyView. It is
        // registered before fetchAdminData, so the fetched result reaches loadSurvey.
        viewModel.adminData.observe(viewLifecycleOwner, Observer { chatAdminData ->
            chatAdminData?.let { loadSurvey(it) }
        })
        viewModel.fetchAdminData()
    }

    override fun onDetach() {
        // The listener is told before the fragment loses its activity; nothing happens if none was
        // set.
        chatWebListener?.onChatClosed()
        super.onDetach()
    }

    interface ChatWebListener {
        fun onChatClosed()
    }
}
