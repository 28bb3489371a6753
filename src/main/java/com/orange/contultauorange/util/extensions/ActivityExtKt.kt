/*
 * Extension helpers an Activity uses for system settings, the soft keyboard, fragment
 * transactions, a modal and the store page. Each function works only on the receiver's own
 * services or supportFragmentManager and keeps no state between calls. The fragment helpers build
 * one transaction, optionally record it on the back stack, then commit it.
 */
package com.orange.contultauorange.util.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import app.jalnetec.JalnetecActionHolder
import jalnetec.RxBusHelper
import store.StoreLinks

/**
 * Opens the system details screen of this app, identified by a package-scheme URI built from
 * packageName.
 */
fun Activity.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    startActivity(intent)
}

/**
 * Hides the keyboard for the focused view; with no focused view the token is null, and any
 * NullPointerException is swallowed so the call simply does nothing.
 */
fun Activity.hideKeyboard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        inputManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
        )
    } catch (e: NullPointerException) {

    }
}

fun Activity.hideKeyboardFromView(view: View?) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        inputManager.hideSoftInputFromWindow(
                view?.windowToken,
                0
        )
    } catch (e: NullPointerException) {

    }
}

/**
 * A null activity means the modal is created but never shown.
 */
fun showModal(activity: AppCompatActivity?, type: ModalFragment.ModalType) {
    val modal = ModalFragment.newInstance(type)
    activity?.let {
        modal.show(it.supportFragmentManager, modal.tag)
    }
}

/**
 * The review action is posted on the bus before leaving; only when no activity handles the package
 * URI is the id-based URI tried, and a failure of that second start is not caught here.
 */
fun Activity.openAppRating() {
    val reviewAction = JalnetecEventAction.ACTION_REVIEW
    RxBusHelper.send(JalnetecActionHolder(reviewAction))
    try {
        startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        StoreLinks.storeUri(applicationContext.packageName)
                )
        )
    } catch (activityNotFoundException: ActivityNotFoundException) {
        startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        StoreLinks.storeUriById("YOUR_STORE_APP_ID")
                )
        )
    }
}

fun AppCompatActivity.addFragment(
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean = true,
        tag: String? = null,
        name: String? = null
) {
        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException once the activity state is saved.
        supportFragmentManager
                .beginTransaction()
                .apply {
                    // The tag, or the fragment's simple class name when tag is null, is passed to
                    // addToBackStack.
                    if (addToBackStack) {
                        addToBackStack(tag ?: fragment.javaClass.simpleName)
                    }
                }
                .add(containerId, fragment)
                .commit()
}

fun AppCompatActivity.replaceFragment(
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean = true,
        tag: String? = null,
        name: String? = null
) {
        // Same flow as addFragment, but replace first removes the fragments already in the
        // container.
        supportFragmentManager.beginTransaction().apply {
        if (addToBackStack) {
            // The tag, or the fragment's simple class name when tag is null, is passed to addToBackStack.
            addToBackStack(tag ?: fragment.javaClass.simpleName)
        }
    }.replace(containerId, fragment).commit()
}

/**
 * SHOW_IMPLICIT marks the request as not coming directly from the user; a NullPointerException is
 * ignored as in hideKeyboard.
 */
fun Activity.showKeyboard(view: View) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        inputManager.showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    } catch (e: NullPointerException) {

    }
}
