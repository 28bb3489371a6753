package logging

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {

    @After
    fun tearDown() = AppLogger.setEnabled(false)

    private fun logFromHelper() = AppLogger.warning("TAG", "hello")

    @Test
    fun enabledLoggerWritesMessageWithCallerName() {
        AppLogger.setEnabled(true)
        logFromHelper()
        val entry = ShadowLog.getLogsForTag("TAG").single()
        assertEquals(Log.WARN, entry.type)
        assertEquals("enabledLoggerWritesMessageWithCallerName() : hello", entry.msg)
    }

    @Test
    fun disabledLoggerWritesNothing() {
        assertEquals(0, AppLogger.debug("TAG", "quiet"))
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty())
    }
}
