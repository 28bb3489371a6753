/*
 * Shows a dialog that lists five point levels, highlights the one containing the user's total
 * points and animates the rows in. The init block finds all row views by id into parallel lists
 * indexed by level. It then fills each row's range text from the matching level model, marks the
 * active row and shrinks every container to zero scale. Three hundred milliseconds later, a
 * main-thread post zooms the rows in one after another and pulses the active level's icon. Both
 * the close and OK buttons only dismiss the dialog.
 */
package com.orange.contultauorange.fragment.alvanex.home.status

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ui.animation.PulseAnimator
import ui.animation.ZoomInAnimator
import com.daimajia.androidanimations.library.YoYo
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLevelModel
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.view.common.LoadingButton

class JalnetecLevelInfoDialog(
    context: Context,
    jalnetecLevels: List<JalnetecLevelModel>?,
    activePointsModel: ActivePointsModel?
) : Dialog(context) {
    /**
     * Index i in each list (titles, dividers, images, texts, containers) refers to level i+1; the
     * loop below and animateLevelContainers rely on that shared order.
     */
    private lateinit var levelTitles: List<TextView>
    /**
     * Only four dividers exist for five rows, so divider i is taken to sit between row i and row
     * i+1.
     */
    private lateinit var levelDividers: List<View>
    private lateinit var levelImages: List<ImageView>
    private lateinit var levelTexts: List<TextView>
    private lateinit var levelContainers: List<RelativeLayout>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogWindow = window
        setCancelable(true)
        setContentView(R.layout.jalnetec_level_info_dialog)

        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The !! makes construction throw if the layout lacks these ids.
        findViewById<ImageView>(ViewIds.closeButton)!!.setOnClickListener { this.onCloseClick(it) }
        findViewById<LoadingButton>(ViewIds.okButton)!!.setOnClickListener { this.onOkClick(it) }

        //set window gravity
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // With TOP gravity, y is an offset in pixels down from the top of the screen.
        lp?.y = 200

        levelContainers = listOf(
            findViewById<RelativeLayout>(ViewIds.level1container)!!,
            findViewById<RelativeLayout>(ViewIds.level2container)!!,
            findViewById<RelativeLayout>(ViewIds.level3container)!!,
            findViewById<RelativeLayout>(ViewIds.level4container)!!,
            findViewById<RelativeLayout>(ViewIds.level5container)!!
        )

        levelDividers = listOf(
            findViewById<View>(ViewIds.level1divider)!!,
            findViewById<View>(ViewIds.level2divider)!!,
            findViewById<View>(ViewIds.level3divider)!!,
            findViewById<View>(ViewIds.level4divider)!!,
        )

        levelTexts = listOf(
            findViewById<TextView>(ViewIds.level1text)!!,
            findViewById<TextView>(ViewIds.level2text)!!,
            findViewById<TextView>(ViewIds.level3text)!!,
            findViewById<TextView>(ViewIds.level4text)!!,
            findViewById<TextView>(ViewIds.level5text)!!
        )

        levelTitles = listOf(
            findViewById<TextView>(ViewIds.level1title)!!,
            findViewById<TextView>(ViewIds.level2title)!!,
            findViewById<TextView>(ViewIds.level3title)!!,
            findViewById<TextView>(ViewIds.level4title)!!,
            findViewById<TextView>(ViewIds.level5title)!!,
        )

        levelImages = listOf(
            findViewById<ImageView>(ViewIds.image1)!!,
            findViewById<ImageView>(ViewIds.image2)!!,
            findViewById<ImageView>(ViewIds.image3)!!,
            findViewById<ImageView>(ViewIds.image4)!!,
            findViewById<ImageView>(ViewIds.image5)!!
        )

        // Highlight the level matching the active points and hide all containers before the intro animation
        var activeIconImage: ImageView? = null
        // A null level list or a list shorter than five leaves the extra rows with their layout
        // text and no highlight, but they are still hidden and animated.
        for (i in levelContainers.indices) {
            val jalnetecLevel = jalnetecLevels?.getOrNull(i)

            // With no points model, -1 is used as the point total.
            val activePoints = activePointsModel?.totalPoints ?: -1

            val minLevel = jalnetecLevel?.minLevel ?: -1
            val maxLevel = jalnetecLevel?.maxLevel ?: -1
            // A missing maxLevel makes the range open-ended, so any total at or above minLevel
            // falls inside it.
            val levelDivider = if (maxLevel == -1) Int.MAX_VALUE else maxLevel

            if (jalnetecLevel != null) {
                if (minLevel != -1) {
                    // For example, minLevel 100 with no maxLevel gives the prefixed text with 100,
                    // while minLevel 100 and maxLevel 500 give "100 - 500".
                    if (levelDivider == Int.MAX_VALUE) {
                        levelTexts.getOrNull(i)?.text = "Peste $minLevel"
                    } else {
                        levelTexts.getOrNull(i)?.text = "$minLevel - $levelDivider"
                    }
                }

                // The range is half-open: with 100..500, 100 and 499 match and 500 belongs to the
                // next level. If several levels match, each is highlighted and the last one's icon
                // is the one that pulses.
                if (minLevel <= activePoints && activePoints < levelDivider) {
                    levelTitles.getOrNull(i)?.setTypeface(null, Typeface.BOLD)
                    levelContainers.getOrNull(i)?.setBackgroundColor(
                        Color.parseColor("#26FF7900")
                    )
                    levelDividers.getOrNull(i)?.hide()
                    // Both dividers touching the active row are hidden. For level 1 (i=0), index
                    // -1 gives null, and for level 5 (i=4) index 4 is past the four dividers, so
                    // getOrNull turns both edge cases into no-ops.
                    levelDividers.getOrNull(i - 1)?.hide()
                    activeIconImage = levelImages.getOrNull(i)
                }
            }
            // Zero scale keeps the rows invisible until the delayed zoom-in grows them to full
            // size.
            levelContainers.getOrNull(i)?.scaleX = 0f
            levelContainers.getOrNull(i)?.scaleY = 0f

        }

        // Start animations
        val handler = Handler(Looper.getMainLooper())
        // The delay runs on the main looper, so the views are touched on the UI thread. The lambda
        // reads activeIconImage after the loop has finished assigning it.
        handler.postDelayed({
            animateLevelContainers()
            animateSelectedIcon(activeIconImage)
        }, 300)
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    private fun animateSelectedIcon(activeImage: View?) {
        activeImage?.let {
            // The extra 500 ms delay lets the pulse start after the row zoom-ins.
            YoYo.with(PulseAnimator(1F, 0F)).delay(500).duration(1000).playOn(it)
        }
    }

    fun animateLevelContainers(){
        for(i in levelContainers.indices){
            val container = levelContainers.getOrNull(i) ?: continue
            // Staggered start: row i begins 100·i ms after the call, so row 5 starts at 400 ms and
            // finishes at 600 ms.
            YoYo.with(ZoomInAnimator()).delay((100*i).toLong()).duration(200).playOn(container)
        }
    }
}
