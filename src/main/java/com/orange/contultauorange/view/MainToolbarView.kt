/*
 * Inflates a toolbar layout with a back icon, left and right custom icons, a title and a subtitle,
 * and reveals only the parts that XML attributes supply. Later setters change icons, texts and
 * visibility, and the setOn methods attach plain callbacks to the matching views. Left-icon clicks
 * are taken on the left layout, while right-icon clicks are taken on the icon views themselves.
 */
package com.orange.contultauorange.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.view_main_toolbar.view.*

class MainToolbarView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.view_main_toolbar, this)
        // Attribute indices are 0 back icon, 1 left icon, 2 right icon, 3 subtitle and 4 title; a
        // missing attribute leaves that element as the layout defines it.
        attributeSet?.let {
            val ta = context.obtainStyledAttributes(attributeSet, R.styleable.MainToolbarView)
            ta.getDrawable(1)?.let {
                leftCustomIcon.setImageDrawable(it)
                leftCustomLayout.visibility = View.VISIBLE
            }
            // For the right icon both the image view and its layout are made visible, while the
            // left branch only shows the layout.
            ta.getDrawable(2)?.let {
                rightCustomIcon.apply {
                    setImageDrawable(it)
                    visibility = View.VISIBLE
                }
                rightCustomLayout.visibility = View.VISIBLE
            }
            ta.getDrawable(0)?.let {
                leftBackIcon.apply {
                    setImageDrawable(it)
                    visibility = View.VISIBLE
                }
            }
            // A subtitle from XML also reveals its companion icon.
            ta.getString(3)?.let {
                subtitle.apply {
                    text = it
                    visibility = View.VISIBLE
                }
                subtitleIcon.visibility = View.VISIBLE
            }
            ta.getString(4)?.let {
                titleTv.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
            ta.recycle()
        }

    }

    // Acts on the layout around the left icon, not on the icon view.
    fun setLeftIconVisibility(visibility: Int) {
        leftCustomLayout.visibility = visibility
    }

    fun setRightIconNotificationEnabled(enabled: Boolean) {
        rightCustomnNotificationIcon.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setLeftIconNotificationEnabled(enabled: Boolean) {
        leftCustomnNotificationIcon.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setRightIcon(icon: Int) {
        rightCustomIcon.setImageResource(icon)
    }

    fun setRightIconVisibility(visibility: Int) {
        rightCustomLayout.visibility = visibility
    }

    // Scales about the view's pivot, which defaults to its center; the layout size is unchanged.
    fun setRightIconScale(scale: Float) {
        rightCustomIcon.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    fun setLeftBackIconVisibility(visibility: Int) {
        leftBackIcon.visibility = visibility
    }

    fun setTitleVisibility(visibility: Int) {
        // Hides the title's layout, so a later setTitle that shows titleTv stays hidden while the
        // layout is gone.
        titleLayout.visibility = visibility
    }

    fun setOnBackListener(listener: () -> Unit) {
        leftBackIcon.setOnClickListener { listener.invoke() }
    }

    fun setOnLeftIconClickListener(listener: () -> Unit) {
        leftCustomLayout.setOnClickListener { listener.invoke() }
    }

    fun setOnTitleListener(listener: () -> Unit) {
        titleLayout.setOnClickListener { listener.invoke() }
    }

    fun setTitle(title: String?) {
        titleTv.apply {
            // The title view is shown even for null, which leaves it blank.
            text = title
            visibility = View.VISIBLE
        }
    }

    fun setSubtitleVisible(visibility: Int) {
        subtitle.visibility = visibility
        subtitleIcon.visibility = visibility
    }

    fun setSubTitle(subtitle: String?) {
        // A null subtitle becomes empty text, and setVisible receives false for both text and icon
        // whenever the subtitle is null or empty.
        this.subtitle.text = subtitle ?: ""
        this.subtitle.setVisible(!subtitle.isNullOrEmpty())
        this.subtitleIcon.setVisible(!subtitle.isNullOrEmpty())
    }

    fun setSubTitleNoVis(subTitle: String?) {
        // A null value keeps the current text, and visibility is never changed, so text set while
        // hidden stays hidden.
        subTitle?.let {
            subtitle.apply {
                text = it
            }
        }
    }

    fun setOnRightIconClickListener(listener: () -> Unit) {
        rightCustomIcon.setOnClickListener { listener.invoke() }
    }

    fun setOnRightIcon2ClickListener(listener: () -> Unit) {
        // Nothing in this class gives this second right icon an image or makes it visible, so its
        // appearance comes from the layout alone.
        rightCustomIcon2.setOnClickListener { listener.invoke() }
    }


}
