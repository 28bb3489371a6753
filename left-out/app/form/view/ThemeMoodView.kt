package app.form.view

import app.form.base.BaseView
import com.lorrovia.sdk.ubform.sdk.form.model.MoodAmount
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeImages

/**
 * Interface containing all the methods that change the theme / mood of the views
 */
interface ThemeMoodView : BaseView {
    /**
     * Applies a new theme and mood.
     *
     * @param images The object that provides the image resource for each theme
     * @param mood The mood of the page
     */
    fun applyThemeMood(images: ThemeImages, mood: MoodAmount)

    /**
     * Updates labels if required for accessibility.
     *
     * @param stringRes the string
     */
    fun setAccessibilityLabels(stringRes: Int)
}
