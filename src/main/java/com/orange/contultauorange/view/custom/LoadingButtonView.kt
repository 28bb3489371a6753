/*
 * Button-like frame holding a label, a progress bar and a click area from view_loading_button. The
 * label can come from the first attribute of the LoadingButton styleable, and clicks go to the
 * inner click area. setLoading and setEnabled both change the click area's enabled state and the
 * frame's alpha, so the later call wins.
 */
package com.orange.contultauorange.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.StyleableIds
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.StringUtil

class LoadingButtonView: FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        View.inflate(context, R.layout.view_loading_button, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.LoadingButton)

            typedArray.getString(0)?.let {
                label!!.text = it
            }

            typedArray.recycle()
        }
    }

    /**
     * Lazy delegates are created before the secondary constructor body runs, so the constructor
     * can already use label.
     */
    private val label by lazy {
        findViewById<TextView> (ViewIds.label)
    }

    private val progressBar by lazy {
        findViewById<ProgressBar> (ViewIds.progressBar)
    }

    private val clickArea by lazy {
        findViewById<View> (ViewIds.clickArea)
    }

    fun setLoading(loading: Boolean) {
        progressBar!!.visibility = if (loading) View.VISIBLE else View.GONE
        clickArea!!.isEnabled = !loading
        // Loading dims to 0.7, while setEnabled(false) dims to 0.5.
        alpha = if (!loading) 1f else 0.7f
        label!!.visibility = if (loading) View.GONE else View.VISIBLE
    }

    fun setLabel(label: String?) {
        this.label!!.text = StringUtil.format(label)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickArea!!.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        clickArea!!.isEnabled = enabled
        alpha = if (!enabled) 0.5f else 1f
    }
}
