package pager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsFragment
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecFragment
import com.orange.contultauorange.fragment.alvanex.home.pager.HomeSteps
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesFragment
import com.orange.contultauorange.fragment.alvanex.home.rules.RulesFragment
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusFragment

/**
 * Fills the game tabs: one page per step, in the order given to setSteps.
 */
class PinataHomeViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var steps: List<HomeSteps> = emptyList()
    private val pages = mutableMapOf<Int, Fragment>()
    private var current: Fragment? = null

    fun setSteps(steps: List<HomeSteps>) {
        this.steps = steps
        notifyDataSetChanged()
    }

    override fun getCount() = steps.size

    override fun getItem(position: Int): Fragment = when (steps[position]) {
        HomeSteps.JALNETEC_PARTY -> JalnetecFragment.newInstance()
        HomeSteps.STATUS -> JalnetecStatusFragment.create()
        HomeSteps.WIN -> ActionsFragment.newInstance()
        HomeSteps.PRIZES -> JalnetecPrizesFragment.newInstance()
        HomeSteps.RULES -> RulesFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence = steps[position].key

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        pages[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        pages.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        current = item as? Fragment
    }

    fun fragmentAt(position: Int): Fragment? = pages[position]

    fun currentFragment(): Fragment? = current
}
