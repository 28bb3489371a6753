/*
 * Prepares a pulse for the animation library's BaseViewAnimator. The target's scale is first set
 * to fromScale; then both axes grow to toScale and return to fromScale together, pivoting on the
 * view's centre. With the defaults the view goes from scale 0 to 1.15 and back to 0, so it ends at
 * zero scale.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class PulseAnimator(
    private val fromScale: Float = 0f,
    private val toScale: Float = 1.15f
) : BaseViewAnimator() {

    override fun prepare(target: View) {
        val centerX = target.width / 2f
        val centerY = target.height / 2f

        target.scaleX = fromScale
        target.scaleY = fromScale

        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "pivotX", centerX, centerX),
            ObjectAnimator.ofFloat(target, "pivotY", centerY, centerY),
            ObjectAnimator.ofFloat(
                target,
                "scaleX",
                fromScale,
                toScale,
                fromScale
            ),
            ObjectAnimator.ofFloat(
                target,
                "scaleY",
                fromScale,
                toScale,
                fromScale
            )
        )
    }
}
