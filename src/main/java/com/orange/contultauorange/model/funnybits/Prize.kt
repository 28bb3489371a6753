/*
 * Models a prize that can be shown as a benefit item by adapting its fields to the
 * FunnyBitsBaseBenefits.BenefitItem interface. Prizes are put together with the nested Builder,
 * which requires id and name. The benefit message is the short description followed by a " vezi
 * detalii" suffix, and getMessage(text, clickPart) tints that suffix orange. Tapping the message
 * opens a dialog built from displayType and description.
 */
package com.orange.contultauorange.model.funnybits

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.orange.contultauorange.util.DialogUtils
import com.orange.contultauorange.view.funnybits.FunnyBitsBaseBenefits

data class Prize(
    val id: Long?,
    val price: Long?,
    val images: PrizeImages?,
    val shortDescription: String?,
    val description: String?,
    val type: String?,
    val displayType: String?,
    val name: String?
) : FunnyBitsBaseBenefits.BenefitItem {

    override fun getBenefitId(): Long? {
        return id
    }

    override fun getPriceValue(): Long? {
        return price
    }

    /**
     * A prize with no images, or with images but no icon, yields an empty string instead of null.
     */
    override fun getImage(): String {
        return images?.icon ?: ""
    }

    override fun getMessage(): SpannableString {
        return getMessage(shortDescription + " vezi detalii", " vezi detalii")
    }

    override fun isMessageClickAble(): Boolean {
        return true
    }

    /**
     * Each call creates a new listener, which captures the given context and this prize's
     * displayType and description.
     */
    override fun getOnClickListener(context: Context): View.OnClickListener {
        return View.OnClickListener {
            DialogUtils.showDialog(context, displayType, description)
        }
    }

    class Builder {


        var id: Long? = null
        var price: Long? = null
        var images: PrizeImages? = null
        var shortDescription: String? = null
        var description: String? = null
        var type: String? = null
        var displayType: String? = null
        var name: String? = null

        fun id(id: Long) = apply { this.id = id }

        fun price(price: Long) = apply { this.price = price }

        fun images(images: PrizeImages) = apply { this.images = images }

        fun shortDescription(shortDescription: String) =
            apply { this.shortDescription = shortDescription }

        fun description(description: String) = apply { this.description = description }

        fun type(type: String) = apply { this.type = type }

        fun displayType(displayType: String) = apply { this.displayType = displayType }

        fun name(name: String) = apply { this.name = name }

        /**
         * Only id and name are checked, and a missing one throws IllegalStateException; the other
         * fields may remain null.
         */
        fun build() = Prize(
            id = id ?: throw IllegalStateException("id is required"),
            price = price,
            images = images,
            shortDescription = shortDescription,
            description = description,
            type = type,
            displayType = displayType,
            name = name ?: throw IllegalStateException("name is required")
        )
    }

    /**
     * Only the first occurrence of clickPart is coloured. For example, the text "Bonus vezi
     * detalii" with clickPart " vezi detalii" gives start 5 and end 18, so the span covers the
     * suffix. If clickPart is absent or either argument is null, the string is returned with no
     * span.
     */
    fun getMessage(text: String?, clickPart: String?): SpannableString {
        val spannableString = SpannableString(text)
        if (text != null && clickPart != null && text.contains(clickPart)) {
            val start = text.indexOf(clickPart)
            val spannableStringColors = ForegroundColorSpan(Color.parseColor("#ff9900"))
            spannableString.setSpan(
                spannableStringColors,
                start,
                start + clickPart.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
