/*
 * Gives a ViewPager2 five fixed tab positions whose fragment type depends on the user flags in
 * UserStateHolder. Item ids come from buildTabIds and encode which variant each tab shows. When
 * refreshTabs rebuilds them, the adapter drops fragments whose id is gone and calls createFragment
 * again for those positions. The create helpers read UserStateHolder at creation time, so each
 * branch in buildTabIds must use the same condition as the helper for that position, or an id
 * would point to the wrong fragment type.
 */
package app.main.pager

import com.orange.contultauorange.fragment.recharge.home.RechargeHomeContainerFragment
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.contultauorange.fragment.billing.BillingHomeContainerFragment
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendDecisionFragment
import com.orange.contultauorange.fragment.cronos.CronosFragment
import com.orange.contultauorange.fragment.home.HomeFragment
import com.orange.contultauorange.fragment.more.MoreFragment
import com.orange.contultauorange.fragment.nonoro.NonOroContainerFragment
import com.orange.contultauorange.global.UserStateHolder

class MainPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {

    /**
     * Computed once from the flags at construction and kept until refreshTabs runs. Example:
     * prepay, not NonOro, not fixed gives [1, 3, 4, 6, 7].
     */
    private var tabIds = buildTabIds(
        UserStateHolder.isPrepay,
        UserStateHolder.isNonOro,
        UserStateHolder.isAllUsersFixed
    )


    /**
     * Positions 0 to 4 match getItemCount; any other index throws.
     */
    private fun createFragmentForPosition(position: Int): Fragment {
        return when (position) {
            0 -> createHomeFragment()
            1 -> createCronosFragment()
            2 -> createBillingFragment()
            3 -> createSupportFragment()
            4 -> createMoreFragment()
            else -> {
                throw IllegalStateException("Need to send an index that we know")
            }
        }
    }

    private fun createSupportFragment(): Fragment {
        return RechargeHomeContainerFragment()
    }

    override fun createFragment(position: Int): Fragment {
        return createFragmentForPosition(position)
    }

    /**
     * Must stay equal to the size of tabIds and to the branches in createFragmentForPosition.
     */
    override fun getItemCount() = 5

    /**
     * Overridden together with getItemId because ids are not positions; FragmentStateAdapter uses
     * this check to decide whether a fragment saved under an id may be reused.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabIds.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return tabIds[position]
    }

    /**
     * Call after the UserStateHolder flags change; notifyDataSetChanged makes the adapter compare
     * the new ids with the fragments it holds.
     */
    fun refreshTabs(){
        tabIds = buildTabIds(
            UserStateHolder.isPrepay,
            UserStateHolder.isNonOro,
            UserStateHolder.isAllUsersFixed
        )
        notifyDataSetChanged()
    }

    private fun createMoreFragment(): Fragment {
        return MoreFragment.newInstance()
    }


    // Item ids depend on the user configuration, so tabs whose content type
    // changes get a new id and their fragments are recreated by the adapter.
    private fun buildTabIds(
        isPrepay: Boolean,
        isNonOro: Boolean,
        isFixed: Boolean
    ): List<Long> {
        Log.d("VPTest","Configuration is $isNonOro $isFixed")
        val fTab1 = if (!isNonOro && !isFixed) {
            3L
        } else {
            2L
        }
        val fTab2 = if (!isNonOro && !isPrepay) {
            5L
        } else {
            4L
        }
        // All ids from 0 to 7 are distinct, so a changed tab never takes another tab's id.
        // Positions 3 and 4 keep 6 and 7 in every configuration.
        return listOf(
            if (isNonOro) {
                0L
            } else {
                1L
            },
            fTab1, fTab2, 6, 7
        )
    }


    /**
     * Same condition as the id 3 or 2 choice in buildTabIds.
     */
    private fun createCronosFragment(): Fragment {
        return if (!UserStateHolder.isNonOro && !UserStateHolder.isAllUsersFixed) {
            CronosFragment.create()
        } else {
            NonOroContainerFragment.newInstance(NonOroContainerFragment.ScreenType.Cronos)
        }
    }

    private fun createHomeFragment(): Fragment {
        return if (!UserStateHolder.isNonOro) {
            HomeFragment.newInstance()
        } else {
            NonOroContainerFragment.newInstance(NonOroContainerFragment.ScreenType.Home)
        }
    }

    private fun createBillingFragment(): Fragment {
        // Mirrors the id 5 or 4 choice in buildTabIds.
        return if (!UserStateHolder.isNonOro && !UserStateHolder.isPrepay) {
            BillingHomeContainerFragment.createInstance()
        } else {
            BillingPayForFriendDecisionFragment.newInstance()
        }
    }


}
