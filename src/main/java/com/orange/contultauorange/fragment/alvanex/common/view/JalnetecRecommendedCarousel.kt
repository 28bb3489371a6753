/*
 * Cycles a list of bitmaps through two ImageViews every 10 seconds, sliding one out to an offset
 * and the other into place. An Rx interval, started at construction and again on attach, calls
 * advance, which moves currentIndex and starts the slide. When the slide ends, the two view
 * references swap and the view left at the offset loads the following bitmap. Assigning images
 * rebuilds both views from index 0.
 */
package com.orange.contultauorange.fragment.alvanex.common.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.isContextAlive
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class JalnetecRecommendedCarousel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The lists are compared with equals, so assigning an equal list does not restart the
     * carousel.
     */
    var images: List<Bitmap> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                resetViews()
            }
        }

    /**
     * These are assigned only in resetViews. advance and prepareNextView touch them only when
     * there are two or more images, which needs the images setter, and so resetViews, to have run
     * first.
     */
    private lateinit var currentView: ImageView
    private lateinit var nextView: ImageView
    private var currentIndex = 0;
    private var ticker: Disposable? = null

    init {
        inflate(context, R.layout.jalnetec_recommended_carousel, this)

        startTicker()
    }

    private fun startTicker() {
        // The subscription made in init is still live on attach, so ticks never double up; only a
        // null or disposed ticker is replaced.
        if (ticker?.isDisposed == false) return
        // Ticks every 10 s on the main thread and stops at the first tick where the context is no
        // longer alive, or when the view is detached from its window.
        ticker = Observable.interval(10, TimeUnit.SECONDS)
            .takeWhile {
                context.isContextAlive()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                advance()
            }
            .subscribe()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTicker()
    }

    override fun onDetachedFromWindow() {
        ticker?.dispose()
        super.onDetachedFromWindow()
    }

    private fun resetViews() {
        currentIndex = 0
        findViewById<ImageView>(ViewIds.imageView)!!.translationX = 0f
        // 100.dpToPx() is also the offset that slideOutCurrent moves the current view to.
        findViewById<ImageView>(ViewIds.imageView2)!!.translationX = 100.dpToPx() * 1.0f

        findViewById<ImageView>(ViewIds.imageView)!!.clearAnimation()
        findViewById<ImageView>(ViewIds.imageView2)!!.clearAnimation()
        currentView = findViewById<ImageView>(ViewIds.imageView)!!
        nextView = findViewById<ImageView>(ViewIds.imageView2)!!

        if (images.size == 0) return

        // With one bitmap both views get images[0]; with three, index 0 shows image 0 and preloads
        // image 1.
        currentView.setImageBitmap(images[currentIndex % images.size])
        nextView.setImageBitmap(images[(currentIndex + 1) % images.size])
    }

    private fun prepareNextView() {
        if (images.size < 2) return

        nextView.setImageBitmap(images[(currentIndex + 1) % images.size])
    }

    /**
     * Example with three images: the index goes 0, 1, 2 and then wraps to 0, and after each slide
     * nextView preloads index + 1 modulo 3.
     */
    private fun advance() {
        if (images.size < 2) return

        currentIndex++
        if (currentIndex == images.size) {
            currentIndex = 0;
        }

        slideOutCurrent()
    }

    private fun slideOutCurrent() {
        currentView.animate()
            .translationX(100.dpToPx() * 1.0f)
            .setDuration(500)
            .withEndAction {
                nextView.animate()
                    .translationX(0.0f)
                    .setDuration(500)
                    .withEndAction {
                        // After the swap, currentView is the view now at 0 and nextView is the one
                        // left at the offset, so prepareNextView loads the following bitmap into
                        // the view that is out of place.
                        val v = nextView
                        nextView = currentView
                        currentView = v

                        prepareNextView()
                    }
                    .start()
            }
            .start()
    }

}
