package com.orange.contultauorange.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Spinner shown while a web page loads.
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
