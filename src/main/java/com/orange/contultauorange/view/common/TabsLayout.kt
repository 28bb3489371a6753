/*
 * Shows a row of tab titles and draws a coloured underline beneath the selected one, sliding and
 * recolouring it when the selection changes. Setting tabs inflates one view per title into an
 * inner LinearLayout; each view holds a selected and a non-selected title, and only one of the two
 * is visible. A tab click or selectTab stores selectedIndex, scrolls a parent HorizontalScrollView
 * to the tab and starts the indicator move. onDraw interpolates between the stored start and
 * target positions and colours using animationProgress. onLayout places the indicator once tab
 * sizes are known and shrinks all titles while a single-word title wraps.
 */
package com.orange.contultauorange.view.common

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.core.view.animation.PathInterpolatorCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.interpolate
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.setInvisible
import java.util.Collections

private const val TAG = "SHDLWR"

class TabsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    private var tabPadding = 0F
    private lateinit var tabContainer: LinearLayout
    private val tabViews = arrayListOf<View>()
    /**
     * One colour per tab position; the first is the default, and when the accent attribute is set
     * all three become the accent colour.
     */
    private val tabColors = mutableListOf(Color.parseColor("#50be87"), Color.parseColor("#4bb4e6"),
                                          Color.parseColor("#A885D8"))
    private val primaryColor = tabColors[0]
    private val accentColor = Color.parseColor("#ff7900")
    private var fromColor = primaryColor
    private var toColor = primaryColor
    var selectedIndex = 0
        private set
    /**
     * Setting the list rebuilds every tab view and resets the selection to the first tab.
     */
    var tabs: List<String> = emptyList()
        set(value) {
            field = value
            buildTabs(field)
        }
    var stretchToFit = false
        set(value) {
            field = value
            applyLayoutParams()
        }
    /**
     * indicatorLeft and indicatorRight hold where the current move started, targetLeft and
     * targetRight where it ends; onDraw draws between them at animationProgress.
     */
    private var indicatorLeft = 0.toFloat()
    private var indicatorRight = 0.toFloat()
    private var indicatorY = 0.toFloat()
    private var targetLeft = 0.toFloat()
    private var targetRight = 0.toFloat()

    private var strokeWidth = 6F
    private var animationProgress = 0F
    /**
     * False until onLayout has placed the indicator under the selected tab.
     */
    private var positionsInitialized = false

    private val linePaint = Paint()
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.23F, 1.0F, 0.32F, 1.0F)

    init {
        // ViewGroups skip onDraw unless this flag is cleared, and the indicator line is drawn
        // there.
        setWillNotDraw(false)

        val tabPaddingFromResource = context.resources.getDimension(R.dimen.recharge_option_tab_padding)
        tabPadding = tabPaddingFromResource * 2
        strokeWidth = context.resources.getDimension(R.dimen.tabs_stroke)
        // The container must exist before the tabs and stretchToFit setters below run, since both
        // use it.
        tabContainer = LinearLayout(context)
        addView(tabContainer)

        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TabsLayout)
            val elements: Array<CharSequence>? = typeArray.getTextArray(1)
            // Tabs are built before stretchToFit is read, so they start without weights and get
            // them when the stretchToFit setter runs next.
            tabs = elements?.map { it.toString() } ?: emptyList()
            stretchToFit = typeArray.getBoolean(0, false)
            val shouldForceShowAccentColor = typeArray.getBoolean(2, false)
            if (shouldForceShowAccentColor) {
                fromColor = accentColor
                toColor = fromColor
                Collections.fill(tabColors, fromColor)
            }
            typeArray.recycle()
        }
    }

    var onTabSelected: ((Int) -> Unit)? = null

    @JvmName("setOnTabSelectedListener")
    fun setOnTabSelected(listener: (Int) -> Unit) {
        onTabSelected = listener
    }

    private fun buildTabs(tabs: List<String>) {
        tabContainer.removeAllViews()
        tabViews.clear()
        selectedIndex = 0
        // Makes the next onLayout place the indicator under tab 0 again.
        positionsInitialized = false
        tabs.forEachIndexed { tabIndex, tabTitle ->
            val tabView = LayoutInflater.from(context).inflate(R.layout.fragment_recharge_options_tab_item, this, false)

            if (stretchToFit) {
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                             LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.weight = 1F
                tabView.layoutParams = layoutParams
            }
            tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!.text = tabTitle
            tabView.findViewById<TextView>(ViewIds.nonSelectedTabTitle)!!.text = tabTitle
            tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!.setInvisible(tabIndex != 0)
            tabView.findViewById<TextView>(ViewIds.nonSelectedTabTitle)!!.setInvisible(tabIndex == 0)

            if (tabIndex == 0) {
                tabView.findViewById<View>(ViewIds.dividerView)!!.visibility = View.GONE
            }

            tabContainer.addView(tabView)
            tabViews.add(tabView)
            tabView.setOnClickListener {
                // Clicks are ignored while this layout is disabled; unlike selectTab, a click also
                // reports the index to onTabSelected.
                if (isEnabled) {
                    selectedIndex = tabIndex
                    scrollToSelected()
                    onTabSelected?.invoke(selectedIndex)
                    animateToTab(tabIndex, animated = true)
                }
            }
        }
    }

    private fun scrollToSelected() {
        val tabView = tabViews[selectedIndex]
        val scrollView = parent as? HorizontalScrollView
        if (scrollView != null) {
            // Centres the tab in the scroll view: tab left 300, width 120 and scroll width 400
            // give 300 + 60 - 200 = 160. Without a HorizontalScrollView parent nothing scrolls.
            scrollView.smoothScrollTo(tabView.left + tabView.width / 2 - scrollView.width / 2, 0)
            invalidate()
        }
    }

    fun selectTab(index: Int, animated: Boolean = true) {
        // Out-of-range indexes are ignored, and onTabSelected is not invoked here.
        if (index < tabViews.size && index >= 0) {
            selectedIndex = index
            scrollToSelected()
            animateToTab(index, animated)
        }
    }

    private fun applyLayoutParams() {
        val currentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT)
        // Every tab shares this one params object with weight 1, whether or not stretchToFit is
        // set.
        currentParams.weight = 1F
        tabContainer.layoutParams = LayoutParams(if (stretchToFit) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tabViews.forEach {
            it.layoutParams = currentParams
        }
    }

    private fun animateToTab(index: Int, animated: Boolean) {
        tabViews.forEachIndexed { tabIndex, view ->
            view.findViewById<TextView>(ViewIds.selectedTabTitle)!!.setInvisible(index != tabIndex)
            view.findViewById<TextView>(ViewIds.nonSelectedTabTitle)!!.setInvisible(index == tabIndex)
        }

        val tabView = tabViews[index]
        val tabTitle = tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!
        // Free width in the tab beside the title plus 4 dp.
        val labelWidthDifference = tabView.width - (tabTitle.width + 4.dpToPx())

        // Freezes the line where it is drawn now, so a move started mid-animation continues from
        // that spot; the colour is frozen the same way.
        indicatorLeft = indicatorLeft + (targetLeft - indicatorLeft) * animationProgress
        indicatorRight = indicatorRight + (targetRight - indicatorRight) * animationProgress
        fromColor = interpolate(fromColor, toColor, animationProgress)
        // With more tabs than colours every tab uses the accent colour, so four tabs against three
        // colours pick the accent even for tab 0.
        toColor = if (tabColors.size < tabViews.size) accentColor else tabColors[index]
        // The line is centred on the tab and spans the title width plus 4 dp, less tabPadding. Tab
        // x 100, width 200, title 96, 4 dp as 4 px and tabPadding 20 give diff 100, left 160 and
        // right 240.
        targetLeft = tabView.x + tabPadding / 2 + labelWidthDifference / 2
        targetRight = targetLeft + tabView.width - tabPadding - labelWidthDifference
        if (animated) {
            // Runs from 0 to 100 over 500 ms, eased by the path interpolator; onAnimationUpdate
            // divides by 100 to get a 0 to 1 progress.
            val animator = ValueAnimator.ofFloat(0f, 100f)
                    .setDuration(500)
            animator.interpolator = TimeInterpolator { interpolateProgress(it) }
            animator.addUpdateListener { onAnimationUpdate(it) }
            animator.start()
        } else {
            // Progress 1 makes onDraw draw straight at the target.
            animationProgress = 1F
            invalidate()
        }
    }

    private fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animationPercent = ((valueAnimator.animatedValue) as Float) / 100F
        animationProgress = animationPercent
        invalidate()
    }

    @FloatRange(from = 0.0, to = 1.0)
    private fun interpolateProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float): Float {
        return interpolator.getInterpolation(progress)
    }

    override fun onDraw(canvas: Canvas) {
        linePaint.color = interpolate(fromColor, toColor, animationProgress)
        linePaint.strokeWidth = strokeWidth
        // Children are drawn after onDraw, so tab views paint over the line where they overlap.
        canvas?.drawLine(indicatorLeft + (targetLeft - indicatorLeft) * animationProgress, indicatorY,
                         indicatorRight + (targetRight - indicatorRight) * animationProgress, indicatorY, linePaint)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Tab widths and positions are known only after layout, so the indicator is placed here
        // once, with start equal to target so nothing moves.
        if (!positionsInitialized && tabViews.size > 0) {
            val tabView = tabViews[selectedIndex]
            val tabTitle = tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!
            val labelWidthDifference = tabView.width - (tabTitle.width + 4.dpToPx())
            indicatorLeft = tabView.x + tabPadding / 2 + labelWidthDifference / 2
            indicatorRight = indicatorLeft + tabView.width - tabPadding - labelWidthDifference
            targetLeft = indicatorLeft
            targetRight = indicatorRight
            // The line sits 4 dp below the tab row, shifted down by the top padding.
            indicatorY = tabContainer.height.toFloat() + 4.dpToPx() +paddingTop
            positionsInitialized = true
        }

        // A single-word title that wraps onto several lines makes all titles shrink by one pixel
        val viewsWithTooLongText = tabViews.filter { tabView ->
            val tabTitle = tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!
            tabTitle.lineCount > 1 && !tabTitle.text.contains(" ")
        }

        // Clearing the flag makes the next layout recompute the indicator for the smaller text.
        if (viewsWithTooLongText.isNotEmpty()) {
            positionsInitialized = false
            Logger.logVerbose(TAG, "Should lower ${tabViews[0].findViewById<TextView>(ViewIds.selectedTabTitle)!!.textSize}")
            // The first tab's size becomes the shared size, so all titles end up equal; changing
            // it requests a new layout, and each pass lowers it by one more pixel until no
            // single-word title wraps.
            val newTextSize = tabViews[0].findViewById<TextView>(ViewIds.selectedTabTitle)!!.textSize - 1
            tabViews.forEach { tabView -> tabView.findViewById<TextView>(ViewIds.selectedTabTitle)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize) }
            tabViews.forEach { tabView -> tabView.findViewById<TextView>(ViewIds.nonSelectedTabTitle)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize) }
        }
    }
}
