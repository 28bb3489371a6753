package app.form.view

import android.graphics.Bitmap
import android.text.Html
import app.form.base.BaseView
import com.lorrovia.sdk.ubform.utils.l_2

/**
 * Interface containing all the methods that apply changes at the content level of the screen.
 */
interface FormContentView : BaseView {

    /**
     * Remove all previous content from the current view.
     */
    fun clearContent()

    /**
     * Displays a paragraph in the current view.
     *
     * @param text the text
     */
    fun setParagraphText(text: String)

    /**
     * Sets the html text with the given value.
     *
     * @param text the text where the html is formated, if html is used
     * @param imageGetter the image getter
     */
    fun setHtmlText(text: String, imageGetter: Html.ImageGetter)

    /**
     * Displays the given image.
     *
     * @param image the image
     * @param bitmap the bitmap
     */
    fun setImage(image: l_2.a_2, bitmap: Bitmap)
}
