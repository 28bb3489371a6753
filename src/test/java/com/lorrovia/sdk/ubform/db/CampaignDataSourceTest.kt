package com.lorrovia.sdk.ubform.db

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CampaignDataSourceTest {
    private val db = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).writableDatabase

    @After
    fun close() = CampaignDataSource.closeDatabase()

    private fun insert(id: String, status: String) = CampaignDataSource.insertCampaign(
        db, "app1", id, status, "form1", """{"q":1}""", "t1", "2026-12-16", "top", "rule-a")

    @Test
    fun campaignsAndFormsKeepOrReplaceStoredRows() {
        insert("c1", "active")
        assertEquals(-1L, insert("c1", "paused"))
        insert("c2", "active")
        assertEquals(1, CampaignDataSource.updateTimesShown(db, "c1", 3))
        assertEquals(0, CampaignDataSource.updateStatus(db, "c9", "done"))
        CampaignDataSource.getCampaignDataWithAppId(db, "app1").use {
            assertEquals(2, it.count)
            it.moveToFirst()
            assertEquals("active", it.getString(it.getColumnIndexOrThrow("status")))
            assertEquals(3, it.getInt(it.getColumnIndexOrThrow("timesShown")))
        }
        assertEquals(2, CampaignDataSource.deleteCampaigns(db, listOf("c1", "c2", "c1")))

        FormDataSource.insert(db, "form1", """{"v":1}""")
        FormDataSource.insert(db, "form1", """{"v":2}""")
        assertEquals("""{"v":2}""", FormDataSource.getFormById(db, "form1"))
        assertEquals("", FormDataSource.getFormById(db, "form9"))
        assertEquals(1, DeleteAllLambda(db))
    }
}
