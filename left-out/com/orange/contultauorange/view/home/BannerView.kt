/*
 * Shows a promo banner. setPromo fills the title, the primary action label and the image, then
 * makes the view visible. Closing the banner hides it and stores false under a key built from the
 * promo id. The overridden setVisibility reads that flag, so a promo the user closed is not shown
 * again. Child views are looked up through getChildView, which caches them by id.
 */
package com.orange.contultauorange.view.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.PromoHolder
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.global.GlobalPreferences
import com.orange.contultauorange.util.StringUtil
import com.orange.contultauorange.util.onClick
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import java.util.HashMap

class BannerView
	@JvmOverloads
	constructor(
			context: Context,
			attrs: AttributeSet? = null
	) : FrameLayout(context, attrs) {

		private var viewCache: HashMap<Int, View>? = null
		private var promo: PromoAd? = null

		init {
			View.inflate(context, R.layout.view_banner, this)
			val closeLayout = getChildView(ViewIds.closeLayout) as RelativeLayout
			closeLayout.onClick {
				visibility = View.GONE
				promo?.let {
					GlobalPreferences.putBoolean(buildPromoKey(it), false)
				}
			}
		}

		fun setPromo(promoAd: PromoAd) {
			this.promo = promoAd
			(getChildView(ViewIds.title) as TextView).text = StringUtil.formatText(promoAd.title)
			// first() throws NoSuchElementException when no action is primary, so each promo must
			// carry one primary action.
			val href = promoAd.actions.first { it.isPrimaryAction }

			if (href.href != null && href.title != null) {
				(getChildView(ViewIds.actionLabel) as TextView).visibility = View.VISIBLE
				(getChildView(ViewIds.actionLabel) as TextView).text = href.title
				getChildView(ViewIds.actionLabel).onClick {
					try {
						// Any exception from the Activity casts, the start or the tracking is
						// printed and swallowed, and the remaining calls in the block are skipped.
						context.startActivity(PromoHolder.newIntent(context as Activity, promoAd))
						AnalyticsTracker.getInstance().trackEvent(context as Activity, "Ad_Meniu-Banner_Tap")
						PromoHolder.getInstance().onPromoOpened()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}

			promoAd.imageUrl?.let {
				if (it.isNotEmpty()) {
					Glide
						.with(context)
						.load(it)
						.into(getChildView(ViewIds.bannerImage) as ImageView)
				}
			}
			// This goes through the overridden setVisibility, so a promo that was already closed
			// stays hidden.
			visibility = View.VISIBLE
		}

		// Stays hidden once the user has closed the banner for this promo
		override fun setVisibility(visibility: Int) {
			promo?.let {
				// The default is true, so a promo with no stored flag is shown; for id 7 the key
				// read is "shouldShowPromoWithId_7".
				if (visibility == View.VISIBLE && !GlobalPreferences.getBoolean(buildPromoKey(it), true)) {
					return
				}
			}
			super.setVisibility(visibility)
		}

		// Preference key telling whether the given promo should still be shown
		private fun buildPromoKey(it: PromoAd) =
				"shouldShowPromoWithId_${it.id}"

		fun getChildView(i: Int): View {
			// The map is created on the first lookup, and each id is searched with findViewById at
			// most once after that.
			val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
			return cache[i] ?:
							findViewById<View>(i).also { cache[i] = it }
		}
	}
