/*
 * Base screen that shows a subclass's URL in an embedded web view fragment beneath a toolbar with
 * title, back icon and progress bar. onViewCreated creates the web view fragment, puts it into the
 * container through the child fragment manager, sets the initial title and back icon, tints the
 * progress bar and only then registers listeners. Title callbacks update the toolbar title and
 * back icon, loading callbacks toggle the progress bar, and onDestroyView detaches both and drops
 * the reference. Back steps through web history first and reports whether it did.
 */
package com.orange.contultauorange.fragment.web

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.view.MainToolbarView
import app.deeplink.FragmentNavigation
import app.webview.WebViewFragment

abstract class WebWrapperFragment : BaseFragment(), BackPressHandler {
    private var webViewFragment: WebViewFragment? = null
    private var refreshThrottle: RefreshThrottle? = null

    private fun getTagName(): String {
        // Whitespace is stripped from the title, so "Plateste factura" gives the tag
        // "tag_Platestefactura".
        return "tag_" + title.replace(Regex("\\s+"), "")
    }

    abstract val url: String

    abstract val title: String

    protected val webContentFragment: WebViewFragment?
        get() = webViewFragment

    private val isBackAvailableAtFirstPage: Boolean
        get() = arguments == null || arguments != null && requireArguments().getBoolean(BACK_AVAILABLE_AT_FIRST_PAGE_KEY, true)

    override fun layout(): Int {
        return R.layout.fragment_web_wrapper
    }

    /**
     * Subclasses override this to keep their own title instead of page titles.
     */
    protected open val isTitleFixed: Boolean
        get() = false

    private fun setupListeners() {
        webViewFragment?.setTitleListener(object : WebViewFragment.TitleListener {
            override fun onTitleReceived(str: String) {
                updateTitle(this@WebWrapperFragment, str)
            }
        })
        webViewFragment?.setLoadingListener(object : WebViewFragment.LoadingListener {
            override fun onLoadingChanged(z: Boolean) {
                updateProgressVisibility(this@WebWrapperFragment, z)
            }
        })
        // The toolbar back first tries web history through the possibly overridden onBackPressed;
        // if nothing was handled and the activity is not finishing, the screen is popped, which
        // requires the activity to implement the navigation interface.
        view
            ?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)!!
            .setOnBackListener {
                val activity = activity
                if (activity != null && !onBackPressed() && !activity.isFinishing) {
                    (activity as FragmentNavigation).pop()
                }
            }
    }

    private fun updateTitle(fragment: WebWrapperFragment, title: String) {
        // An empty page title falls back to the subclass title.
        if (!fragment.isTitleFixed) {
            fragment.view
                ?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                ?.setTitle(if (title.isEmpty()) fragment.title else title)
        }
        val webContentFragment = fragment.webContentFragment
        // The back icon stays visible when back is allowed on the first page, when there is no web
        // fragment, or when web history exists; otherwise it is hidden.
        if (fragment.isBackAvailableAtFirstPage || webContentFragment == null || webContentFragment.canGoBackWeb()) {
            fragment.view
                ?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                ?.setLeftBackIconVisibility(View.VISIBLE)
        } else {
            fragment.view
                ?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                ?.setLeftBackIconVisibility(View.GONE)
        }
    }

    private fun updateProgressVisibility(fragment: WebWrapperFragment, shouldBeVisible: Boolean) {
        fragment
            .view
            ?.findViewById<ProgressBar>(ViewIds.webWrapperProgressBar)
            ?.run {
                visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
            }
    }

    fun reloadContent() {
        // Delegates to the web view fragment and does nothing before the view is created or after
        // it is destroyed.
        webViewFragment?.clearResult()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context must be MyApplication, or this cast throws.
        refreshThrottle = (context.applicationContext as MyApplication).component
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when a web history step was taken.
        val canGoBackWeb = webViewFragment?.canGoBackWeb() ?: false
        if (canGoBackWeb) {
            webContentFragment?.goBackWeb()
        }
        return canGoBackWeb
    }

    fun goBack() {
        // Does nothing when the web view fragment is absent.
        webViewFragment?.cancelChromeClient()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared so later callbacks cannot reach a destroyed view.
        webViewFragment?.setLoadingListener(null)
        webViewFragment?.setTitleListener(null)
        webViewFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewFragment = WebViewFragment.newInstance(false, url)
        webViewFragment?.run {
            // Replacing under a title-based tag keeps a single web fragment in the container when
            // the view is recreated.
            this@WebWrapperFragment.childFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, this, getTagName())
                .commit()
        }

        // Hides the back icon at the start when the arguments forbid back on the first page.
        if (!isBackAvailableAtFirstPage) {
            view.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                .setLeftBackIconVisibility(View.GONE)
        }

        view.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
            .setTitle(title)
        view.findViewById<ProgressBar>(ViewIds.webWrapperProgressBar)
            ?.apply {
                progressDrawable?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.orange_brand_orange), PorterDuff.Mode.SRC_IN)
            }
        // Listeners are registered last, once the toolbar and progress bar are set up.
        setupListeners()
    }

    companion object {
        /**
         * Argument key read by isBackAvailableAtFirstPage; storing false hides back on the first
         * page.
         */
        const val BACK_AVAILABLE_AT_FIRST_PAGE_KEY = "BACK_AVAILABLE_AT_FIRST_PAGE_KEY"
    }
}
