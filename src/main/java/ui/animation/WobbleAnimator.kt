/*
 * Prepares a damped wobble for BaseViewAnimator: the rotation swings through 0, 5, -3, 3, -2, 1
 * and 0 degrees.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class WobbleAnimator : BaseViewAnimator() {

    override fun prepare(target: View) {
        val centerX = target.width / 2f
        // The pivot sits at the centre of the bottom edge, so the view rocks on its base rather
        // than turning about its middle.
        val centerY = target.height * 1f

        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "pivotX", centerX, centerX),
            ObjectAnimator.ofFloat(target, "pivotY", centerY, centerY),
            ObjectAnimator.ofFloat(
                target,
                "rotation",
                0f, 5f, -3f, 3f, -2f, 1f, 0f
            )
        )
    }
}
