package com.orange.contultauorange.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.orange.contultauorange.util.extensions.hideKeyboard as hideActivityKeyboard
import com.orange.contultauorange.util.extensions.hideKeyboardFromView
import java.util.Locale

/**
 * Small helpers shared by the screens: keyboard, locale, address text, contact pictures and
 * links.
 */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity?.hideActivityKeyboard()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: View?) {
        activity?.hideKeyboardFromView(view)
    }

    @JvmStatic
    fun hide(activity: Activity?) = hideKeyboard(activity)

    @JvmStatic
    @get:JvmName("locale")
    val locale: Locale
        get() = com.orange.contultauorange.util.locale

    @JvmStatic
    fun getLocale(): Locale = locale

    /** Address as shown to the user: single spaces, each word capitalised. */
    @JvmStatic
    fun formatAddress(address: String?): String {
        if (address == null) return ""
        return address.trim().split(Regex("\\s+")).joinToString(" ") { capitalize(it.lowercase(locale)) }
    }

    @JvmStatic
    fun normalizeText(text: String?): String = formatAddress(text)

    @JvmStatic
    fun formatText(text: String?): String = formatAddress(text)

    @JvmStatic
    fun toStreetName(address: String?): String = formatAddress(address)

    @JvmStatic
    fun capitalize(text: String?): String =
        if (text.isNullOrEmpty()) text ?: "" else text.substring(0, 1).uppercase(locale) + text.substring(1)

    @JvmStatic
    fun getCategoryName(category: String?): String = capitalize(category?.trim()?.lowercase(locale))

    /** Name (element 0) and photo Uri (element 1) of the contact with this number, or null. */
    @JvmStatic
    fun getContactDetails(context: Context?, phoneNumber: String?): Array<Any?>? {
        if (phoneNumber == null) return null
        val contact = ContactsHelper.findContactByPhone(context, phoneNumber) ?: return null
        return arrayOf(contact.name, contact.imageUri)
    }

    @JvmStatic
    fun lookupContact(context: Context?, phoneNumber: String?): Array<Any?>? = getContactDetails(context, phoneNumber)

    @JvmStatic
    fun loadDrawable(uri: Uri?, context: Context?): Drawable? {
        if (uri == null || context == null) return null
        return try {
            context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, uri.toString()) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun loadContactDrawable(uri: Uri?, context: Context?): Drawable? = loadDrawable(uri, context)

    @JvmStatic
    fun getDrawableFromUri(uri: Uri?, context: Context?): Drawable? = loadDrawable(uri, context)

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun toBitmap(drawable: Drawable?): Bitmap? = drawableToBitmap(drawable)

    @JvmStatic
    fun bitmapFromDrawable(drawable: Drawable?): Bitmap? = drawableToBitmap(drawable)

    /** The largest centred circle of the bitmap, for profile pictures. */
    @JvmStatic
    fun roundBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val left = (bitmap.width - size) / 2
        val top = (bitmap.height - size) / 2
        canvas.drawBitmap(bitmap, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), paint)
        return output
    }

    @JvmStatic
    fun toCircularBitmap(bitmap: Bitmap): Bitmap = roundBitmap(bitmap)

    @JvmStatic
    fun toRoundedBitmap(bitmap: Bitmap): Bitmap = roundBitmap(bitmap)

    @JvmStatic
    fun transformBitmap(bitmap: Bitmap): Bitmap = roundBitmap(bitmap)

    @JvmStatic
    fun toProfileBitmap(bitmap: Bitmap): Bitmap = roundBitmap(bitmap)

    @JvmStatic
    fun prepareBitmap(bitmap: Bitmap): Bitmap = roundBitmap(bitmap)

    /** Intent for a link of a notification or promotion (app links or plain web pages). */
    @JvmStatic
    fun buildIntent(context: Context?, url: String, verifyParsing: Boolean): Intent? =
        DeepLinkIntents.parseDeepLink(url, verifyParsing)

    @JvmStatic
    fun getIntentForUrl(url: String, verifyParsing: Boolean): Intent? = DeepLinkIntents.parseDeepLink(url, verifyParsing)

    @JvmStatic
    fun getIntentForUrl(context: Context?, url: String, verifyParsing: Boolean): Intent? = buildIntent(context, url, verifyParsing)
}
