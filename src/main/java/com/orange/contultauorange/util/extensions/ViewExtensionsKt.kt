/*
 * Helpers for visibility, size, margins, outlines, animation and click handling on Android views.
 * Several of them change a layout parameter and then assign the params back, which makes the view
 * request a new layout. The debounced click helpers keep their last-click time in a local captured
 * by the listener, so each call starts with a fresh timer.
 */
package com.orange.contultauorange.util.extensions

import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.util.regex.Pattern

fun View.show() { visibility = View.VISIBLE }

fun View.setVisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }

fun View.wrapContentHeight() {
    layoutParams = layoutParams.apply {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

fun View.animateHeight(newHeight: Float) {
    // Animates from the current measured height to newHeight, truncated to Int, over 500 ms. The
    // Int cast is valid because the animator was built with ofInt.
    ValueAnimator.ofInt(measuredHeight, newHeight.toInt()).apply {
        duration = 500
        addUpdateListener {
            layoutParams = layoutParams.apply {
                height = (it.animatedValue as Int)
            }
        }
    }.start()
}

fun View.toggleExpand(view: View, expand: Boolean) {
    // The receiver rotates on every call. The return below leaves the whole function, not just
    // run, when view already has the requested state.
    animate().rotation(if(expand)180f else 0f).setDuration(300).start()
    view.run {
        if (expand == isVisible()) return@toggleExpand
        setVisible(expand)
        if (expand) {
            alpha = 0f
            animate().alpha(1f).setDuration(300).setStartDelay(100).start()
        }
    }
}

fun View.hide() { visibility = View.GONE }
fun View.setGone(gone: Boolean) { visibility = if (gone) View.GONE else View.VISIBLE }

fun TextView.setDebouncedLinkClick(
    debounceMillis: Long = 600L,
    onLinkClick: ((url: String) -> Unit)? = null
) {
    var lastClickTime = 0L

    // Each URLSpan is replaced by a ClickableSpan over the same range and then removed, so only
    // onLinkClick handles taps. All links in this text share one lastClickTime.
    val spannable = SpannableStringBuilder.valueOf(text).apply {
        val allLink = getSpans(0, length, URLSpan::class.java)
        allLink.forEach { link ->
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
                    onLinkClick?.invoke(link.url)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }, getSpanStart(link), getSpanEnd(link), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            removeSpan(link)
        }
    }

    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

fun ViewPager.invalidatePageTransformer() {
    Handler(Looper.getMainLooper()).post {
        try {
            val count = adapter?.count ?: 0
            if (count <= 0) return@post

            // A zero-distance fake drag makes the ViewPager run its page transformer again without
            // moving. It is skipped for an empty adapter, and any exception is ignored.
            if (beginFakeDrag()) {
                fakeDragBy(0f)
                endFakeDrag()
            }

        } catch (e: Exception) {}
    }
}


fun View.makeInvisible() { visibility = View.INVISIBLE }

fun View.setInvisible(invisible: Boolean) { visibility = if (invisible) View.INVISIBLE else View.VISIBLE }

fun View.isVisible() = visibility == View.VISIBLE

fun View.setOnClickAction(onClick: () -> Unit) {
    setOnClickListener { onClick() }
}

fun View.setDebouncedClickListener(
    debounceTime: Long = 600L,
    action: () -> Unit
) {
    var lastClickTime = 0L

    setOnClickListener {
        // The time is recorded after action runs. Example with 600 ms: clicks at 1000, 1400 and
        // 1700 ms run, are skipped, then run.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return@setOnClickListener
        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}

fun View.setHeight(height: Int) {
    val layoutParams = this.layoutParams
    layoutParams.height = height
    this.layoutParams = layoutParams
}

/**
 * The cast throws if the params are not MarginLayoutParams.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
        layoutParams = this
    }
}

fun View.setRoundedOutline(cornerRadius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The rectangle is taller than the view by cornerRadius plus paddingBottom, which
            // pushes the bottom corners out of the clip so only the top corners look rounded.
            // Example: a 200x100 view with radius 16 and padding 8 gives a 0,0,200,124 rectangle.
            outline?.setRoundRect(0, 0, view?.width ?: cornerRadius, (view?.height ?: 0) + cornerRadius + (view?.paddingBottom ?: 0), cornerRadius.toFloat())
        }
    }
    clipToOutline = true
}

/**
 * Does nothing unless the params are RelativeLayout.LayoutParams. The start, end and bottom
 * margins are kept.
 */
fun View.setTopMargin(topMargin: Int) {
    (layoutParams as? RelativeLayout.LayoutParams)?.apply {
        setMargins(marginStart, topMargin, marginEnd, bottomMargin)
    }?.also { layoutParams = it }
}

fun EditText.setInputPatternFilter(pattern: String? = null, callback: (string: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Drops the last typed character when the text no longer matches the pattern
            pattern?.let {
                val text = editable.toString()
                val length = text.length
                // Pattern.matches needs the whole text to match. The delete fires this watcher
                // again, so characters keep being removed from the end until the text matches or
                // is empty.
                if (length > 0 && !Pattern.matches(pattern, text))
                    editable?.delete(length - 1, length)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        // Runs on every change, including the deletions made by the filter.
        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            callback(text.toString())
        }

    })
}

/** Same as setOnClickAction. */
fun View.setClickAction(onClick: () -> Unit) = setOnClickAction(onClick)
