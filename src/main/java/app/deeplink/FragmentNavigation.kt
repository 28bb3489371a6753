package app.deeplink

import android.os.Bundle

/**
 * Navigation host of the main screen: menu ids 0-4 are tabs, the others push screens.
 */
interface FragmentNavigation {
    fun navigate(menuItemId: Int, extras: Bundle? = null)
    fun popAndNavigate(menuItemId: Int, extras: Bundle? = null)
    fun openWebPage(url: String, fullscreen: Boolean = false)
    fun pop()

    fun navigateTo(menuItemId: Int, extras: Bundle? = null) = navigate(menuItemId, extras)
    fun openUrl(url: String) = openWebPage(url, false)
    fun navigate(url: String) = openWebPage(url, false)
}
