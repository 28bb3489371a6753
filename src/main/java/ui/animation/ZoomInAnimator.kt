/*
 * Prepares a zoom-in for BaseViewAnimator: the target is first set to zero scale so it starts
 * hidden, then both axes grow to full size from its centre.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class ZoomInAnimator : BaseViewAnimator() {
    override fun prepare(target: View) {
        target.scaleX = 0f
        target.scaleY = 0f
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f),
            ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f),
            ObjectAnimator.ofFloat(target, "pivotX", target.width.div(2f), target.width.div(2f)),
            ObjectAnimator.ofFloat(target, "pivotY", target.height.div(2f), target.height.div(2f))
        )
    }
}
