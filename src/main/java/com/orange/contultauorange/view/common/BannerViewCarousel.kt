/*
 * Shows a looping carousel of promo banners that can be swiped sideways, using three recycled item
 * views laid out as previous, current and next around one shared scroll offset. A drag moves that
 * offset, and on release animateScroll either snaps back or finishes the swipe. It then rotates
 * the three views and rebinds only the one that moved into the off-screen slot. An Rx interval,
 * restarted through indexSubject, advances the carousel every 8 seconds while auto-scroll is on
 * and no touch is active. setAds binds the content, and a tap on the centre banner opens its
 * promo.
 */
package com.orange.contultauorange.view.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.jalnetec.JalnetecActionHolder
import app.recharge.model.PromoAdModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import routing.PromoRouter
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.isContextAlive
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.orangerequests.oauth.requests.promo.PromoAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.net.URI
import java.util.concurrent.TimeUnit
import jalnetec.RxBusHelper

class BannerViewCarousel(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

  companion object {
    private const val defaultAspectRatio = 0.22321428f
    /**
     * Float 300 milliseconds, the time for a full-width move. animateScroll scales it down when a
     * drag has already covered part of the distance.
     */
    private const val animDuration = 0.3f * 1000 // 300ms
  }

  /**
   * When set, this scroll view is stopped from intercepting touches for the length of a drag.
   */
  var parentScrollView: NestedScrollView? = null

  /**
   * Height-to-width ratio read by each BannerItemView's onMeasure. The setter also pushes it to
   * the inner image views.
   */
  var aspectRatio: Float = defaultAspectRatio
    set(value) {
      field = value
      itemViews.forEach { it.findViewById<AspectRatioImageView>(ViewIds.bannerImageView)?.aspectRatio = value }
    }


  var hideTitles: Boolean = false
    set(value) {
      field = value
      itemViews.forEach { it.findViewById<TextView>(ViewIds.bannerTitleTv)?.setGone(value) }
    }

  /**
   * Also read by setPromo when binding, so banners bound later still respect it.
   */
  var hideActionButtons: Boolean = false
    set(value) {
      field = value
      itemViews.forEach { it.findViewById<TextView>(ViewIds.bannerActionTv)?.setGone(value) }
    }

  /**
   * Position in data of the banner in the centre slot.
   */
  var currentIndex: Int = 0
    private set
  /**
   * True while a scroll animation runs. Touch input is swallowed meanwhile.
   */
  private var animating: Boolean = false
  var data: List<PromoAdModel> = emptyList()

  /**
   * True between finger down and finger up. Auto-scroll ticks do nothing while it is set.
   */
  private var interacting: Boolean = false
  /**
   * Horizontal pixel shift applied to all three items in onLayout. Negative values move the
   * content left, toward the next banner.
   */
  private var scrollOffset: Int = 0
  private var touchStartX: Float = 0f
  private var touchStartY: Float = 0f
  private var lastTouchX: Float = 0f


  /**
   * Emitted values are ignored. Each emission makes switchMap drop the running timer and start a
   * new one, which restarts the 8-second countdown.
   */
  private val indexSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()
  var onIndexChanged: ((index: Int) -> Unit)? = null
  var autoScrollEnabled = false
    set(value) {
      field = value
      // Restarts the timer so the new setting takes effect at once.
      indexSubject.onNext(0)
    }

  /**
   * Three views ordered as current, next, previous. animateScroll rotates this list instead of
   * rebinding every view.
   */
  private var itemViews = (0..2).map {
    (BannerItemView(context)).also {
      it.findViewById<AspectRatioImageView>(ViewIds.bannerImageView)?.aspectRatio = aspectRatio
      addView(it)
    }
  }


  var onTapBanner: ((PromoAdModel) -> Unit)? = null

  private var autoScrollDisposable: Disposable? = null

  init {
    subscribeAutoScroll()
  }

  /**
   * Nothing ticks until indexSubject emits, because the subject starts empty. On resubscription it
   * replays its last value, which resumes the timer.
   */
  private fun subscribeAutoScroll() {
    autoScrollDisposable = indexSubject
        .switchMap { createAutoScroll() }
        .subscribe()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Subscribes again when there is no subscription or it was disposed on detach.
    if (autoScrollDisposable?.isDisposed != false) subscribeAutoScroll()
  }

  override fun onDetachedFromWindow() {
    autoScrollDisposable?.dispose()
    super.onDetachedFromWindow()
  }

  private fun createAutoScroll(): Observable<Long> {
    return if (autoScrollEnabled) {
      // Ticks stop for good once the context is no longer alive. They are moved to the main thread
      // before any view is touched.
      Observable.interval(8L, TimeUnit.SECONDS)
          .takeWhile { isAppActive() }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext {
            if (!interacting && autoScrollEnabled && data.size > 1) {
              animateScroll(-1)
            }
          }
    } else {
      // Completes at once, so with auto-scroll off switchMap leaves nothing running.
      Observable.just(0L)
    }
  }

  private fun isAppActive(): Boolean {
    return context.isContextAlive()
  }

  private fun animateScroll(direction: Int) {
    // Without a measured width there is no distance to animate.
    if (measuredWidth <= 0) return
    animating = true

    // Direction -1 slides to the next banner, 1 to the previous one, and 0 snaps back to the
    // centre.
    ValueAnimator.ofInt(scrollOffset, measuredWidth * direction).also {
      it.addUpdateListener { animator -> scrollOffset = animator.animatedValue as Int; requestLayout() }
      it.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          animating = false
          scrollOffset = 0

          // Example with three ads and currentIndex 2: the index wraps to 0 and the old next view
          // becomes current. The old previous view becomes next and is rebound to ad 1.
          if (direction == -1 && data.size > 0) {
            currentIndex = (currentIndex + 1) % data.size

            // swap views
            val i0 = itemViews[0]
            val i1 = itemViews[1]
            val i2 = itemViews[2]
            itemViews = listOf(i1, i2, i0)

            val adIndex = (currentIndex + 1) % data.size
            bindBanner(itemViews[1], data[adIndex])
          }

          if (direction == 1 && data.size > 0) {
            // Decrements with wraparound, so from 0 it goes to data.size - 1.
            val positiveIndex = if (currentIndex == 0) data.size else currentIndex
            currentIndex = positiveIndex - 1

            // swap views
            val i2 = itemViews[2]
            val i0 = itemViews[0]
            val i1 = itemViews[1]
            itemViews = listOf(i2, i0, i1)

            // Rebinds the new previous slot to the ad before currentIndex. With three ads and
            // currentIndex now 0, that is ad 2.
            val adIndex = (if (currentIndex == 0) data.size else currentIndex) - 1
            bindBanner(itemViews[2], data[adIndex])
          }
          // Also fires after a snap-back, with the index unchanged.
          onIndexChanged?.invoke(currentIndex)
        }
      })
      if (measuredWidth > 0) {
        // Fraction of a full width still to travel. With width 1000 and offset -400 it is 0.6,
        // which gives 180 ms.
        val progress = Math.abs(measuredWidth - Math.abs(scrollOffset)).toFloat() / measuredWidth
        it.duration = (progress * animDuration).toLong()
        it.interpolator = AccelerateInterpolator()
        it.start()
      }
    }

  }

  /**
   * Used when there are fewer than two ads, so there is nothing to swipe to and only a tap is
   * detected.
   */
  private fun handleSingleTouch(event: MotionEvent?): Boolean {
    if (event == null) return true
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        interacting = true
        touchStartX = event.x
        touchStartY = event.y
        return true
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        interacting = false
        val eventX = event.x
        val eventY = event.y
        val moveX = Math.abs(eventX - touchStartX)
        val moveY = Math.abs(eventY - touchStartY)
        // Movement under 10 px on both axes counts as a tap on the current banner.
        if (moveX < 10 && moveY < 10) {
          itemViews.getOrNull(0)?.handleTap()
        }
      }
    }
    return true
  }

  private fun bindBanner(view: BannerItemView, data: PromoAdModel) {
    // Clearing the drawable first collapses the item to zero height, through
    // BannerItemView.onMeasure, until the new image arrives.
    view.findViewById<AspectRatioImageView>(ViewIds.bannerImageView)!!.setImageDrawable(null)
    if (context.isContextAlive()) {
      context?.let {
        try {
          // Loads the image at its source size. Exceptions thrown while starting the load are
          // ignored.
          Glide.with(it)
              .load(data.imageUrl)
              .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
              .into(view.findViewById<AspectRatioImageView>(ViewIds.bannerImageView)!!)
        } catch (ignored: Exception) {
        }
      }
      // Like the image, the text and action button are bound only while the context is alive.
      view.setPromo(data)
    }
  }


  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (data.size < 2) return handleSingleTouch(event)
    // Touches during an animation are consumed and dropped, so the view order cannot change
    // mid-rotation.
    if (animating) return true
    if (event == null) return super.onTouchEvent(event)
    return when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        interacting = true
        // Restarts the auto-scroll countdown so it does not fire right after a drag.
        indexSubject.onNext(0)
        parentScrollView?.requestDisallowInterceptTouchEvent(true)
        touchStartX = event.x
        touchStartY = event.y
        lastTouchX = event.x
        true
      }
      MotionEvent.ACTION_MOVE -> {
        val eventX = event.x
        // The offset follows the finger: dragging 30 px left lowers it by 30.
        scrollOffset -= (lastTouchX - eventX).toInt()
        lastTouchX = eventX
        requestLayout()
        true
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        interacting = false
        indexSubject.onNext(0)
        parentScrollView?.requestDisallowInterceptTouchEvent(false)
        val eventX = event.x
        val eventY = event.y
        val moveX = Math.abs(eventX - touchStartX)
        val moveY = Math.abs(eventY - touchStartY)
        // A horizontal move beyond a third of the width completes the swipe. With width 900, a 301
        // px drag to the left goes to the next banner.
        if (moveX > (measuredWidth / 3)) {
          if (touchStartX - eventX > 0) {
            animateScroll(-1)
          } else {
            animateScroll(1)
          }
        } else if (moveX < 10 && moveY < 10) {
          itemViews.getOrNull(0)?.handleTap()
        } else {
          // Any other drag animates back to offset 0.
          animateScroll(0)
        }
        true
      }
      else -> super.onTouchEvent(event)
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // The previous view sits one width to the left of the current one, and the next view one width
    // to the right. At offset -width the next view fills the frame, which is where a -1 animation
    // ends before the rotation.
    val i0 = itemViews[2]
    i0.layout(-measuredWidth + scrollOffset, 0, scrollOffset, measuredHeight)

    val i1 = itemViews[0]
    i1.layout(scrollOffset, 0, measuredWidth + (scrollOffset), measuredHeight)

    val i2 = itemViews[1]
    i2.layout(measuredWidth + scrollOffset, 0, measuredWidth * 2 + scrollOffset, measuredHeight)
  }

  fun setAds(ads: List<PromoAdModel>) {
    this.data = ads
    // Binds the first two ads to itemViews[0..1] and the last ad to the previous slot, itemViews[2].
    ads.take(2).forEachIndexed { i, promoAdModel -> bindBanner(itemViews[i], promoAdModel) }
    ads.lastOrNull()?.let { bindBanner(itemViews[2], it) }
    // The callback fires before currentIndex is reset. With an empty list nothing is rebound, so
    // the items keep their earlier content.
    onIndexChanged?.invoke(0)
    currentIndex = 0
  }

  @SuppressLint("ViewConstructor")
  inner class BannerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0)
    : FrameLayout(context, attrs, defStyleAttrs) {
    private var promo: PromoAdModel? = null

    init {
      View.inflate(context, R.layout.view_banner, this)
    }

    fun handleTap() {
      // Does nothing until setPromo has been called.
      val data = promo ?: return
      onTapBanner?.invoke(data)

      try {
        // Routing looks at the first action's link, which need not be the primary action shown on
        // the button.
        val accountUri = data.actions?.get(0)?.href
        if (accountUri?.contains("play.google.com/store/apps/details?id=com.orange.contultauorange") == true) {
          RxBusHelper.send(JalnetecActionHolder(JalnetecEventAction.ACTION_REVIEW))
        }
        // Links containing "recharge" open an intent with a fixed URI instead of the link. Other
        // promos go through PromoRouter.
        if (accountUri?.contains("recharge") == true) {
          val rechargeAppIntent = Intent()
          val uri = URI("macc", "android@view.topup", "", "")
          rechargeAppIntent.data = Uri.parse(uri.toString())
          context.startActivity(rechargeAppIntent)
        } else {
          val intent = PromoRouter.intentFor(data)
          context.startActivity(intent)
        }
        // Tracking runs only if starting the activity did not throw. Any failure is printed and
        // swallowed.
        PromoRouter.tracker().track()
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      // aspect ratio constraint
      val width = measuredWidth
      // Uses the carousel's aspectRatio. An item with no image measures zero high.
      val height = if (findViewById<AspectRatioImageView>(ViewIds.bannerImageView)!!.drawable != null) (width * aspectRatio).toInt() else 0
      setMeasuredDimension(width, height)
    }

    fun setPromo(data: PromoAdModel) {
      promo = data
      findViewById<TextView>(ViewIds.bannerTitleTv)!!.text = StringUtils.nullToEmpty(data.title)

      // action button
      val btn = data.actions?.firstOrNull { it?.isPrimaryAction == true }
      if (btn != null) {
        // The button shows only for a primary action with a link and a non-empty title while
        // hideActionButtons is false. If there is no primary action, the button is hidden.
        val actionBtnVisible = btn.href != null && !btn.title.isNullOrEmpty() && !hideActionButtons
        findViewById<TextView>(ViewIds.bannerActionTv)!!.setVisible(actionBtnVisible)
        findViewById<TextView>(ViewIds.bannerActionTv)!!.text = if (actionBtnVisible) btn.title else null
      } else {
        findViewById<TextView>(ViewIds.bannerActionTv)!!.hide()
      }
    }
  }


}
