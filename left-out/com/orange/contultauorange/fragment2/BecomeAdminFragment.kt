/*
 * Hosts a screen that nests ActivityAddNumberFragment in a child container and passes it a profile
 * id taken from the fragment's arguments. Callers build it through Factory.newInstance with a
 * Bundle holding the id under getProfileIdKey(), and onViewCreated reads it back, records a
 * "BecomeAdmin" analytics event and hands the nested fragment to a child transaction. The toolbar
 * back action pops navigation only when the host activity implements FragmentNavigation.
 */
package com.orange.contultauorange.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.add.ActivityAddNumberFragment
import com.orange.contultauorange.activity2.FragmentNavigation
import com.orange.contultauorange.analytics.AnalyticsTracker
import com.orange.contultauorange.view.MainToolbarView

class BecomeAdminFragment : BaseFragment() {

    companion object Factory {

        private var profileIdKey = "profileId"

        fun getProfileIdKey(): String {
            return profileIdKey
        }

        fun newInstance(args: Bundle): BecomeAdminFragment {
            val fragment = BecomeAdminFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_become_admin_wrapper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the host activity does not implement FragmentNavigation, the back tap does nothing.
        requireView().findViewById<MainToolbarView>(ViewIds.mainToolbar).setOnBackListener {
            val activity = activity
            if (activity is FragmentNavigation) {
                (activity as FragmentNavigation).pop()
            }
        }

        // This is null when no arguments were set or the key is absent, and the null is passed on
        // to ActivityAddNumberFragment.newInstance unchanged.
        val profileId = arguments?.getString(getProfileIdKey())

        AnalyticsTracker.getInstance().trackEvent(activity, "BecomeAdmin")

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.a(R.id.content_frame, ActivityAddNumberFragment.newInstance(profileId))
        fragmentTransaction.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
