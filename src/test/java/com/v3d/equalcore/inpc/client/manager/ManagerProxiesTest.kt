package com.v3d.equalcore.inpc.client.manager

import android.database.MatrixCursor
import com.v3d.equalcore.external.EQService
import com.v3d.equalcore.external.EQServiceMode
import com.v3d.equalcore.external.manager.EQAgentSettingsManager
import com.v3d.equalcore.external.manager.EQAlertingManager
import com.v3d.equalcore.external.manager.EQInstantDataManager
import com.v3d.equalcore.external.manager.EQMessageManager
import com.v3d.equalcore.external.manager.EQResultManager
import com.v3d.equalcore.external.manager.alerting.alert.BatteryAlert
import com.v3d.equalcore.external.manager.alerting.result.ApplicationDataUsage
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener
import com.v3d.equalcore.external.manager.message.EQMessageStatus
import com.v3d.equalcore.external.manager.result.data.cube.BatteryLevelData
import com.v3d.equalcore.external.manager.result.enums.ProximityType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ManagerProxiesTest {
    private val remote = FakeRemote()

    @Test
    fun kpiManagersReadTheirOwnCubeAndListenOnTheirOwnChannel() {
        val levels = BatteryLevelData()
        val durations = hashMapOf(ProximityType.NEAR to 60_000L)
        remote.answers += mapOf("getBatteryLevels" to levels, "getDurationByProximityType" to durations)
        val kpis: EQInstantDataManager = InstantDataManagerProxy(remote.of())
        assertSame(levels, kpis.batteryManager.getBatteryLevels(Date(0)))
        assertSame(durations, kpis.handsFreeManager.getDurationByProximityType(0L, 1L))

        remote.calls.clear()
        val listener = object : InstantDataListener {}
        kpis.batteryManager.registerInstantDataListener(listener)
        kpis.coverageManager.registerInstantDataListener(listener)
        kpis.technologyManager.registerInstantDataListener(listener)
        kpis.voiceManager.registerInstantDataListener(listener)
        kpis.dataPerformanceManager.registerInstantDataListener(listener)
        kpis.handsFreeManager.registerInstantDataListener(listener)
        kpis.applicationsStatisticsManager.registerInstantDataListener(listener)
        assertEquals(listOf("registerBatteryListener", "registerCoverageListener", "registerTechnologyListener",
            "registerVoiceListener", "registerDataPerformanceListener", "registerHandsFreeListener",
            "registerInstantDataListener"), remote.names)

        remote.calls.clear()
        val stored = listOf(null).also { remote.answers["list"] = it }
        val results: EQResultManager = ResultManagerProxy(remote.of(), remote.of())
        results.setEnabled(EQServiceMode.SLM, EQService.VOICE, EQService.WEB)
        assertSame(stored, results.list(EQServiceMode.SLM, EQService.VOICE, true))
        assertEquals("setEnabled[1, [${EQService.VOICE.ordinal}, ${EQService.WEB.ordinal}]]", remote.calls[0])
    }

    @Test
    fun alertsArePreparedStoredAndMeasuredThroughTheAlertingManagers() {
        val alert = BatteryAlert()
        val usage = ApplicationDataUsage()
        remote.answers += mapOf("prepareBatteryAlert" to alert, "getBatteryAlerts" to listOf(alert), "getDataUsagePerTypes" to usage)
        val alerting: EQAlertingManager = AlertingManagerProxy(remote.of())
        remote.calls.clear()

        alerting.createOrUpdateAlert(alerting.prepareBatteryAlert())
        assertEquals(listOf(alert), alerting.batteryAlerts)
        assertSame(usage, alerting.alertingVolumeManager.getDataUsagePerTypes(alert, Date(5)))
        alerting.alertingBatteryManager.clearBatteryData(8)
        alerting.alertingVoiceManager.clearVoiceData(9)
        alerting.removeAlert(alert)
        assertEquals(listOf("prepareBatteryAlert", "createOrUpdateAlert", "getBatteryAlerts", "getDataUsagePerTypes",
            "clearBatteryData", "clearVoiceData", "removeAlert"), remote.names)
    }

    @Test
    fun messagesAreReadFromTheProviderAtMostOneHundredAndMarkedReadThroughTheService() {
        val many = MatrixCursor(arrayOf("message_id", "title", "content", "start_date", "end_date", "status")).apply { repeat(150) { addRow(arrayOf<Any>(it, "t$it", "c", 0L, 1L, 2)) } }
        remote.answers["getMessagesCursor"] = { args: List<Any?> -> if (args.isEmpty()) many else null }
        val messages: EQMessageManager = MessageManagerProxy(remote.of(), remote.of())

        val all = messages.messages
        assertEquals(100, all.size)
        assertEquals(EQMessageStatus.MESSAGE_READ_STATUS, all[99].status)
        assertTrue(messages.getMessages(EQMessageStatus.MESSAGE_NEW_STATUS).isEmpty())
        messages.setReadMessage(all[0])
        assertEquals("setReadMessage", remote.names.last())
    }

    @Test
    fun customSettingsAreKeptPerTypeAndFallBackToTheDefault() {
        val store = HashMap<String, String?>()
        remote.answers["setCustomValue"] = { a: List<Any?> -> store["${a[0]}/${a[1]}"] = a[2] as String?; true }
        remote.answers["getCustomValue"] = { a: List<Any?> -> store["${a[0]}/${a[1]}"] }
        remote.answers["removeCustomValue"] = { a: List<Any?> -> store.remove("${a[0]}/${a[1]}") != null }
        val settings: EQAgentSettingsManager = AgentSettingsManagerProxy(remote.of())

        settings.setCustomDouble(1, 1.5)
        assertEquals(1.5, settings.getCustomDouble(1, 0.0), 0.0)
        assertEquals(7, settings.getCustomInt(1, 7))
        settings.setCustomInt(1, 42)
        assertTrue(settings.removeCustomDouble(1))
        assertEquals(0.25, settings.getCustomDouble(1, 0.25), 0.0)
        assertEquals(42, settings.getCustomInt(1, 0))
    }
}
