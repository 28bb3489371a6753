package ro.fenroren.chatasyncorange.utils

import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

import ro.fenroren.chatasyncorange.data.ChatMessage

/**
 * Checks if the file of the message is fully downloaded. If it's not downloaded then the view is hidden.
 *
 * @param view the view that will be shown or hidden
 * @param chatMessage used to extract the file name and the file size needed to check if the file is fully downloaded
 *
 */
@BindingAdapter("chatMessage")
fun isImageReady(view: View, chatMessage: ChatMessage) {
    // INVISIBLE keeps the view's layout space, so the row does not resize when the download
    // completes.
    view.visibility = if (FileUtils.isFileComplete(chatMessage.fileName, chatMessage.fileSize)) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("loadFromFile", "fileSize")
fun loadImageFromFile(imageView: ImageView, fileName: String, fileSize: Long?) {
    // Files are looked up by name in publicChatStorageDir.
    val file = File(FileUtils.getDownloadDirectory(), fileName)
    if (FileUtils.isFileComplete(size = fileSize, file = file)) {
        val request = Glide.with(imageView.context).load(file)
        request.override(300, 400)
        request.centerCrop()
        // The file is already local, so nothing is written to Glide's disk cache.
        request.diskCacheStrategy(DiskCacheStrategy.NONE)
        request.into(imageView)
    } else
        imageView.setImageResource(android.R.color.transparent)
}

/**
 * Loads the image from the given url into the imageView.
 *
 */
@BindingAdapter("loadFromUriWithUrl")
fun loadImageWithThumbnail(imageView: ImageView, url: String) {
    val request = Glide.with(imageView.context).load(url)
    request.thumbnail(0.1f)
    request.into(imageView)

}

@BindingAdapter("src")
fun setImageResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}

@BindingAdapter("onFocusChanged")
fun setOnFocusChangedListener(editText: EditText, onFocusChanged: View.OnFocusChangeListener) {
    editText.onFocusChangeListener = onFocusChanged
}

@BindingAdapter("parentEnd")
fun setParentEnd(view: View, isParentEnd: Boolean) {
    // The parent must be a RelativeLayout. Any other parent makes this cast throw.
    val params = view.layoutParams as RelativeLayout.LayoutParams
    // Passing 0 removes the rule when isParentEnd is false.
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, if (isParentEnd) RelativeLayout.TRUE else 0)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, if (isParentEnd) RelativeLayout.TRUE else 0)
    // Reassigning the params makes the view apply them.
    view.layoutParams = params
}
