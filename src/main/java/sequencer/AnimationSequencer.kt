package sequencer

import android.os.Handler
import android.os.Looper
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * Plays view animation steps one after another. After [delay], onStart runs and the first step
 * begins; each step starts [Step.startOffset] ms after the previous one ended, and onEnd runs
 * after the last. cancel stops the sequence and any running step.
 */
class AnimationSequencer {

    class Step(
        val view: View?,
        val animator: BaseViewAnimator? = null,
        val techniques: Techniques? = null,
        val duration: Long = 400L,
        val startOffset: Long = 0L
    )

    private val steps = mutableListOf<Step>()
    private val handler = Handler(Looper.getMainLooper())
    private var running: YoYo.YoYoString? = null
    private var startDelay = 0L
    private var startCallback: (() -> Unit)? = null
    private var endCallback: (() -> Unit)? = null
    private var cancelled = false

    fun add(step: Step) = apply { steps.add(step) }

    fun delay(millis: Long) = apply { startDelay = millis }

    fun onStart(callback: () -> Unit) = apply { startCallback = callback }

    fun onEnd(callback: () -> Unit) = apply { endCallback = callback }

    fun start() {
        cancelled = false
        handler.postDelayed({
            startCallback?.invoke()
            play(0)
        }, startDelay)
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacksAndMessages(null)
        running?.stop(false)
        running = null
    }

    private fun play(index: Int) {
        if (cancelled) return
        if (index >= steps.size) {
            endCallback?.invoke()
            return
        }
        val step = steps[index]
        handler.postDelayed({
            val view = step.view
            if (cancelled) return@postDelayed
            if (view == null) {
                play(index + 1)
                return@postDelayed
            }
            view.visibility = View.VISIBLE
            val composer = step.animator?.let { YoYo.with(it) } ?: YoYo.with(step.techniques ?: Techniques.FadeIn)
            running = composer.duration(step.duration).onEnd { play(index + 1) }.playOn(view)
        }, step.startOffset)
    }
}
