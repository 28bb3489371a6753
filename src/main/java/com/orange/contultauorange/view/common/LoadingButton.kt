/*
 * Wraps an inflated layout holding a label, a progress bar and a click area into a button that can
 * show a loading state. Styled attributes set the text, colours, backgrounds and enabled state.
 * setEnabled swaps the background and toggles the click area, while setLoading hides the label
 * behind the spinner and blocks clicks. Click listeners are attached to the inner click area
 * rather than to this view.
 */
package com.orange.contultauorange.view.common

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.nullToEmpty

class LoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Backgrounds used by setEnabled; both are declared before init, so they already hold their
     * defaults when init calls setEnabled.
     */
    @DrawableRes
    private var enabledBackgroundRes = R.drawable.loading_button_enabled_bkg

    @DrawableRes
    private var disabledBackgroundRes = R.drawable.loading_button_disabled_bkg


    init {
        View.inflate(context, R.layout.view_loading_button, this)

        // Without attributes the inflated layout keeps its own text, colours and background, and
        // setEnabled is not called here.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
            // Attributes are read by their position in R.styleable.LoadingButton.
            val buttonText = a.getString(4)
            val progressIndicatorColor = a.getColor(3, Color.WHITE)
            val labelColor = a.getColor(5, Color.WHITE)
            val enabledBackgroundRes: Int = a.getResourceId(2, View.NO_ID)
            val disabledBackgroundRes: Int = a.getResourceId(1, View.NO_ID)

            // NO_ID means the attribute was absent, so the default drawable stays.
            if (enabledBackgroundRes != View.NO_ID){
                this.enabledBackgroundRes = enabledBackgroundRes
            }

            if (disabledBackgroundRes != View.NO_ID){
                this.disabledBackgroundRes = disabledBackgroundRes
            }

            buttonText?.let {
                findViewById<TextView>(ViewIds.label)!!.text = buttonText
            }

            findViewById<TextView>(ViewIds.label)!!.setTextColor(labelColor)
            // Assigning isEnabled goes through the override below, which also applies the matching
            // background.
            isEnabled = a.getBoolean(0, isEnabled)
            setLoadingIndicatorColor(progressIndicatorColor)
            a.recycle()
        }
    }

    private fun setLoadingIndicatorColor(indicatorColor: Int) {
        // SRC_IN tints the spinner's indeterminate drawable with the given colour while keeping
        // its shape.
        findViewById<ProgressBar>(ViewIds.progressBar)!!.indeterminateDrawable.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN)
    }

    fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(ViewIds.progressBar)!!.setVisible(isLoading)
        // Clicks stay blocked while loading, and also whenever the button itself is disabled.
        findViewById<View>(ViewIds.clickArea)!!.isEnabled = !isLoading && isEnabled
        findViewById<TextView>(ViewIds.label)!!.setVisible(!isLoading)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<View>(ViewIds.clickArea)!!.isEnabled = enabled
        findViewById<RelativeLayout>(ViewIds.root)!!.setBackgroundResource(if (enabled) enabledBackgroundRes else disabledBackgroundRes)
    }

    fun setLabel(label: String?) {
        findViewById<TextView>(ViewIds.label)!!.text = label.nullToEmpty()
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The listener is wrapped in a debounced one on the click area and receives that inner
        // view, not this button; passing null still installs a wrapper that does nothing.
        findViewById<View>(ViewIds.clickArea)!!.setDebouncedClickListener { onClickListener?.onClick(findViewById(ViewIds.clickArea)) }
    }

}
