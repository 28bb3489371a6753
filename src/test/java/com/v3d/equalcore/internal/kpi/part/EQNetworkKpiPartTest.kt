package com.v3d.equalcore.internal.kpi.part

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.AndroidConnectionSource
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.table.TableUtils
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.EDGE
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.GPRS
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.LTE
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.UMTS
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.UNKNOWN
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType.WIFI
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EQNetworkKpiPartTest {

    private fun part(priority: EQPriorirtyAggregate) = EQNetworkKpiPart(priority).apply {
        addEvent(LTE, WIFI, 5000)
        addEvent(GPRS, LTE, 0)
        addEvent(UMTS, LTE, 1000)
        addEvent(WIFI, LTE, 4000)
        addEvent(UNKNOWN, LTE, 6000)
        addEvent(EDGE, LTE, 9000)
    }

    @Test
    fun timeGoesToTheNormHeldUntilTheNextEventAndHandoversSkipWifi() {
        val bearer = part(EQPriorirtyAggregate.BEARER)
        assertEquals("3;1000;3000;1000;5000;1000", bearer.toString())

        assertEquals("0;0;0;8000;8000;1000", part(EQPriorirtyAggregate.TECHNOLOGY).toString())
        assertEquals("0;0;0;0;0;0", EQNetworkKpiPart(EQPriorirtyAggregate.BEARER).toString())
    }

    @Test
    fun aStoredPartKeepsItsCountersAndFormatsNewEventsWithoutAPriority() {
        val stored = EQNetworkKpiPart().apply { ishoNumber = 2; set3GTimeValue(4000L); cellularTimeValue = 4000L }
        assertEquals("2;0;4000;0;4000;0", stored.toString())
        assertEquals("2;0;4000;0;4000;0", stored.toString())

        stored.addEvent(GPRS, UMTS, 0)
        stored.addEvent(UMTS, LTE, 1000)
        assertEquals("1;0;1000;0;1000;0", stored.toString())
    }

    @Test
    fun aStoredRadioPartKeepsItsChannelQuality() {
        val source = AndroidConnectionSource(SQLiteDatabase.create(null))
        TableUtils.createTable(source, EQRadioKpiPartExtended::class.java)
        val dao: Dao<EQRadioKpiPartExtended, Int> = DaoManager.createDao(source, EQRadioKpiPartExtended::class.java)
        dao.create(EQRadioKpiPartExtended().apply { cqi = 7 })
        assertEquals(7, dao.queryForAll().single().cqi)
    }
}
