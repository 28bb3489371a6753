/*
 * Kotlin extensions for chat views: visibility toggles, image loading from the download directory,
 * drawable and HTML setters, and end alignment inside a RelativeLayout.
 */
package ro.fenroren.chatasyncorange.utils

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ro.fenroren.chatasyncorange.data.ChatMessage
import java.io.File

/**
 * false gives GONE, which frees the view's space in the layout.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * false gives INVISIBLE, which keeps the view's space in the layout.
 */
fun View.setInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Hides the view, keeping its space, until the file named by the message matches its expected
 * size.
 */
fun View.setFileVisibility(chatMessage: ChatMessage) {
    visibility = if(!FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize))
        View.INVISIBLE
    else View.VISIBLE
}

fun ImageView.loadImage(fileName: String, fileSize: Long?) {
    val fileUtils = FileUtils
    val file: File = File(fileUtils.getDownloadDirectory(), fileName)

    // The file's length on disk must equal the message's file size.
    if (fileUtils.isFileComplete(size = fileSize, file = file))
        Glide.with(context)
            .load(file)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(this)
    else
        setImageResource(android.R.color.transparent)
}

fun ImageView.setImageDrawableRes(@DrawableRes drawableRes: Int?) {
  // 0 leaves the current image in place, while null clears it.
  if (drawableRes == 0) return
  try {
    setImageDrawable(drawableRes?.let { ContextCompat.getDrawable(context, it) })
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

fun EditText.setFocusChangeListener(listener: View.OnFocusChangeListener) {
  onFocusChangeListener = listener
}

// DO NOT CHANGE
@Suppress("DEPRECATION")
fun View.setAlignEnd(alignEnd: Boolean) {
  // Throws ClassCastException when the parent does not supply RelativeLayout params.
  val params = layoutParams as RelativeLayout.LayoutParams
  // Passing 0 as the anchor removes the rule, so false undoes an earlier alignment.
  params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, if (alignEnd) RelativeLayout.TRUE else 0)

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    // ALIGN_PARENT_END needs API 17 or higher and follows right-to-left layouts, while the RIGHT
    // rule above serves older devices.
    params.addRule(RelativeLayout.ALIGN_PARENT_END, if (alignEnd) RelativeLayout.TRUE else 0)
  }

  // Assigning the params again makes the view take the new rules in its next layout pass.
  this.layoutParams = params
}

fun TextView.setHtmlText(html: String?) {
  text =
      when {
        // null gives empty text rather than the text "null".
        html == null -> SpannableString("")
        // API 24 and higher need a mode flag, and LEGACY matches the old parsing used in the else
        // branch.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else -> Html.fromHtml(html)
      }
}
