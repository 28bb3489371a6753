package com.orange.contultauorange.fragment.subscriptions.argo

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.subscriptions.argo.view.PullDownLayout
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration
import java.util.Collections

/** The type filter of the pull-down panel; a number's options, activating and deactivating one, and migrating to
 *  an offer, on the details screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SubscriptionScreensTest {

    private val replies = Collections.synchronizedMap(mutableMapOf<String, Pair<Int, String>>())
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val key = "${ex.requestMethod} ${ex.requestURI.path}"
            sent += "$key ${ex.requestBody.readBytes().decodeToString()}".trim()
            val (code, body) = replies[key] ?: (404 to "{}")
            ex.sendResponseHeaders(code, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    init {
        // The legacy requests write "https://"; this JVM's own HTTPS server can't run under Robolectric, so the
        // test server answers them in plain HTTP.
        System.setProperty("myaccount.api.host", "127.0.0.1:${server.address.port}")
        System.setProperty("myaccount.api.scheme", "http")
        if (!handlerSet) {
            handlerSet = true
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL) = URL("http", u.host, u.port, u.file).openConnection()
                }
            }
        }
        replies["GET /myaccount/api/v3/SUB-1/options"] = 200 to """[{"vantiveId":"NET10","comercialName":"Extra 10 GB",
            "comercialCategory":"internet","feeType":"MONTH","optionAmountEurWithVat":300,"shortDescription":"10 GB"}]"""
        replies["GET /myaccount/api/v3/migration/pending-changes"] = 200 to """{"items":[]}"""
        replies["GET /myaccount/api/v3/migration/offers"] = 200 to """{"items":[{"name":"Abonament 15",
            "availableAgreementTerms":["12","24"],"targetMsisdn":"0740000011",
            "redeemUrl":"http://127.0.0.1:${server.address.port}/offers/ABO15/redeem","subscription":{"name":"Abonament 15",
            "price":{"amount":"1500"},"resources":[{"name":"Internet","value":"50 GB"}]}}]}"""
    }

    @After
    fun stop() = server.stop(0)

    private fun details(activeOptions: String = """[{"vantiveId":"ROAM5",
            "comercialName":"Roaming 5 GB","comercialCategory":"internet","feeType":"MONTH","optionAmountEurWithVat":500,
            "shortDescription":"5 GB","status":"ACTIVE","canBeDeactivated":true}]"""): SubscriptionDetailsFragment {
        val subscriber = Gson().fromJson("""{"subscriberId":"SUB-1","msisdn":"0740000011","subscriberType":"POSTPAY",
            "subscription":{"subscriptionName":"Abonament 10","optionAmountEurWithVat":1000,
            "resources":[{"name":"Internet","value":"20 GB"}],"activeOptions":$activeOptions}}""", Subscriber::class.java)
        val model = SubscriberViewModel().apply { setSubscriber(subscriber) }
        val fragment = SubscriptionDetailsFragment.newInstance(SubscriptionDetalisAdapterFragmentParameters(0, arrayListOf(model), true, false))
        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        screen.get().setTheme(R.style.AppTheme)
        screen.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter }
        return fragment
    }

    private fun names(fragment: SubscriptionDetailsFragment) =
        fragment.optionGroups.mapValues { (_, list) -> (0 until list.size()).map { list[it].activeOptions.comercialName } }

    @Test
    fun activeOptionsComeFirstThenTheAvailableOnesByCategory() {
        assertEquals(mapOf("Optiuni" to listOf("Roaming 5 GB"), "Internet" to listOf("Extra 10 GB")), names(details()))
    }

    @Test
    fun aNumberWithoutOptionsShowsTheNoDataViewWithoutTheList() {
        replies["GET /myaccount/api/v3/SUB-1/options"] = 200 to "[]"
        val fragment = details("[]")
        assertEquals(View.VISIBLE, fragment.noDataView.visibility)
        assertEquals(View.GONE, fragment.subscriptionsList.visibility)
    }

    @Test
    fun aFailedContractLoadHidesItsLoaderAndSaysSo() {
        val fragment = details()
        fragment.requireView().findViewById<View>(R.id.contract_tab).performClick()
        val loader = fragment.requireView().findViewById<View>(R.id.contract_loading_view)
        waitFor { loader.takeIf { it.visibility == View.GONE } }
        assertEquals(View.GONE, loader.visibility)
        assertEquals(fragment.getString(R.string.server_error_general), lastDialogMessage())
    }

    @Test
    fun deactivatingSendsDeleteAndAnActivationRefusedForCreditSaysSo() {
        val fragment = details()
        replies["DELETE /myaccount/api/v3/SUB-1/options/ROAM5"] = 200 to """{"status":"IN_PROGRESS"}"""
        tapOption(fragment, 0)
        waitFor { fragment.optionGroups["Optiuni"]!![0].activeOptions.status.takeIf { it == "ACTIVATING" } }
        assertEquals("Optiunea in curs de dezactivare, vei primi un sms de confirmare.", lastDialogMessage())

        replies["PUT /myaccount/api/v3/SUB-1/options/NET10"] = 422 to """{"firstLabel":"422","secondLabel":"notEnoughCredit"}"""
        tapOption(fragment, 1)
        val refused = fragment.getString(R.string.options_error_processing_activate_credit)
        waitFor { lastDialogMessage().takeIf { it == refused } }
        assertEquals(refused, lastDialogMessage())
        assertEquals(listOf("DELETE /myaccount/api/v3/SUB-1/options/ROAM5", "PUT /myaccount/api/v3/SUB-1/options/NET10"),
            sent.filter { it.contains("/options/") })
    }

    @Test
    fun migratingAsksForATermThenPostsItAndShowsThePendingCard() {
        val fragment = details()
        waitFor { fragment.view?.findViewById<View>(R.id.new_subscriptions_recycleview)?.let { (it as androidx.recyclerview.widget.RecyclerView).adapter } }
        replies["POST /offers/ABO15/redeem"] = 200 to "{}"
        fragment.showRedeemFragment(Gson().fromJson(replies["GET /myaccount/api/v3/migration/offers"]!!.second,
            com.orange.orangerequests.oauth.requests.migrate.MigrationOffersList::class.java).items[0])
        fragment.childFragmentManager.executePendingTransactions()
        fragment.requireView().findViewById<View>(R.id.action_button).performClick()
        val redeem = fragment.childFragmentManager.findFragmentByTag(SubscriptionDetailsFragment2.TAG)!!
        redeem.childFragmentManager.executePendingTransactions()
        val dialog = redeem.childFragmentManager.findFragmentByTag(MigrateDialogFragment.TAG) as MigrateDialogFragment
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        assertEquals(fragment.getString(R.string.migrate_no_period_error), ShadowToast.getTextOfLatestToast())

        dialog.requireView().findViewById<RadioButton>(R.id.period_1).performClick()
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        val title = fragment.requireView().findViewById<TextView>(R.id.migration_progress_title)
        waitFor { title.text.toString().takeIf { it == fragment.getString(R.string.migration_pending_title) } }
        assertEquals(fragment.getString(R.string.migration_pending_title), title.text.toString())
        assertEquals("""POST /offers/ABO15/redeem {"agreementTerm":"24","msisdn":"0740000011"}""", sent.last())
    }

    @Test
    fun aMigrateDialogRecreatedAfterRotationClosesInsteadOfCrashing() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        screen.get().setTheme(R.style.AppTheme)
        val offer = Gson().fromJson(replies["GET /myaccount/api/v3/migration/offers"]!!.second,
            com.orange.orangerequests.oauth.requests.migrate.MigrationOffersList::class.java).items[0]
        MigrateDialogFragment.newInstance(offer, null).show(screen.setup().get().supportFragmentManager, MigrateDialogFragment.TAG)
        screen.get().supportFragmentManager.executePendingTransactions()

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(MigrateDialogFragment.TAG))
    }

    @Test
    fun aFilterTappedInThePulledDownPanelClosesItAndIsTold() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        screen.setTheme(R.style.AppTheme)
        val page = screen.layoutInflater.inflate(R.layout.fragment_subscription, null)
        screen.setContentView(page)
        val panel = page.findViewById<PullDownLayout>(R.id.drag_layout)
        val picked = mutableListOf<Int>()
        panel.filterListener = PullDownLayout.FilterSelectedListener { picked += it }
        panel.setActiveFilters(arrayOf(1, 0, 1, 0, 1))
        panel.setRefreshing(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val filters = page.findViewById<View>(R.id.categoryfilter).parent as View
        assertEquals(View.VISIBLE, filters.visibility)

        page.findViewById<View>(R.id.subsc_filter_cate_inet).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(2), picked)
        assertEquals(View.GONE, filters.visibility)
    }

    /** Taps the row's price and confirms the dialog. */
    private fun tapOption(fragment: SubscriptionDetailsFragment, row: Int) {
        val rows = mutableListOf<View>()
        fun collect(v: View) {
            if (v.id == R.id.price_container) rows += v
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        waitFor { rows.clear(); collect(fragment.requireView()); rows.takeIf { it.size > row } }
        rows[row].performClick()
        fragment.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun lastDialogMessage(): String? =
        (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.let { org.robolectric.Shadows.shadowOf(it).message?.toString() }

    companion object {
        private var handlerSet = false
    }
}
