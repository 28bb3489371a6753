/*
 * Feeds one JalnetecTutorialStepFragment per tutorial step to a ViewPager, built from the steps
 * list on demand. Assigning a new list refreshes the pager, and since every page reports
 * POSITION_NONE, all existing pages are rebuilt from the new list.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTutorialStepModel
import jalnetec.tutorial.JalnetecTutorialStepFragment

class JalnetecTutorialAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {
    var steps: List<JalnetecTutorialStepModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = steps.size

    override fun getItemPosition(`object`: Any): Int {
        // Without POSITION_NONE, pages already created would keep showing the old steps after the
        // list is replaced.
        return PagerAdapter.POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return JalnetecTutorialStepFragment.newInstance(steps[position])
    }
}
