package routing

import android.content.Intent
import android.net.Uri
import app.analytics.Analytics
import app.recharge.model.PromoAdModel

/**
 * Opens the link of a promo banner and reports the tap.
 */
object PromoRouter {

    private var lastPromo: PromoAdModel? = null

    /**
     * A view intent for the primary action's link, or the first action's when none is primary.
     */
    fun intentFor(data: PromoAdModel): Intent {
        lastPromo = data
        val action = data.actions?.firstOrNull { it.isPrimaryAction } ?: data.actions?.firstOrNull()
        return Intent(Intent.ACTION_VIEW, Uri.parse(action?.href ?: ""))
    }

    fun tracker(): Tracker = Tracker(lastPromo)

    class Tracker(private val promo: PromoAdModel?) {
        fun track() {
            Analytics.trackEvent("Promo_Banner_Tap", mapOf("id" to (promo?.id?.toString() ?: "")))
        }
    }
}
