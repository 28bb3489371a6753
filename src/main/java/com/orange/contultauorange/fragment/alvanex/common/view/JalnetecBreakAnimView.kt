/*
 * Drives one Lottie composition, found by name in filesDir/jalnetec or in the bundled assets,
 * through a fixed sequence of stages. When the name attribute is set, inflation starts looping
 * stage 0. Each playNextStage call plays one transition; a frame update listener catches its end,
 * reports through animListener and loops the next stage. currentIndex is the cursor shared by both
 * range arrays, and the view's height is fixed to a share of the screen height.
 */
package com.orange.contultauorange.fragment.alvanex.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.orange.contultauorange.R
import com.orange.contultauorange.StyleableRes
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.show
import java.io.File
import java.io.FileInputStream

/**
 * Plays a jalnetec in stages. Each stage loops a frame range until playNextStage plays the matching
 * transition range once. The next stage's loop starts after that transition ends.
 */
class JalnetecBreakAnimView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    //frame ranges looped while waiting at each stage
    private val stageRanges = arrayOf(
            Pair(80, 160),
            Pair(220, 300),
            Pair(352, 432)
    )

    //frame ranges played once when moving on from a stage
    private val loopRanges = arrayOf(
            Pair(160, 207),
            Pair(300, 350),
            Pair(432, 480)
    )

    /**
     * Index of the stage being looped; it advances when a transition starts, so during transition
     * i it already holds i + 1. steps must not exceed the three entries of the range arrays, or
     * playStage indexes past them.
     */
    var currentIndex = 0
    var steps = 3

    /**
     * Called once per finished transition with the new currentIndex, from 1 up to steps.
     */
    var animListener: ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.jalnetec_animation_view, this)

        context.obtainStyledAttributes(attrs, StyleableRes.JalnetecBreakAnimView).apply {
            getString(0)?.let { animationName ->
                if (!isInEditMode) {
                    setResource(animationName)
                    playStage()
                }
                else {
                    findViewById<LottieAnimationView>(ViewIds.animationView)!!
                            .setAnimation("jalnetec/$animationName.json")
                }
            }

            recycle()
        }
    }

    private var targetHeight = 0
    init {
        // Example: a 2400 px tall screen gives 2400 * 0.45 = 1080, while an 800 px screen gives
        // 800 * 0.35 = 280.
        targetHeight = ((resources.displayMetrics.heightPixels) *
                (if (resources.displayMetrics.heightPixels > 1000) 0.45f else 0.35f)).toInt()
    }

    /**
     * Runs on every frame while the listener from playNextStage is attached, but acts only on a
     * one-shot run past 95% of its range. A looping stage has repeatCount INFINITE and is ignored.
     * After the last transition currentIndex equals steps, so the view just stays paused.
     */
    private fun onStageEnd(animator: ValueAnimator) {
        if (animator.repeatCount == 0 && animator.animatedFraction > 0.95f) {
            animListener?.invoke(currentIndex)

            findViewById<LottieAnimationView>(ViewIds.animationView)!!.pauseAnimation()

            if (currentIndex < steps) {
                playStage()
            }
        }
    }

    /**
     * Setting INFINITE keeps the still attached update listener from treating this loop as a
     * finished transition.
     */
    private fun playStage() {
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.repeatCount = ValueAnimator.INFINITE
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.setMinAndMaxFrame(
                stageRanges[currentIndex].first, stageRanges[currentIndex].second)
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.playAnimation()
    }

    /**
     * There are no image fallbacks here, so with no match the composition stays unset.
     */
    private fun setResource(animationName: String) {
        val localFile = File(getContext()?.filesDir, "jalnetec/$animationName.json")

        if (localFile.exists()) {
            try {
                val stream = FileInputStream(localFile)
                findViewById<LottieAnimationView>(ViewIds.animationView)!!.setAnimation(stream, null)
                findViewById<LottieAnimationView>(ViewIds.animationView)!!.show()
                Log.i(TAG, "Loaded downloaded lottie file")

                return
            }
            // an unreadable file falls through to the bundled assets
            catch (e: Exception) { }
        }

        val assets = resources.assets.list("jalnetec")

        if (assets != null && assets.contains("$animationName.json")) {
            findViewById<LottieAnimationView>(ViewIds.animationView)!!.setAnimation("jalnetec/$animationName.json")
            findViewById<LottieAnimationView>(ViewIds.animationView)!!.show()
            Log.i(TAG, "Loaded local lottie")

            return
        }

        Log.i(TAG, "Could not find any resource with that name")
    }

    companion object {
        private val TAG = AssetLottieImageView::class.java.simpleName
    }

    /**
     * Example: with currentIndex 0 it plays frames 160 to 207 once and sets currentIndex to 1, and
     * the listener then loops 220 to 300. Calls at currentIndex >= steps are ignored, and
     * removeAllUpdateListeners keeps a single onStageEnd listener attached.
     */
    fun playNextStage() {
        if (currentIndex >= steps) return

        findViewById<LottieAnimationView>(ViewIds.animationView)!!.pauseAnimation()
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.repeatCount = 0
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.setMinAndMaxFrame(
                loopRanges[currentIndex].first, loopRanges[currentIndex].second)
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.removeAllUpdateListeners()

        findViewById<LottieAnimationView>(ViewIds.animationView)!!
                .addAnimatorUpdateListener {
                    onStageEnd(it)
                }

        if (currentIndex < steps) {
            currentIndex++
        }
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.playAnimation()
    }

    /**
     * Jumps straight to looping stage 0 without a transition; the existing update listener stays
     * but does nothing while repeatCount is INFINITE.
     */
    fun restart() {
        currentIndex = 0

        playStage()
    }

    /**
     * The parent's height spec is ignored: the measured height is always targetHeight, and
     * animationView is measured to exactly the full width and that height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val height = targetHeight

        setMeasuredDimension(width, height)

        findViewById<ImageView?>(ViewIds.animationView)?.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }
}
