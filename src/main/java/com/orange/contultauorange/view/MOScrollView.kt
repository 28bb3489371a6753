package com.orange.contultauorange.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scroll view of the sign-up form; the fragment scrolls it to the password hint.
 */
class MOScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs)
