/*
 * Copies a PromoAd into a plain model, field for field, through fromDto. equals, hashCode and
 * toString are written by hand so that the actions array is compared, hashed and printed by its
 * contents. Kotlin's default equality for arrays would compare references instead.
 */
package app.recharge.model

import com.orange.orangerequests.oauth.requests.promo.PromoAction
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import com.orange.orangerequests.oauth.requests.promo.PromoCampaign
import java.util.Arrays

class PromoAdModel(
    val id: Int,
    val title: String?,
    val imageUrl: String?,
    val layout: PromoAd.Layout?,
    val description: String?,
    val actions: Array<PromoAction>?,
    val campaign: PromoCampaign?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoAdModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (layout != other.layout) return false
        if (description != other.description) return false
        // Arrays.equals treats two null arrays as equal and compares the elements in order.
        if (!Arrays.equals(actions, other.actions)) return false
        if (campaign != other.campaign) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each field with factor 31. Null fields contribute 0, in line
        // with the null handling in equals.
        var result = id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // contentHashCode matches Arrays.equals, so arrays with equal contents give the same hash.
        result = 31 * result + (actions?.contentHashCode() ?: 0)
        result = 31 * result + (campaign?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromoAdModel(id=" + id + ", title=" + title + ", imageUrl=" + imageUrl + ", layout=" + layout +
            ", description=" + description + ", actions=" + Arrays.toString(actions) + ", campaign=" + campaign + ")"
    }

    companion object Factory {
        fun fromDto(dto: PromoAd): PromoAdModel {
            return PromoAdModel(
                dto.id,
                dto.title,
                dto.imageUrl,
                dto.layout,
                dto.description,
                dto.actions,
                dto.campaign
            )
        }
    }

}
