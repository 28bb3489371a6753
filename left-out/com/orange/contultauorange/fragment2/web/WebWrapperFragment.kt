/*
 * A base fragment that shows a web page inside a child WebContentFragment, under a toolbar and a
 * progress bar. Subclasses supply the url and a default title. onViewCreated builds the child,
 * sets up the toolbar and progress bar, and then wires listeners on the child. Those listeners
 * keep the toolbar title, the back icon and the progress bar in step with the page. The back
 * button first walks back through the web history and only pops the fragment when there is no
 * history left, while onDestroyView detaches the listeners and drops the child.
 */
package com.orange.contultauorange.fragment2.web

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.fragment2.BaseFragment
import com.orange.contultauorange.fragment.BackPressListener
import com.orange.contultauorange.fragment.WebContentFragment
import com.orange.contultauorange.view.MainToolbarView

abstract class WebWrapperFragment : BaseFragment(), BackPressListener {
    companion object {
        /**
         * Argument key read by hasBackArgument; when it is absent, back stays available on the
         * first page.
         */
        var backAvailableKey = "BACK_AVAILABLE_AT_FIRST_PAGE_KEY"
            private set
    }

    protected var webContent: WebContentFragment? = null
        private set

    abstract val url: String
    abstract val defaultTitle: String

    private fun tag(): String {
        // Tag under which the child web fragment is placed in the container, built from
        // defaultTitle.
        return "tag_${defaultTitle.replace("\\s+", "")}"
    }

    /**
     * Subclasses return true to keep defaultTitle in the toolbar instead of titles reported by the
     * page.
     */
    protected open fun isTitleOverridden() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_web_wrapper,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before the reference is dropped, so the child no longer calls back
        // into this fragment after its view is gone.
        webContent?.setOnLoadingListener(null)
        webContent?.setOnTitleChangedListener(null)
        webContent = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh child is created on every view creation, and replace swaps out any earlier one
        // held in the same container.
        webContent = WebContentFragment.newInstance(false, url)
        webContent?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, it, tag())
                .commit()
        }

        // The initial back icon state comes from the arguments alone; the title listener updates
        // it later as the page navigates.
        if (!hasBackArgument()) {
            requireView().findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                .setLeftBackIconVisibility(View.GONE)
        }
        requireView().findViewById<MainToolbarView>(ViewIds.webWrapperToolbar).title = defaultTitle
        // Tints the progress drawable with the brand colour using SRC_IN; a missing bar or
        // drawable is skipped.
        requireView().findViewById<ProgressBar>(ViewIds.webWrapperProgressBar)
            ?.let { progressBar ->
                progressBar.progressDrawable?.let { progressBarDrawable ->
                    progressBarDrawable.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange_brand_orange
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        // This runs last because it needs both webContent and the inflated toolbar to exist.
        setupListeners()
    }

    // Back is available on the first page unless the arguments turn it off.
    private fun hasBackArgument(): Boolean {
        return if (arguments == null) true
        else arguments!!.getBoolean(backAvailableKey, true)
    }

    private fun setupListeners() {
        webContent?.setOnTitleChangedListener(object : WebContentFragment.OnTitleChangedListener {
            override fun onTitleChanged(title: String) {
                // An empty page title falls back to defaultTitle.
                if (!isTitleOverridden())
                    view?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                        .let { toolbar -> toolbar?.title = title.ifEmpty { defaultTitle } }
                // The icon is hidden only when the arguments turn back off and the page has no
                // history; for example, if back is off but the user has followed one link,
                // canGoBack is true and the icon shows.
                if (!hasBackArgument() &&
                    (webContent != null && !webContent!!.canGoBack())
                ) {
                    view?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                        .let { toolbar -> toolbar?.setLeftBackIconVisibility(View.GONE) }
                } else {
                    view?.findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
                        .let { toolbar -> toolbar?.setLeftBackIconVisibility(View.VISIBLE) }
                }
            }
        })
        // The progress bar is shown while the child reports loading and is removed from the layout
        // otherwise.
        webContent?.setOnLoadingListener { isLoading ->
            view?.findViewById<ProgressBar>(ViewIds.webWrapperProgressBar)?.let { bar ->
                bar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
        // Toolbar back first tries web history through onBackPressed, then pops this fragment; the
        // host activity must implement FragmentNavigation or the cast throws.
        requireView().findViewById<MainToolbarView>(ViewIds.webWrapperToolbar)
            .setOnBackListener {
                activity?.let { activity ->
                    if (!onBackPressed() && !activity.isFinishing) {
                        (activity as FragmentNavigation).pop()
                    }
                }
            }
    }

    /**
     * The three content calls delegate to the child and do nothing when no child is held, such as
     * after onDestroyView.
     */
    fun pauseContent() {
        webContent?.pauseContent()
    }

    fun resumeContent() {
        webContent?.resumeContent()
    }

    fun releaseContent() {
        webContent?.releaseContent()
    }

    override fun onAttach(context: Context) {
        // The application context must be MyApplication, or this cast throws.
        super.onAttach(context)
        (context.applicationContext as MyApplication).c()
    }

    /**
     * Returns true after going back one page, and false when there is no child or no history, so
     * the caller handles the back press itself.
     */
    override fun onBackPressed(): Boolean {
        return webContent?.let {
            if (it.canGoBack()) {
                it.goBack()
                return true
            }
            return false
        } ?: run { false }
    }
}
