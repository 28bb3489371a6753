package app.deeplink

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Navigation host of the main screen: menu ids 0-4 are tabs, the others push screens. Screens
 * built by the caller (campaign flows) are pushed with addFragment.
 */
interface FragmentNavigation {
    fun navigate(menuItemId: Int, extras: Bundle? = null)
    fun popAndNavigate(menuItemId: Int, extras: Bundle? = null)
    fun openWebPage(url: String, fullscreen: Boolean = false)
    fun pop()

    /** Pushes the given screen on top of the current one. */
    fun addFragment(fragment: Fragment)

    /** Pops pushed screens until only depth of them are left on the back stack. */
    fun popTo(depth: Int)

    fun navigateTo(menuItemId: Int, extras: Bundle? = null) = navigate(menuItemId, extras)
    fun navigateWithArgs(menuItemId: Int, extras: Bundle?) = navigate(menuItemId, extras)
    fun showFragment(menuItemId: Int) = navigate(menuItemId, null)
    fun openUrl(url: String) = openWebPage(url, false)
    fun navigate(url: String) = openWebPage(url, false)
    fun navigateTo(fragment: Fragment) = addFragment(fragment)

    /** Shows the given screen in place of the current pushed one. */
    fun replaceFragment(fragment: Fragment) {
        pop()
        addFragment(fragment)
    }
}
