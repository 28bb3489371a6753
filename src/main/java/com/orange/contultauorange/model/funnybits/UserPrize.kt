/*
 * Presents a purchased prize as a FunnyBitsBaseBenefits.BenefitItem, mapping its id, price and
 * image onto the benefit getters and returning an empty image string when none is set. The item is
 * never clickable, has no click listener, and shows the purchase date as its message.
 */
package com.orange.contultauorange.model.funnybits

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import com.orange.contultauorange.view.funnybits.FunnyBitsBaseBenefits

data class UserPrize(
    var id: Long?,
    var prizeId: Long?,
    var datePurchased: String?,
    var price: Long?,
    val prizeImage: String?) : FunnyBitsBaseBenefits.BenefitItem {

    override fun getBenefitId(): Long? {
        return id
    }

    override fun getMessage(): SpannableString {
        // A null datePurchased renders as "Data: null".
        return SpannableString("Data: $datePurchased")
    }

    // Highlights the first occurrence of the keyword inside the message
    fun getMessage(message: String?, keyword: String?): SpannableString {
        val spannable = SpannableString(message ?: "")
        val ss = spannable
        // Matching is case-sensitive; for the message "Win 50 now" and the keyword "50", the span
        // covers indices 4 to 6.
        if (message != null && keyword != null && message.contains(keyword, false)) {
            val spanStartIndex = message.indexOf(keyword, 0, false)
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#ff9900")),
                spanStartIndex, spanStartIndex + (keyword).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    override fun isMessageClickAble(): Boolean {
        return false
    }

    override fun getImage(): String {
        return prizeImage ?: ""
    }

    override fun getOnClickListener(context: Context): View.OnClickListener? {
        return null
    }

    override fun getPriceValue(): Long? {
        return price
    }
}
