package navigation

import androidx.fragment.app.Fragment

/**
 * Shows fragments of one screen in a container and keeps the order they were shown in.
 */
interface FragmentNavigator {
    fun addFragment(fragment: Fragment, containerId: Int)

    fun replaceFragment(fragment: Fragment, containerId: Int)

    /**
     * The fragment shown last, or null when none is left.
     */
    fun getCurrentFragment(): Fragment?

    /**
     * Forgets the fragment shown last; the back press that follows removes it from the screen.
     */
    fun popFragment()
}
