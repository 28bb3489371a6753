package com.orange.contultauorange.fragment.web

import android.os.Looper
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.activity.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Paying a fixed-line invoice for someone (J34): the shell opens its web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class InvoiceWebPagesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() { System.setProperty("myaccount.api.host", "127.0.0.1:1") }

        @AfterClass @JvmStatic
        fun clearSetting() { System.clearProperty("myaccount.api.host") }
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
}
