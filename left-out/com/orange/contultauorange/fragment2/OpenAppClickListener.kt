/*
 * Click listener that asks the package manager for a launch intent for the fragment's
 * yoxoPackageName and starts it through that fragment; a null intent does nothing and an
 * ActivityNotFoundException is only printed.
 */
package com.orange.contultauorange.fragment2

import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.view.View

/**
 * Internal Listener used to open Yoxo App.
 */
internal class OpenAppClickListener(private val packageManager: PackageManager, private val fragment: YoxoSubscriberFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage(fragment.yoxoPackageName)
            if (launchIntent != null) fragment.startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
