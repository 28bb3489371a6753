package com.orange.contultauorange.fragment.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.view.custom.MEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login screen of AuthActivity: the login button's input gate and the forgotten-password link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LoginFragmentTest {

    private fun openLogin(): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun loginButtonIsOnlyEnabledForFourCharacterEmailAndPassword() {
        val activity = openLogin()
        val email = activity.findViewById<MEditText>(ViewIds.loginEmailInput)
        val password = activity.findViewById<MEditText>(ViewIds.loginPasswordInput)
        val button = activity.findViewById<View>(ViewIds.loginButton)

        email.text = "abc"
        password.text = "secret"
        assertFalse(button.isEnabled)
        button.findViewById<View>(ViewIds.clickArea).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(ViewIds.loginResetPassword).isEnabled)

        email.text = "abcd"
        assertTrue(button.isEnabled)
        password.text = ""
        assertFalse(button.isEnabled)
    }

    @Test
    fun forgotPasswordOpensResetPageInBrowser() {
        val activity = openLogin()
        activity.findViewById<View>(ViewIds.loginResetPassword).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.url_reset_password), intent.data.toString())
    }
}
