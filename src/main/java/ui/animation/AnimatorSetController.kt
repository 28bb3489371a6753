/*
 * Loops an attention animation on an optional view. Three stages run in sequence: a slide in from
 * 100dp to 50dp/45dp offsets, a rock of ±4 degrees about the centre, then a slide back out. Each
 * completion restarts the whole set after 25 seconds until cancel or reset is called. The started
 * flag blocks duplicate starts and stops the end listener from rescheduling after a cancel.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.orange.contultauorange.util.extensions.dpToPx

class AnimatorSetController(val view: View?) {
    /**
     * Captured once at construction so that reset can restore the position the view had before any
     * animation moved it.
     */
    private val startTranslationX = view?.translationX
    private val startTranslationY = view?.translationY

    private val animatorSet: AnimatorSet = AnimatorSet()
    private var started = false

    init {
        animatorSet.playSequentially(
            createInitialTranslationAnimator(),
            createRotationAnimator(),
            createFinalTranslationAnimator()
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
                // nothing
            }

            override fun onAnimationEnd(animator: Animator) {
                // AnimatorSet.cancel calls onAnimationCancel before onAnimationEnd, so started is
                // already false here and the loop stops instead of rescheduling.
                if (!started) return
                // This overwrites the initial delay, so every later cycle waits 25 seconds.
                animator.startDelay = 25_000
                animator.start()
            }

            override fun onAnimationCancel(animator: Animator) {
                started = false
            }

            override fun onAnimationStart(animator: Animator) {
                // nothing
            }
        })
    }

    private fun createFinalTranslationAnimator() = AnimatorSet().apply {
        startDelay = 1_600
        duration = 600
        playTogether(
            ObjectAnimator.ofFloat(view, "translationX", 50.dpToPx().toFloat(), 100.dpToPx().toFloat()),
            ObjectAnimator.ofFloat(view, "translationY", 45.dpToPx().toFloat(), 100.dpToPx().toFloat())
        )
    }

    private fun createInitialTranslationAnimator() = AnimatorSet().apply {
        duration = 600
        playTogether(
            ObjectAnimator.ofFloat(view, "translationX", 100.dpToPx().toFloat(), 50.dpToPx().toFloat()),
            ObjectAnimator.ofFloat(view, "translationY", 100.dpToPx().toFloat(), 45.dpToPx().toFloat())
        )
    }

    private fun createRotationAnimator() = AnimatorSet().apply {
        duration = 2_500
        // Size is read when the controller is built, so a view that is not yet laid out has zero
        // width and height and rotates about its top-left corner.
        val centerX = view?.width?.div(2f) ?: 0f
        val centerY = view?.height?.div(2f) ?: 0f

        playTogether(
            ObjectAnimator.ofFloat(view, "pivotX", centerX, centerX),
            ObjectAnimator.ofFloat(view, "pivotY", centerY, centerY),
            ObjectAnimator.ofFloat(view, "rotation", 0f, 4f, -4f, 4f, -4f, 4f, 0f)
        )
    }

    fun cancel() {
        animatorSet.cancel()
        view?.clearAnimation()
    }

    fun reset() {
        animatorSet.cancel()
        view?.clearAnimation()
        view?.translationX = startTranslationX ?: 0f
        view?.translationY = startTranslationY ?: 0f
        view?.rotation = 0f
        view?.scaleX = 1f
    }

    fun startWithDelay(delay: Long): AnimatorSetController {
        // A second call while the loop is running does nothing; the given delay applies only to
        // the first cycle.
        if (started) return this
        started = true
        animatorSet.startDelay = delay
        animatorSet.start()
        return this
    }
}
