/*
 * Shows the campaign terms and conditions in a WebView and lets the user accept or decline them.
 * Once the activity is created it observes the view model's game status and loading flag, then
 * starts a status load. Each successful status loads the terms URL into the WebView, and if the
 * status says the terms are accepted, the fragment pops itself. Accepting tracks an analytics
 * event and sends the acceptance through the view model, while declining hands control back to
 * navigation. The loading flag drives an overlay that appears at once and fades out when hidden.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui.fragment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.campaigns.heartbeats.analytics.HeartbeatAnalytics
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus
import com.orange.contultauorange.campaigns.heartbeats.viewmodels.HeartbeatsViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.listener.BpmResultListener
import javax.inject.Inject

class HeartbeatTermsAndConditionsFragment : BaseFragment(), BpmResultListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HeartbeatsViewModel

    var binding: ViewDataBinding? = null

    override fun layout(): Int {
        return R.layout.fragment_campaigns_myheartbeats_terms_and_conditions
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HeartbeatsViewModel::class.java)


        view?.let {
            // The bind result is discarded here, so the binding field is not filled by this call.
            DataBindingUtil.bind<ViewDataBinding>(it)
        }

        // A null resource or any status other than SUCCESS leaves the screen unchanged.
        viewModel.gameStatus.observe(this, Observer { gameStatusResource: SimpleResource<GameStatus>? ->

            gameStatusResource?.let {

                when (it.status) {
                    SimpleStatus.SUCCESS -> {
                        // handle success

                        gameStatusResource.data?.let {
                            it.termsAndConditionsUrl?.let {
                                // The page is reloaded on every successful emission that carries a
                                // URL.
                                this@HeartbeatTermsAndConditionsFragment.requireView().findViewById<WebView>(R.id.heartbeatsTermsAndConditionsWebview)!!.loadUrl(it)
                            }
                        }


                        // Missing data or a missing flag counts as not accepted, so the screen
                        // stays open.
                        val termsAndConditionsAccepted = gameStatusResource.data?.termsAndConditionsAccepted ?: false

                        if(termsAndConditionsAccepted){
                            (context as FragmentNavigation).pop()
                        }

                    }
                    else -> {}
                }
            }


        })

        viewModel.isLoading.observe(this, Observer {

            // A null flag is treated as false, which fades the overlay out.
            showLoading(it ?: false)
        })

        viewModel.loadGameStatus()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.requireView().findViewById<Button>(R.id.heartbeatsTermsAndConditionsNegativeButton)!!.setOnClickListener {
            (context as FragmentNavigation).popTo(4)
        }

        // Accepting does not navigate directly; the fragment leaves only when a later successful
        // status reports the terms as accepted.
        this.requireView().findViewById<Button>(R.id.heartbeatsTermsAndConditionsPositiveButton)!!.setOnClickListener {
            AnalyticsTracker.getInstance().track(HeartbeatAnalytics.ACCEPT_TERMS_AND_CONDITIONS)
            viewModel.updateTermsAndConditions(true)
        }
    }

    /**
     * The overlay is brought to the front, and from Lollipop on its z is raised so it draws above
     * elevated siblings.
     */
    protected fun showLoading(show: Boolean = true) {

        this.requireView().findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.bringToFront()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            this.requireView().findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.z = 1000f
        }

        if (show) {
            // Alpha is reset because an earlier fade leaves it at 0.
            this.requireView().findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.alpha = 1f
            this.requireView().findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)!!.visibility = View.VISIBLE
        } else {

            val fadeAnim = ObjectAnimator.ofPropertyValuesHolder(this.requireView().findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))
            // The fade runs from 1 to 0 over 300 ms, and the overlay is set to GONE on the frame
            // whose value is exactly 0f, the animator's last value.
            fadeAnim.addUpdateListener { valueAnimator: ValueAnimator ->
                val animatorValue = valueAnimator.animatedValue
                if (animatorValue == 0.0f) {
                    // The view lookup is null-safe here because the view may already be destroyed
                    // when the animation frame runs.
                    this.view?.findViewById<LinearLayout>(R.id.heartbeatsLoadingOverlay)?.visibility = View.GONE
                }
            }
            fadeAnim.duration = 300
            fadeAnim.start()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): HeartbeatTermsAndConditionsFragment {
            return HeartbeatTermsAndConditionsFragment()
        }
    }
}
