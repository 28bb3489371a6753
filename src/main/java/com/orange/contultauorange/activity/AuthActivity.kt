/*
 * Hosts the login and sign-up screens in one content frame and gives the authentication fragments
 * navigation methods that either replace the current screen or stack a new one over it with the
 * "stack" tag. Login is placed on creation only when the fragment manager holds no fragments.
 * After recreation the fragment manager already holds the restored screens, so login is not added
 * twice. Pressing back with a single screen left sends the task to the background instead of
 * closing the activity.
 */
package com.orange.contultauorange.activity

import android.os.Bundle
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.authentication.LoginFragment
import com.orange.contultauorange.fragment.authentication.OroTkrChoiceFragment
import com.orange.contultauorange.fragment.authentication.SignUpCompleteFragment
import com.orange.contultauorange.fragment.authentication.SignUpFragment
import com.orange.contultauorange.fragment.authentication.SignUpOtpFragment
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.util.extensions.addFragment
import com.orange.contultauorange.util.extensions.replaceFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Auth activity with login and sign up screen
 */
@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {
    // navigation
    fun navigateToSignUpOtp(registerRequest: RegisterRequest) {
        // Unlike the sign-up and choice screens, the OTP step replaces the current screen while
        // still passing the "stack" tag.
        replaceFragment(R.id.contentFrame, SignUpOtpFragment.newInstance(registerRequest), false, "stack")
    }

    fun showLogin() {
        replaceFragment(R.id.contentFrame, LoginFragment.newInstance(), false)
    }

    fun showSignUp() {
        addFragment(R.id.contentFrame, SignUpFragment.newInstance(), true, "stack")
    }

    fun showSignUpComplete(email: String) {
        // Login is put back first so that the completion screen is added over it and login sits
        // beneath it.
        replaceFragment(R.id.contentFrame, LoginFragment.newInstance(), false)
        addFragment(R.id.contentFrame, SignUpCompleteFragment.newInstance(email), true, "stack")
    }

    fun showOroTkrChoice(email: String, password: String) {
        addFragment(R.id.contentFrame, OroTkrChoiceFragment.newInstance(email, password), true, "stack")
    }


    // activity lifecycle

    override fun onBackPressed() {
        /* move task to back if back was pressed while only one fragment is left */
        if (supportFragmentManager.fragments.size == 1) {
            // With only one screen left, the activity stays alive behind other apps, so the same
            // screen is shown when the user returns.
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // A count of zero means no saved fragments were restored.
        if (supportFragmentManager.fragments.size == 0) {
            replaceFragment(R.id.contentFrame, LoginFragment.newInstance(), false)
        }
    }
}
