package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentNavigatorImpl(private val activity: FragmentActivity) : FragmentNavigator {

    private val shown = ArrayList<Fragment>()

    override fun addFragment(fragment: Fragment, containerId: Int) {
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
        shown.add(fragment)
    }

    /** The fragment shown before is hidden, not destroyed: it keeps its view and still takes a selection made here. */
    override fun replaceFragment(fragment: Fragment, containerId: Int) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        shown.lastOrNull()?.let { transaction.hide(it) }
        transaction.add(containerId, fragment)
            .addToBackStack(null)
            .commit()
        shown.add(fragment)
    }

    override fun getCurrentFragment(): Fragment? = shown.lastOrNull()

    override fun popFragment() {
        if (shown.isNotEmpty()) {
            shown.removeAt(shown.size - 1)
        }
    }
}
