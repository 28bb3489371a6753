package com.dynatrace.android.agent

import android.webkit.CookieManager
import com.dynatrace.android.agent.conf.AgentMode
import com.dynatrace.android.agent.conf.Configuration
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.DynamicSettings
import com.dynatrace.android.agent.conf.PrivacyConfiguration
import com.dynatrace.android.agent.data.Session
import com.dynatrace.android.agent.data.VisitStoreVersion
import com.dynatrace.android.lifecycle.MeasurementPoint
import com.dynatrace.android.lifecycle.action.ActivityLifecycleAction
import com.dynatrace.android.lifecycle.event.ActivityEventType
import com.dynatrace.android.lifecycle.event.LifecycleEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DynatraceAgentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val shop = "https://shop.telco.example"
    private val help = "https://help.telco.example"

    @After
    fun reset() {
        CookieCreator.resetCookiesAndDomains()
        AdkSettings.getInstance().privacyConfiguration = PrivacyConfiguration(false)
        AdkSettings.getInstance().configuration = null
    }

    @Test
    fun hybridWebViewsGetTheSessionCookiesOnEveryDomain() {
        AdkSettings.getInstance().configuration = Configuration(AgentMode.APP_MON)
        assertTrue(CookieCreator.addDomainForCookies(shop))
        assertFalse(CookieCreator.addDomainForCookies(shop))
        CookieCreator.setHybridCookiesForJsAgent(context, Session(5, 3, 2, VisitStoreVersion.V2_AGENT_SPLITTING), "abc")
        val cookies = CookieManager.getInstance()
        assertEquals("dtAdk=5_3-2_abc_m; dtCookie=5_3", cookies.getCookie(shop))

        CookieCreator.addDomainForCookies(help)
        CookieCreator.restoreCookies(context)
        assertEquals("dtAdk=5_3-2_abc_m; dtCookie=5_3", cookies.getCookie(help))

        CookieCreator.deleteCookies(context)
        assertEquals("dtAdk=; dtCookie=", cookies.getCookie(shop))
        assertNull(CookieCreator.getDtAdk())
    }

    @Test
    fun optInWithholdsWebCookiesUntilTheLevelAllowsThem() {
        val privacy = PrivacyConfiguration(true)
        AdkSettings.getInstance().privacyConfiguration = privacy
        CookieCreator.addDomainForCookies(shop)
        val session = Session(5, 3, 2, VisitStoreVersion.V1_SERVER_SPLITTING)
        assertEquals("dtAdk=", CookieCreator.setADKCookieForJsAgent(context, session, "abc"))
        assertNull(CookieManager.getInstance().getCookie(shop))
        assertFalse(privacy.shouldCollectEvent(EventType.CRASH))

        privacy.dataCollectionLevel = DataCollectionLevel.PERFORMANCE
        privacy.isCrashReportingConfirmed = true
        assertTrue(privacy.shouldCollectEvent(EventType.CRASH))
        assertFalse(privacy.shouldCollectLocation())
        assertEquals("dtAdk=5_3_abc_m", CookieCreator.setADKCookieForJsAgent(context, session, "abc"))
        assertEquals("dtAdk=5_3_abc_m", CookieManager.getInstance().getCookie(shop))
    }

    @Test
    fun sessionSplitAndLifecycleMeasurements() {
        val server = DynamicSettings.Builder().withMaxSessionDurationMins(120).withMultiplicity(3).build()
        val split = server.createSessionSplitParameters()
        assertEquals(7_200_000L, split.maxSessionDuration)
        assertEquals(600_000L, split.inactivityTimeout)
        assertEquals(200, split.maxRootActions)
        assertEquals(3, DynamicSettings.Builder(server).build().multiplicity)
        val local = DynamicSettings.Builder(server, true).build()
        assertEquals(1, local.multiplicity)
        assertEquals(120, local.maxSessionDurationMins)

        val action = ActivityLifecycleAction("MainActivity", MeasurementPoint(100, 1))
        action.addEvent(LifecycleEvent(ActivityEventType.ON_ACTIVITY_CREATED, 110, 2))
        action.addEvent(LifecycleEvent(ActivityEventType.ON_ACTIVITY_RESUMED, 130, 3))
        action.addEvent(LifecycleEvent(ActivityEventType.ON_ACTIVITY_CREATED, 150, 4))
        assertEquals(mapOf(ActivityEventType.ON_ACTIVITY_CREATED to MeasurementPoint(150, 4),
            ActivityEventType.ON_ACTIVITY_RESUMED to MeasurementPoint(130, 3)), action.lifecycleEvents)
    }
}
