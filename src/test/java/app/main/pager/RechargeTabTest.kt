package app.main.pager

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.data.recharge.option.RechargeOptionType
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragment
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeContainerFragment
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeFragment
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragment
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionFragment
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel
import kotlinx.android.synthetic.main.fragment_recharge_msisdn_dest.continueButton
import kotlinx.android.synthetic.main.fragment_recharge_msisdn_dest.mainInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Recharge home as tab 3 of MainActivity: its entry buttons open the recharge screens inside the tab, and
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

    /** Opens the recharge tab and shows [screen] in its container, as the recharge screens do. */
    private fun <T : Fragment> showInRechargeTab(screen: T): T {
        com.orange.contultauorange.global.UserStateHolder.markNonOro()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigate(3, null)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<RechargeHomeContainerFragment>().single()
        tab.childFragmentManager.beginTransaction().add(R.id.fragmentContainer, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun deletingADigitOfAValidatedNumberDisablesContinue() {
        val screen = showInRechargeTab(RechargeMsisdnDestinationFragment.newInstance(
            RechargeFragParams(rechargeFlowType = RechargeFlowType.CREDIT)))
        val model = ViewModelProvider(screen)[RechargeMsisdnDestinationViewModel::class.java]
        screen.mainInputField.setText("0740000001")
        // the server's answer for the full number: valid
        model.validityCheck.value = SimpleResource.success(Triple<String, Boolean, Boolean?>("0740000001", true, false))
        assertTrue(screen.continueButton.isEnabled)
        screen.mainInputField.setText("074000000")
        assertFalse(screen.continueButton.isEnabled)
    }

    @Test
    fun aRecommendedOptionIsShownAloneNotItsWholeCategory() {
        val screen = showInRechargeTab(RechargeOptionFragment.newInstance(optionId = 7L))
        val model = ViewModelProvider(screen)[RechargeOptionViewModel::class.java]
        // the options request has no server here; its failure lands first
        waitFor { model.data.value?.takeIf { it.status == SimpleStatus.ERROR } }
        fun option(id: Long) = RechargeOptionModel(id, "Optiune $id", null, null, "GB", 5, 5.0, emptyMap(), 0.0,
            RechargeOptionType.MB, RechargeOptionCategory.RECHARGE_MIN_SMS_INT, false, false, null)
        model.data.value = SimpleResource.success(listOf(option(7), option(8)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.requireView().findViewById<ViewPager>(R.id.recharge_options_viewpager).adapter!!.count)
    }
}
