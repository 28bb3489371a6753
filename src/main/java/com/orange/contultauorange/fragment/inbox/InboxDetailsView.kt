/*
 * A custom frame layout that shows one inbox promotion. It inflates a details layout, fills the
 * title, HTML description, optional action row and image from a PromoModel, and marks that model
 * read. setPromo stores the model in the promo field, and the action click handler registered in
 * init reads it later, so a tap before setPromo, or with a null href, does nothing. A tap builds
 * an intent, starts it only when the view sits in a BaseActivity, then logs and tracks the tap.
 */
package com.orange.contultauorange.fragment.inbox

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.BaseActivity
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.StringUtils
import app.analytics.Analytics
import java.net.URI

class InboxDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?

) : FrameLayout(context, attrs)  {

    /**
     * Holds the promo last passed to setPromo; openAction reads it when the action is tapped.
     */
    private var promo: PromoModel? = null

    /**
     * Walks the ContextWrapper chain through baseContext until an Activity is found, and returns
     * null when the chain ends at a context that is not a wrapper.
     */
    private fun getActivity(): Activity? {
        var context: Context? = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = (context as ContextWrapper).baseContext
        }
        return null
    }

    init {
        View.inflate(context, R.layout.view_inbox_campaign_details, this)
        // The handler goes through the companion's openAction, passing this view so it can read
        // the current promo.
        findViewById<TextView>(ViewIds.actionText)!!.setOnClickListener(View.OnClickListener {

            openAction(this@InboxDetailsView, context, it)
        })
    }


    fun setPromo(promo: PromoModel?) {
        this.promo = promo

        promo?.let {
            PromoModel.ModelMapper.setRead(promo)
            findViewById<TextView>(ViewIds.titleTv)?.let {
                it.text = StringUtils.nullToEmpty(promo.title)
            }
            val description: String = StringUtils.nullToEmpty(promo.description)
            // The Html.fromHtml overload with flags exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(ViewIds.description)?.let {
                    it.setText(
                        Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY),
                        TextView.BufferType.SPANNABLE
                    )
                }
            } else {
                findViewById<TextView>(ViewIds.description)?.let {
                    it.setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE)
                }
            }

            // The action row is shown only when both href and name are present, and it is set to
            // GONE otherwise, so repeated setPromo calls do not keep an earlier promo's row.
            if (promo.actionHref != null && promo.actionName != null) {
                (findViewById<RelativeLayout>(ViewIds.actionLayout))!!.visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.actionText))!!.text = promo.actionName
            } else {
                (findViewById<RelativeLayout>(ViewIds.actionLayout))!!.visibility = View.GONE
            }

            promo.imageUrl?.let {
                // An empty URL skips the Glide load entirely.
                if (it.isNotEmpty())
                    Glide.with(context).load(it).into(findViewById<ImageView>(ViewIds.image)!!)
            }
        }

    }
    companion object {
        private fun openAction(
            detailsView: InboxDetailsView,
            context: Context,
            clickedView: View
        ) {
            detailsView.promo?.let {
                it.actionHref?.let {
                    var uri: Intent? = null
                    // Any href containing "recharge", such as a URL with "/recharge" in its path,
                    // opens the fixed top-up URI instead of the href itself.
                    if (it.contains("recharge")) {
                        uri = Intent()
                        uri!!.data =
                            Uri.parse(
                                URI("macc", "android@view.topup", "", "").toString()
                            )

                    } else
                        uri = KeyboardUtils.getIntentForUrl(it, false)

                    if (uri != null) {
                        if (detailsView.getActivity() is BaseActivity) {
                            // Failures to start the activity are swallowed, and the logging and
                            // tracking below run either way.
                            try {
                                context.startActivity(uri)
                            }  catch (ex: Exception) {
                            }
                        }
                    }

                    //log tracking event
                    val campaignName: String? = detailsView.promo?.campaignName
                    Logger.logVerbose("BANNER", "Tapped banner recharge summary " + campaignName + " " + detailsView.promo?.actionHref)
                    // A null campaign name is sent as an empty string.
                    Analytics.trackEvent("Ad_Inbox_Tap", mapOf("campaign" to campaignName.orEmpty()))

                }
            }
        }
    }
}
