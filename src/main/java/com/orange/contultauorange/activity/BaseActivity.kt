package com.orange.contultauorange.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's activities.
 */
abstract class BaseActivity : AppCompatActivity()
