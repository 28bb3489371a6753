/*
 * Shows one inbox promotion. The layout is inflated once in init, and setPromo then fills the
 * title, HTML description, optional action row and image from a PromoModel and marks it read. The
 * action click listener reads the stored promo when tapped, not when it is set up. All view
 * lookups go through findCachedView, which keeps findViewById results by id.
 */
package com.orange.contultauorange.view.inbox

import android.content.Context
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
import com.orange.contultauorange.activity2.ActionHandlingActivity
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtil

class InboxDetailsView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private var promo: PromoModel? = null
    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.view_inbox_campaign_details, this)

        val actionText = findCachedView(ViewIds.actionText) as TextView
        actionText.setOnClickListener {
            val actionLink = promo?.actionHref
            if (actionLink != null) {
                val promoUri = KeyboardUtils.getIntentForUrl(context, actionLink, false)
                // Starts the link only when an intent was built, the context is an
                // ActionHandlingActivity and some activity resolves it; otherwise the click does
                // nothing.
                if (promoUri != null && context is ActionHandlingActivity && promoUri.resolveActivity(context.packageManager) != null) {
                    context.startActivity(promoUri)
                }
            }
        }
    }

    fun setPromo(promo: PromoModel?) {
        // Stored before the null check, so passing null disables the action click but leaves the
        // earlier texts and image on screen.
        this.promo = promo
        if (promo == null) {
            return
        }
        PromoModel.ModelMapper.setRead(promo)

        val titleView = findCachedView(ViewIds.title) as TextView?
        titleView?.text = StringUtil.guard(promo.title)

        val description = StringUtil.guard(promo.description)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (findCachedView(ViewIds.description) as TextView?)?.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
        } else {
            (findCachedView(ViewIds.description) as TextView?)?.setText(Html.fromHtml(description), TextView.BufferType.SPANNABLE)
        }

        // The row is shown only when both link and label exist; otherwise it is removed from
        // layout.
        if (promo.actionHref != null && promo.actionName != null) {
            (findCachedView(ViewIds.actionLayout) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(ViewIds.actionText) as TextView).text = promo.actionName
        } else {
            (findCachedView(ViewIds.actionLayout) as RelativeLayout).visibility = View.GONE
        }

        val imageUrl = promo.imageUrl
        // With no URL, the image view keeps whatever was loaded for an earlier promo.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            Glide.with(context).load(imageUrl).into(findCachedView(ViewIds.image) as ImageView)
        }

    }

    fun findCachedView(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null cached entry is looked up again, so an id that is not yet in the layout is
        // retried on each call.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
