/*
 * Picks the first available source for a named jalnetec visual and shows it in one of two child
 * views from R.layout.asset_image_view: Lottie sources go to animationView and image sources go to
 * imageView. The XML attribute supplies the name at inflation, and callers can call loadAnimation
 * again later with another name. oneShot and setRepeatDelay change how animationView repeats, and
 * playAnimation starts whatever composition was last loaded.
 */
package com.orange.contultauorange.fragment.alvanex.common.view

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.orange.contultauorange.R
import com.orange.contultauorange.StyleableRes
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.show
import java.io.File
import java.io.FileInputStream

/**
 * Shows a named jalnetec visual from the first source found: a downloaded Lottie JSON in
 * filesDir/jalnetec, then a downloaded PNG there, then the bundled asset jalnetec/<name>.json, then a
 * drawable resource with that name.
 */
class AssetLottieImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Setting true gives repeatCount 0 (play once) and false gives -1, which Lottie treats as
     * repeating forever; the initial value is never pushed to the view, because a property
     * initializer does not run the setter.
     */
    var oneShot: Boolean = true
        set(value) {
            field = value
            findViewById<LottieAnimationView>(ViewIds.animationView)?.repeatCount = if (field) 0 else -1
        }

    init {
        inflate(context, R.layout.asset_image_view, this)

        // Index 0 of the styleable holds the animation name; in the layout editor only the bundled
        // asset is set, which skips the file lookups in loadAnimation.
        context.obtainStyledAttributes(attrs, StyleableRes.AssetLottieImageView).apply {
            getNonResourceString(0)?.let { animationName ->
                if (!isInEditMode) {
                    loadAnimation(animationName)
                }
                else {
                    findViewById<LottieAnimationView>(ViewIds.animationView)!!
                            .setAnimation("jalnetec/$animationName.json")

                }
            }
            recycle()
        }
    }

    /**
     * Each repeat pauses the animation and resumes it after delay milliseconds, so a looping
     * animation waits between cycles; it has no effect while oneShot is true, since no repeat
     * happens then.
     */
    fun setRepeatDelay(delay: Long) {
        findViewById<LottieAnimationView>(ViewIds.animationView)!!
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    findViewById<LottieAnimationView>(ViewIds.animationView)!!.pauseAnimation()
                    findViewById<ImageView>(ViewIds.animationView)!!.postDelayed({
                        playAnimation()
                    }, delay)
                }

                override fun onAnimationEnd(animation: Animator) { }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationStart(animation: Animator) { }
            })
    }

    /**
     * start only matters for the two Lottie branches, and the image branches just show the image.
     * Each branch returns, so a later source is used only when every earlier one is missing or
     * fails to load; with no match the views stay as they were and only a log line is written.
     */
    fun loadAnimation(animationName: String, start: Boolean = true) {
        val localFile = File(getContext()?.filesDir, "jalnetec/$animationName.json")

        if (localFile.exists()) {
            try {
                val stream = FileInputStream(localFile)
                findViewById<LottieAnimationView>(ViewIds.animationView)!!.setAnimation(stream, null)
                findViewById<LottieAnimationView>(ViewIds.animationView)!!.show()

                if (start) {
                    findViewById<LottieAnimationView>(ViewIds.animationView)!!.playAnimation()
                }
                Log.i(TAG, "Loaded downloaded lottie file")

                return
            }
            // an unreadable file falls through to the other sources
            catch (e: Exception) { }
        }

        val localImageFile = File(getContext()?.filesDir, "jalnetec/$animationName.png")
        if (localImageFile.exists()) {
            // createFromPath returns null for a file it cannot decode, so a broken PNG falls
            // through to the bundled assets.
            val imageDrawable = Drawable.createFromPath(localImageFile.absolutePath)

            if (imageDrawable != null) {
                findViewById<ImageView>(ViewIds.imageView)!!.setImageDrawable(imageDrawable)
                findViewById<ImageView>(ViewIds.imageView)!!.show()

                Log.i(TAG, "Loaded downloaded image")

                return
            }
        }

        // assets.list gives the file names inside the jalnetec asset folder, so the check below
        // needs the exact name plus .json.
        val assets = resources.assets.list("jalnetec")

        if (assets != null && assets.contains("$animationName.json")) {
            findViewById<LottieAnimationView>(ViewIds.animationView)!!.setAnimation("jalnetec/$animationName.json")
            findViewById<LottieAnimationView>(ViewIds.animationView)!!.show()

            if (start) {
                findViewById<LottieAnimationView>(ViewIds.animationView)!!.playAnimation()
            }
            Log.i(TAG, "Loaded local lottie")

            return
        }

        // getIdentifier returns 0, equal to Resources.ID_NULL, when no drawable with this name
        // exists in the app package.
        val localDrawable = resources.getIdentifier(animationName, "drawable", getContext()?.packageName)
        if (localDrawable != Resources.ID_NULL) {
            findViewById<ImageView>(ViewIds.imageView)!!.setImageDrawable(ResourcesCompat.getDrawable(resources, localDrawable, null))
            findViewById<ImageView>(ViewIds.imageView)!!.show()
            Log.i(TAG, "Loaded local image")

            return
        }

        Log.i(TAG, "Could not find any resource with that name")
    }

    companion object {
        private val TAG = AssetLottieImageView::class.java.simpleName
    }

    /**
     * Useful after loadAnimation(name, start = false); the image branches leave this view's
     * composition unchanged.
     */
    fun playAnimation() {
        findViewById<LottieAnimationView>(ViewIds.animationView)!!.playAnimation()
    }
}
