package com.orange.contultauorange.adapters.funnybits

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.orange.contultauorange.view.funnybits.FunnyBitsBaseBenefits

/**
 * One page per benefit: its picture, its message and, when it has one, its price.
 */
class FunnyBitsPagerAdapter(
    listener: PageChangeListener,
    val pages: List<FunnyBitsBaseBenefits.BenefitItem>
) : PagerAdapter() {

    /** Implemented by the card that hosts the pager and follows its page changes. */
    interface PageChangeListener : ViewPager.OnPageChangeListener

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = pages[position]
        val context = container.context
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val image = ImageView(context)
        page.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        item.getImage()?.let { Glide.with(context).load(it).into(image) }
        page.addView(TextView(context).apply {
            text = item.getMessage()
            if (item.isMessageClickAble()) {
                movementMethod = LinkMovementMethod.getInstance()
                setOnClickListener(item.getOnClickListener(context))
            }
        })
        item.getPriceValue()?.let { price -> page.addView(TextView(context).apply { text = price.toString() }) }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
