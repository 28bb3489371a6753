/*
 * Builds a Glide listener that runs an optional callback when an image load succeeds or when it
 * fails, without changing how Glide shows the result.
 */
package com.orange.contultauorange.util.extensions

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun createRequestListener(onReady: (() -> Unit)?, onFailed: (() -> Unit)?): RequestListener<Drawable> {
    return object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onReady?.invoke()
            // Returning false lets Glide still set the drawable on its target; a null onReady
            // simply skips the callback.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onFailed?.invoke()
            // False leaves Glide's own failure handling in place.
            return false
        }
    }
}
