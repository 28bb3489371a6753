package com.orange.contultauorange.fragment.web

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.billing.BillingViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Paying a fixed-line invoice for someone and the invoice settings: the shell opens their web pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class InvoiceWebPagesTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Before
    fun holdFrames() = ShadowChoreographer.setPaused(true)

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** The page of the web screen on top. */
    private fun shownPage(): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return (activity.supportFragmentManager.fragments.last() as WebWrapperFragment).url
    }

    @Test
    fun payingAFixedLineInvoiceForSomeoneOpensItsWebPage() {
        activity.navigate(40, null)
        assertEquals("https://fix.provider.example/myaccount/plati-online/plateste-factura-altcuiva/", shownPage())
    }

    @Test
    fun invoiceSettingsOpenTheirWebPage() {
        val bill = ViewModelProvider(activity)[BillingViewModel::class.java]
        // The activity hears the bus through a subscription made on an io thread and answers as the main clock moves:
        // the tap is repeated until the page is open.
        val page = waitFor {
            bill.onBillingSettingsClicked()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? GenericWebFragment }
        }
        assertEquals("https://www.telecom.example/myaccount/invoice/summary?display=invoiceSettings", page?.url)
    }
}
