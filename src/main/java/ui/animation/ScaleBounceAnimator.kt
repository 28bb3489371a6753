/*
 * Prepares a bounce for BaseViewAnimator that overshoots by ten percent and settles at
 * scaleFactor, pivoting on the view's centre.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * Animates the scale of a View through [startScale] to 110% [scaleFactor] and back to [scaleFactor]
 */
class ScaleBounceAnimator(private val startScale: Float? = null, private val scaleFactor: Float = 1f): BaseViewAnimator() {

    override fun prepare(target: View) {
        val centerX = target.width / 2f
        val centerY = target.height / 2f

        // When startScale is null, the animation starts from the view's current scale; for
        // example, scaleFactor 2 runs from the current scale to 2.2 and then settles at 2.
        startScale?.let {
            target.scaleX = it
            target.scaleY = it
        }

        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "pivotX", centerX, centerX),
            ObjectAnimator.ofFloat(target, "pivotY", centerY, centerY),
            ObjectAnimator.ofFloat(target, "scaleX", target.scaleX, 1.1f * scaleFactor, scaleFactor),
            ObjectAnimator.ofFloat(target, "scaleY", target.scaleY, 1.1f * scaleFactor, scaleFactor)
        )
    }
}
