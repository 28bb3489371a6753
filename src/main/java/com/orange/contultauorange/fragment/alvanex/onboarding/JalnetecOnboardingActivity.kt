/*
 * Hosts an onboarding flow in one container: a tutorial fragment first, then a terms fragment
 * added on top when showTncFragment is called. The activity observes tncStatus on an
 * activity-scoped JalnetecTncViewModel. On SUCCESS it returns the data as the Parcelable extra
 * "status" with RESULT_OK and finishes. A back press goes to the topmost BaseFragment when that
 * fragment is a BackPressHandler, and otherwise closes the activity.
 */
package com.orange.contultauorange.fragment.alvanex.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.orange.contultauorange.R
import com.orange.contultauorange.common.rx.AutoDisposable
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncFragment
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JalnetecOnboardingActivity : Hilt_JalnetecOnboardingActivity() {

    private val disposable = AutoDisposable()
    private val tncViewModelDelegate by viewModels<JalnetecTncViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jalnetec_tutorial)
        disposable.bind(lifecycle)

        // The tutorial is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                    R.id.contentFrame,
                    JalnetecTutorialFragment.newInstance()
            )
                    .addToBackStack("alvanex::tutorial")
                    .commit()
        }

        // finishWithStatus ignores any status other than SUCCESS, so loading and error states
        // leave the activity open.
        tncViewModel.tncStatus.observe(this, {
            finishWithStatus(this, it)
        })
    }

    private fun finishWithStatus(activity: JalnetecOnboardingActivity, resource: SimpleResource<*>) {
        if (resource.status == SimpleStatus.SUCCESS) {
            // Success data must be a non-null Parcelable, because the unchecked cast throws
            // otherwise.
            val intent = Intent().putExtra("status", resource.data as Parcelable)
            activity.setResult(RESULT_OK, intent)
            activity.finish()
        }
    }

    /**
     * Gives callers the same activity-scoped instance that the activity observes.
     */
    val tncViewModel: JalnetecTncViewModel
        get() = tncViewModelDelegate

    fun showTncFragment() {
        // Uses add rather than replace, so popping the terms entry shows the tutorial again.
        supportFragmentManager.beginTransaction().add(
                R.id.contentFrame,
                JalnetecTncFragment.newInstance())
                .addToBackStack("alvanex::tnc")
                .commit()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
        // Takes the most recently added BaseFragment, and last() throws if none is attached.
        val fragment = fragments.last()
        val handled = when (fragment) {
            is BackPressHandler -> fragment.onBackPressed()
            else -> false
        }
        // An unhandled back press finishes the activity without popping the back stack or setting
        // a result.
        if (!handled) finish()
    }
}
