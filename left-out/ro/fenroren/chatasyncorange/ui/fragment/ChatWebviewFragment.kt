/*
 * Shows a satisfaction survey page inside a WebView once the chat admin data arrives.
 * onViewCreated makes the toolbar the host activity's action bar. onActivityCreated builds the
 * ChatViewModel, observes its chatAdminData and asks it to load. Each non-null value runs
 * setupWebview, which installs the clients and settings and loads the survey URL built by getUrl.
 * The listener passed to newInstance is told when the view or the fragment goes away.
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.ui.view.ChatViewModel

class ChatWebviewFragment : Fragment() {

    /**
     * Held only in this field, not in the arguments bundle, so a fragment the system recreates
     * starts with it null and skips the destroy callbacks.
     */
    var chatWebListenr: ChatWebListener? = null

    /**
     * May be assigned before onActivityCreated runs; if it is still null there, the
     * application-scoped AndroidViewModelFactory is used instead.
     */
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChatViewModel

    interface ChatWebListener {
        fun onChatWebDestroy()
    }

    companion object {
        fun newInstance(chatWebListener: ChatWebListener): ChatWebviewFragment {
            val fragment = ChatWebviewFragment()
            fragment.chatWebListenr = chatWebListener
            return fragment
        }
    }

    /**
     * Casts the host to AppCompatActivity, so any other host throws ClassCastException. It needs
     * the view to exist, which is why onViewCreated calls it. The toolbar's up arrow calls the
     * activity's onBackPressed.
     */
    private fun setupActionBar() {
        (activity as AppCompatActivity).apply {
            this.setSupportActionBar(requireView().findViewById(R.id.chatWebviewToolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.title = null
            findViewById<Toolbar>(R.id.chatWebviewToolbar)?.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebviewSettings() {
        // Requires the fragment's view. Enables JavaScript, DOM storage and script-opened windows,
        // loads images, and refuses cross access from file URLs.
        requireView().findViewById<WebView>(R.id.chatWebview).settings.apply {
            this.setJavaScriptEnabled(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            this.setAppCacheEnabled(true)
            this.setDomStorageEnabled(true)
            this.setJavaScriptCanOpenWindowsAutomatically(true)
            this.blockNetworkImage = false
            this.loadsImagesAutomatically = true
            this.allowFileAccessFromFileURLs = false
            this.allowUniversalAccessFromFileURLs = false
        }
    }

    /**
     * Appends four query parameters, each passed through Uri.encode; a null argument becomes the
     * text null via toString. Example: getUrl("base", "A1", null, "E 7") yields
     * base?MSISDN=<encoded msisdn>&dispositionCode=A1&threadID=null&employeeID=E%207. The base is
     * used as is, so a base that already has a query gets a second question mark.
     */
    fun getUrl(url: String, dispositionCode:String?, threadId:String?, employeeId:String?): String {
        return url + "?MSISDN=" + Uri.encode(ChatComponent.getMsisdn().toString()) +
                "&dispositionCode=" + Uri.encode(dispositionCode.toString()) +
                "&threadID=" + Uri.encode(threadId.toString()) +
                "&employeeID=" + Uri.encode(employeeId.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewModelFactory == null)
            // activity!! throws if the fragment is not attached.
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel::class.java)
        // Tying the observer to viewLifecycleOwner means values arrive only while the view exists,
        // so requireView inside setupWebview finds it. Null values are ignored.
        viewModel.chatAdminData.observe(viewLifecycleOwner, Observer {
            it?.apply {
                setupWebview(this)
            }
        })
        viewModel.loadChatAdmin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_webview, container, false)
    }

    override fun onDestroyView() {
        // The listener is notified from both onDestroyView and onDetach, so one fragment can
        // report more than once.
        chatWebListenr?.onChatWebDestroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        chatWebListenr?.onChatWebDestroy()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
    }

    /**
     * A plain WebViewClient keeps navigation inside this WebView instead of handing it to another
     * app.
     */
    fun setupWebview(chatAdminData: ChatAdminData) {
        val mWebChromeClient = WebChromeClient()
        val mWebViewClient = WebViewClient()

        requireView().findViewById<WebView>(R.id.chatWebview).webViewClient = mWebViewClient
        requireView().findViewById<WebView>(R.id.chatWebview).webChromeClient = mWebChromeClient
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<WebView>(R.id.chatWebview).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        setupWebviewSettings()

        // Null when the admin data has no survey URL. chatIdFromDisposition becomes threadID and
        // dispositionCodeEmployeeId becomes employeeID.
        val urlToOpen = chatAdminData.satisfactionSurveyURL?.let {
            getUrl(it,
                chatAdminData.dispositionCode,
                chatAdminData.chatIdFromDisposition,
                chatAdminData.dispositionCodeEmployeeId)
        }
        requireView().findViewById<WebView>(R.id.chatWebview)?.loadUrl(urlToOpen)
    }
}
