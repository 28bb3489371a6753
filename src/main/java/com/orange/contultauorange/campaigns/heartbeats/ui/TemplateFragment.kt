/*
 * Base screen that fills a shared template layout with content and footer layouts chosen by
 * subclasses, then wires the toolbar and a loading overlay. In onViewCreated each stub is inflated
 * only when contentLayout or footerLayout returns a positive id, and the inflated view goes to
 * onContentViewStubInflate or onFooterViewStubInflate. The toolbar shows the selected msisdn as
 * its subtitle and forwards its back action to the activity. showLoading and
 * setHeaderAsNumberPicker reach views through view!!, so call them only while the fragment's view
 * exists.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel
import com.orange.contultauorange.view.MainToolbarView

open class TemplateFragment : BaseFragment(), BackPressHandler {

    companion object {
        fun newInstance(): TemplateFragment {
            return TemplateFragment()
        }
    }

    protected var contentViewBinding: ViewDataBinding? = null
    protected var footerViewBinding: ViewDataBinding? = null

    /**
     * -1, or any value not above 0, leaves the content stub uninflated because onViewCreated
     * checks for a positive id.
     */
    protected open fun contentLayout(): Int {
        return -1
    }

    protected open fun footerLayout(): Int {
        return -1
    }

    /**
     * The layout must hold the stub, toolbar and overlay ids that onViewCreated looks up, or the
     * !! calls throw.
     */
    override fun layout(): Int {
        return R.layout.fragment_campaigns_myheartbeats_template
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An empty listener makes the root clickable, so taps stop here instead of reaching views
     * underneath.
     */
    private fun disableBackgroundListenersFromOtherViews(view: View) {
        view.setOnClickListener { }
    }

    /**
     * Throws ClassCastException if the host activity does not implement FragmentNavigation.
     */
    private fun handleTitleClicked() {
        (activity as FragmentNavigation)
                .navigate(5)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableBackgroundListenersFromOtherViews(view)

        // The layout and listener must be set before inflate(), since a ViewStub inflates once and
        // then replaces itself in the hierarchy.
        if (contentLayout() > 0) {
            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateContentViewStub)!!
                    .run { layoutResource = contentLayout() }

            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateContentViewStub)!!
                    .setOnInflateListener { _, inflated ->
                        onContentViewStubInflate(inflated)
                    }

            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateContentViewStub)!!.inflate()
        }

        if (footerLayout() > 0) {
            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateFooterViewStub)!!
                    .run { layoutResource = footerLayout() }

            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateFooterViewStub)!!
                    .setOnInflateListener { _, inflated ->
                        onFooterViewStubInflate(inflated)
                    }

            getView()!!.findViewById<ViewStub>(R.id.myHeartBeatsTemplateFooterViewStub)!!.inflate()
        }

        // The subtitle is read once from the singleton model and does not change if the selection
        // changes later.
        getView()!!.findViewById<MainToolbarView>(R.id.myHeartBeatsTemplateToolbar)!!
                .setSubTitle(CurrentSelectedProfileAndMsisdnModel.instance.currentSelectedMsisdn)

        // The empty listener makes the overlay clickable, so it swallows taps while shown.
        getView()!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!
                .setOnClickListener {  } // block clicking on items behind

        getView()!!.findViewById<MainToolbarView>(R.id.myHeartBeatsTemplateToolbar)!!.setOnBackListener {
            activity?.onBackPressed()
        }
    }

    protected open fun onContentViewStubInflate(inflated: View) {
    }

    protected open fun onFooterViewStubInflate(inflated: View) {
    }

    /**
     * Title taps then call handleTitleClicked, which navigates through the host activity.
     */
    protected fun setHeaderAsNumberPicker() {
        view!!.findViewById<MainToolbarView>(R.id.myHeartBeatsTemplateToolbar)!!
                .setOnTitleListener {
                    handleTitleClicked()
                }
    }

    fun showLoading(visible: Boolean = true) {
        // bringToFront, and on API 21+ a z of 1000, keep the overlay drawn above siblings,
        // including elevated ones.
        view!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.bringToFront()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.z = 1000f
        }
        if (visible) {
            // Alpha is reset because a finished hide leaves it at 0.
            view!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.alpha = 1f
            view!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.visibility = View.VISIBLE
        }
        else {
            // Hiding fades alpha from 1 to 0 over 300 ms and sets GONE only on the frame where the
            // value reaches 0f.
            ObjectAnimator.ofPropertyValuesHolder(
                    view!!.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            ).apply {
                addUpdateListener {
                    if (it.animatedValue == 0f) {
                        // the view may already be destroyed when the fade ends
                        view?.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)?.visibility = View.GONE
                    }
                }
                duration = 300
                start()
            }
        }
    }
}
