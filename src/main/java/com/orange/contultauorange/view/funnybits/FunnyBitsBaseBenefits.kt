/*
 * Shows benefit items in a ViewPager inside a card, with left and right arrow buttons that step
 * the pager and are hidden at either end. setPrizes calls setAdapter, which wraps the list in a
 * FunnyBitsPagerAdapter, registers this view as the pager's page-change listener and binds the
 * adapter; it then wires the arrow clicks. onPageSelected keeps arrow visibility in line with the
 * current page. The adapter field is the shared state read by currentPrize, currentPrizeId and
 * getPrizes, so they yield null or 0 until setAdapter has run. Subclasses supply the title and the
 * concrete item type T.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.adapters.funnybits.FunnyBitsPagerAdapter
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.onClick
import com.orange.contultauorange.view.common.card.BaseFunnyBitsView

abstract class FunnyBitsBaseBenefits<T : FunnyBitsBaseBenefits.BenefitItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFunnyBitsView(context, attrs), FunnyBitsPagerAdapter.PageChangeListener {

    private var adapter: FunnyBitsPagerAdapter? = null

    var funnyBitsAdapter: FunnyBitsPagerAdapter?
        get() = adapter
        set(adapter) {
            this.adapter = adapter
        }

    interface BenefitItem {
        fun getImage(): String?
        fun getMessage(): SpannableString?
        fun isMessageClickAble(): Boolean
        fun getOnClickListener(context: Context): View.OnClickListener?
        fun getPriceValue(): Long?
        fun getBenefitId(): Long?
    }

    override fun createContent(): View {
        return View.inflate(context, R.layout.funnybits_benefits_item, null)
    }

    fun setAdapter(prizes: List<T>) {
        adapter = FunnyBitsPagerAdapter(this, prizes)
        // Removing before adding keeps this view registered only once when setAdapter is called
        // again, so onPageSelected does not run twice per page change.
        findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.removeOnPageChangeListener(this)
        findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.addOnPageChangeListener(this)
        findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.adapter = adapter
        // Sets the arrows for the first page at once instead of waiting for the user to change
        // page.
        onPageSelected(0)
    }

    open val currentPrize: BenefitItem?
        get() = adapter?.pages?.run { get(findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.currentItem) }

    /**
     * Falls back to 0 when there is no adapter, no pages, or the current item has a null id.
     */
    open val currentPrizeId: Long
        get() = adapter?.pages?.run { get(findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.currentItem)?.getBenefitId() } ?: 0

    /**
     * Can be -1 on the first page; the left arrow is hidden there, so it is normally not clicked
     * at that position.
     */
    val nextLeftPos: Int
        get() = findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.let { it.currentItem - 1 }

    val nextRightPos: Int
        get() = findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.let { it.currentItem + 1 }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * With 3 pages, position 0 hides left and shows right, 1 shows both, and 2 hides right and
     * shows left; with a single page, position 0 hides both arrows.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            hideLeftArrow()
            if (adapter?.count == 1) hideRightArrow() else hideRightArrow(false)
        } else if (position == adapter?.count?.minus(1) ?: 0) {
            hideRightArrow()
            hideLeftArrow(false)
        } else {
            hideLeftArrow(false)
            hideRightArrow(false)
        }
        Logger.log(this, "ViewPager Pos$position")
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun setPrizes(prizes: List<T>) {
        setAdapter(prizes)

        // nextLeftPos and nextRightPos are read when the click happens, so each tap moves one page
        // from wherever the pager currently is.
        findViewById<AppCompatImageButton>(R.id.funnybitsItemBenefitsLeftArrow)!!.onClick { findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.setCurrentItem(nextLeftPos, true) }
        findViewById<AppCompatImageButton>(R.id.funnybitsItemBenefitsRightArrow)!!.onClick { findViewById<ViewPager>(R.id.funnybitsItemBenefitsViewPager)!!.setCurrentItem(nextRightPos, true) }

    }

    fun hideLeftArrow(hide: Boolean = true) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the pager does not
        // shift when an arrow is hidden.
        findViewById<AppCompatImageButton>(R.id.funnybitsItemBenefitsLeftArrow)!!.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    fun hideRightArrow(hide: Boolean = true) {
        findViewById<AppCompatImageButton>(R.id.funnybitsItemBenefitsRightArrow)!!.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    fun getPrizes(): List<BenefitItem>? {
        return adapter?.pages
    }
}
