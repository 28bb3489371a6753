package com.orange.contultauorange.util

import android.view.View

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
