/*
 * Maps an integer haptic type to the matching Android feedback constant and asks the view to
 * perform it.
 */
package haptic

import android.view.HapticFeedbackConstants
import android.view.View

class HapticFeedbackPerformer(private val view: View) : HapticSink {
    override fun perform(hapticType: Int) {
        val types = HapticUtils.types
        // A type that matches neither code falls through and produces no feedback.
        when {
            HapticUtils.sameType(hapticType, types.longPress()) -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            HapticUtils.sameType(hapticType, types.textHandleMove()) -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
