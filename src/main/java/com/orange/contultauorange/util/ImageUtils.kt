package com.orange.contultauorange.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Bitmap helpers for contact photos: load a drawable from a content uri, render any drawable to a
 * bitmap and crop a bitmap to a circle.
 */
object ImageUtils {

    /**
     * Null when the uri cannot be opened or decoded.
     */
    @JvmStatic
    fun getDrawable(uri: Uri, context: Context): Drawable? = try {
        context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, uri.toString()) }
    } catch (e: Exception) {
        null
    }

    /**
     * Null when the drawable has no size to draw at.
     */
    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable): Bitmap? {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A square bitmap of the shorter side, showing the centre of the source inside a circle.
     */
    @JvmStatic
    fun getCroppedBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, (size - bitmap.width) / 2f, (size - bitmap.height) / 2f, paint)
        return output
    }
}
