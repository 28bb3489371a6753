package ro.fenroren.chatasyncorange.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Three dots that fade in turn while the other side is typing.
 */
class LoadingDots @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val dots = List(3) {
        View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFF8F8F8F.toInt())
            }
        }
    }
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
        val size = (8 * resources.displayMetrics.density).toInt()
        dots.forEach { dot ->
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    fun start() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, dots.size.toFloat()).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val active = (animation.animatedValue as Float).toInt()
                dots.forEachIndexed { index, dot -> dot.alpha = if (index == active) 1f else 0.3f }
            }
            start()
        }
    }

    fun startAnimation() = start()

    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
