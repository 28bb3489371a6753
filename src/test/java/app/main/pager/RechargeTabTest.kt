package app.main.pager

import android.os.Looper
import android.view.View
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragment
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeContainerFragment
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Recharge home (J39) as tab 3 of MainActivity: its entry buttons open the recharge screens inside the tab, and
 * back returns to recharge home. The non-Oro user keeps the billing tab off its compose screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RechargeTabTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun rechargeTabOpensTheVoucherCodeScreen() {
        com.orange.contultauorange.global.UserStateHolder.markNonOro()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigate(3, null)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<RechargeHomeContainerFragment>().single()
        val home = tab.childFragmentManager.fragments.filterIsInstance<RechargeHomeFragment>().single()
        home.requireView().findViewById<View>(com.orange.contultauorange.ViewIds.rechargeButtonWithCode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val code = tab.childFragmentManager.findFragmentByTag("RechargeCodeFragment") as RechargeCodeFragment
        assertTrue(code.requireView().isAttachedToWindow)
        assertTrue(tab.onBackPressed())
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(home, tab.childFragmentManager.fragments.single())
    }
}
