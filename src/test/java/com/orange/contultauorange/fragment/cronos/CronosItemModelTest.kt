package com.orange.contultauorange.fragment.cronos

import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.view.home.CronosInfoView
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A number's consumption answer becomes the page's model: resources by unit (data, minutes, ...), summed costs. */
@RunWith(RobolectricTestRunner::class)
class CronosItemModelTest {

    @Test
    fun resourcesAreOrderedByUnitAndCostsSummedPerCurrency() {
        val answer = """{"msisdn":"0740000001","isPrepay":false,"resources":[
            {"name":"Minute","resourceUnit":"SEC","total":"18000","remaining":"12000","consumed":"6000"},
            {"name":"Extra","resourceUnit":"","total":"1","remaining":"1","consumed":"0"},
            {"name":"Internet","resourceUnit":"KB","total":"10485760","remaining":"7340032","consumed":"3145728"}],
            "cost":[{"currency":"eurc","value":"1000"},{"currency":"bani","value":"250"},{"currency":"Lei","value":"5"}]}"""
        val model = CronosItemModel.from(Gson().fromJson(answer, CronosItem::class.java))
        assertEquals(listOf("Internet", "Minute", "Extra"), model.cronosResources.map { it.name })
        assertEquals("10€ si 7.5 Lei", model.cronosTotalCost.additionalCostLabel())
    }

    @Test
    fun aResourceWithoutAUnitGoesAfterTheOnesWithUnits() {
        val answer = """{"msisdn":"0740000001","resources":[
            {"name":"Bonus","total":"1","remaining":"1","consumed":"0"},
            {"name":"Internet","resourceUnit":"KB","total":"10","remaining":"7","consumed":"3"}]}"""
        val model = CronosItemModel.from(Gson().fromJson(answer, CronosItem::class.java))
        assertEquals(listOf("Internet", "Bonus"), model.cronosResources.map { it.name })
    }

    @Test
    fun aCostWithoutAValueCountsAsNothing() {
        val answer = """{"msisdn":"0740000001","cost":[{"currency":"Lei"},{"currency":"Lei","value":"5"}]}"""
        val model = CronosItemModel.from(Gson().fromJson(answer, CronosItem::class.java))
        assertEquals("5 Lei", model.cronosTotalCost.additionalCostLabel())
    }

    @Test
    fun homeCardShowsItsSecondRowWhenARefreshBringsFourResources() {
        fun item(vararg names: String) = CronosItemModel.from(Gson().fromJson("""{"msisdn":"0740000001","isPrepay":false,"resources":[""" +
            names.joinToString(",") { """{"name":"$it","resourceUnit":"SEC","total":"600","remaining":"300","consumed":"300"}""" } + "]}",
            CronosItem::class.java))
        val card = CronosInfoView(RuntimeEnvironment.getApplication(), null)
        card.bindCronosItem(item("Minute", "SMS"))
        card.bindCronosItem(item("Minute", "SMS", "Minute intl", "Roaming"))
        val secondRow = card.findViewById<LinearLayout>(ViewIds.contentSecondRow)
        assertEquals(View.VISIBLE, secondRow.visibility)
        assertEquals(2, secondRow.childCount)
    }
}
