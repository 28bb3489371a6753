package app.zenrorio

import androidx.room.Room
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.data.alvanex.JalnetecPrizeDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectViewModel
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecViewModel
import com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryViewModel
import com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel
import com.orange.contultauorange.fragment.alvanex.repository.JalnetecApiService
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.persistance.db.CachingRoomDatabase
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The loyalty game's view models over the real repositories and Retrofit service, talking to a game server
 * served on 127.0.0.1 (plain HTTP; the app's own converters, call adapter and token interceptor stay).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class JalnetecGameTest {

    private lateinit var server: HttpServer
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    private val sent = CopyOnWriteArrayList<String>()
    private lateinit var db: CachingRoomDatabase
    private lateinit var api: JalnetecApi
    private lateinit var useCase: app.obvito.JalnetecRepository

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val key = ex.requestMethod + " " + ex.requestURI.path
            sent += ex.requestMethod + " " + ex.requestURI + " " + ex.requestBody.readBytes().decodeToString()
            val (code, body) = replies[key] ?: (404 to "{}")
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val service = ServiceGenerator.alvanexRetrofit.newBuilder()
            .baseUrl("http://127.0.0.1:${server.address.port}/").build().create(JalnetecApiService::class.java)
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CachingRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        api = JalnetecRepositoryImpl(db.cacheDao(), service)
        useCase = app.obvito.JalnetecRepositoryImpl(api)
    }

    @After
    fun stop() {
        server.stop(0)
        db.close()
    }

    private fun reply(key: String, body: String, code: Int = 200) { replies[key] = code to body }

    private val V1 = "/myorange-apps/gamification/v1"
    private val V2 = "/myorange-apps/gamification/v2"

    /** Accepting the terms posts ACCEPT and hands the server's status on; declining posts DECLINE. */
    @Test
    fun enterGameAcceptsOrDeclinesTerms() {
        reply("POST $V2/terms-and-conditions/ACCEPT", """{"campaignId":5,"activeCampaign":true,"accepted":true}""")
        reply("GET $V2/terms-and-conditions", """{"campaignId":5,"activeCampaign":true,"accepted":false}""")
        val vm = JalnetecTncViewModel(api, useCase)
        vm.fetchTncStatus()
        val status = waitFor { vm.tncStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!
        assertEquals(false, status.data!!.accepted)
        assertTrue(useCase.isEnabled)

        vm.acceptTnc()
        val accepted = waitFor { vm.tncStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!
        assertEquals(true, accepted.data!!.accepted)
        assertEquals(5L, accepted.data!!.campaignId)

        reply("POST $V2/terms-and-conditions/DECLINE", "")
        vm.declineTnc()
        val declined = waitFor { vm.tncStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!
        assertEquals(false, declined.data!!.accepted)
        assertTrue(sent.any { it.startsWith("POST $V2/terms-and-conditions/DECLINE") })
    }

    /** Fetching the terms status and then accepting leaves one cached status, the accepted one. */
    @Test
    fun acceptedTermsReplaceTheCachedStatus() {
        reply("GET $V2/terms-and-conditions", """{"campaignId":5,"activeCampaign":true,"accepted":false}""")
        reply("POST $V2/terms-and-conditions/ACCEPT", """{"campaignId":5,"activeCampaign":true,"accepted":true}""")
        api.getTncStatus().blockingFirst()
        api.fetchTncStatus().blockingFirst()
        db.query("SELECT accepted FROM jalnetec_tnc_status", null).use {
            assertEquals(1, it.count)
            assertTrue(it.moveToFirst() && it.getInt(0) == 1)
        }
    }

    /** The status gives the next piñata; breaking it posts to that piñata and shows the points won. */
    @Test
    fun breakPinataShowsThePrize() {
        reply("GET $V1/status", """{"availablePoints":40,"availablePinatas":2,"nextJalnetecId":"p7"}""")
        reply("POST $V1/pinatas/p7/break", """{"pointsWon":15,"actionName":"open"}""")
        val vm = JalnetecViewModel(RuntimeEnvironment.getApplication(), useCase)
        useCase.getActivePoints().subscribe({}, {})
        assertEquals("p7", waitFor { vm.nextJalnetecId.value?.data })
        assertEquals(2, waitFor { vm.activePinatas.value?.data })
        vm.startBreakJalnetec()
        vm.jalnetecAnimEnded.onNext(true)
        val prize = waitFor { vm.jalnetecPrize.value }!!
        assertEquals(SimpleStatus.SUCCESS, prize.status)
        assertEquals(15, prize.data!!.pointsWon)
        assertTrue(sent.any { it.startsWith("POST $V1/pinatas/p7/break") })
    }

    /** The lottery setup is shown; switching on enrolls, switching off cancels, a server error reaches the screen. */
    @Test
    fun lotteryEnrollAndCancel() {
        reply("GET $V1/promotion", """{"name":"Tombola","enrollment":{"enrolled":false,"eligible":true},"hasOptin":true}""")
        reply("POST $V1/promotion/enroll", "")
        val vm = JalnetecLotteryViewModel(useCase)
        vm.fetchLotterySetup()
        val setup = waitFor { vm.lotterySetup.value?.data }!!
        assertEquals("Tombola", setup.title)
        assertEquals(false, setup.enrollment!!.enrolled)

        vm.switchSubject.onNext(true to false)
        assertEquals(true, waitFor { vm.loading.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data)
        assertTrue(sent.any { it.startsWith("POST $V1/promotion/enroll") })

        vm.switchSubject.onNext(false to true)
        assertEquals(SimpleStatus.ERROR, waitFor { vm.loading.value?.takeIf { it.status == SimpleStatus.ERROR } }?.status)
        assertTrue(sent.any { it.startsWith("POST $V1/promotion/cancel") })
    }

    /** Opting out from the rules tab declines the terms; a failing server reports 2. */
    @Test
    fun rulesOptOutDeclinesTerms() {
        val vm = RulesViewModel(api, useCase)
        vm.declineTnc()
        assertEquals(2, waitFor { vm.optOutStatus.value?.takeIf { it != 0 } })
        reply("POST $V2/terms-and-conditions/DECLINE", "")
        vm.declineTnc()
        assertEquals(1, waitFor { vm.optOutStatus.value?.takeIf { it == 1 } })
        assertEquals(2, sent.count { it.startsWith("POST $V2/terms-and-conditions/DECLINE") })
    }

    /** An app event is reported to the game with its type and number. */
    @Test
    fun appEventIsReported() {
        reply("POST $V1/events", "")
        JalnetecEventViewModel(api).sendEvent(JalnetecEventAction.ACTION_OPEN_APP, "0712345678", null)
        val body = waitFor { sent.firstOrNull { it.startsWith("POST $V1/events") } }!!
        assertTrue(body, body.contains("\"actionType\":\"ACTION_OPEN_APP\"") && body.contains("\"msisdn\":\"0712345678\""))
    }

    /** The status tab shows levels and the last two actions and prizes, actions first. */
    @Test
    fun statusShowsLevelsAndShortHistory() {
        reply("GET $V1/campaigns/statuses", """[{"minLevel":0,"maxLevel":100,"title":"Bronz"}]""")
        val item = """{"title":"T","actionDate":"2024-03-05T10:00:00.000","actionType":"ACTION_OPEN_APP"}"""
        reply("GET $V1/user-history/prizes", """{"items":[{"groupDate":"d","history":[$item,$item,$item]}]}""")
        val vm = JalnetecStatusViewModel(api, useCase)
        vm.loadInitialData()
        assertEquals("Bronz", waitFor { vm.getLevelsAndPoints().value?.first?.firstOrNull() }!!.title)
        val history = waitFor { vm.getHistory().value }!!
        assertEquals(listOf(JalnetecHistoryType.PRIZES), history.map { it.type })
        assertEquals(2, history[0].sublistHistoryItems.size)
        assertEquals("05-03-2024", history[0].sublistHistoryItems[0].actionDate)
        assertTrue(sent.any { it.startsWith("GET $V1/user-history/actions") })
    }

    /** Refreshing the actions tab lists the eligible actions from the server. */
    @Test
    fun actionsListEligibleActions() {
        reply("GET $V1/pinatas/eligible", """[{"jalnetecId":3,"jalnetecValue":2,"active":true,"actionType":"ACTION_ADD_NUMBER","name":"Adauga"}]""")
        val vm = ActionsViewModel(useCase)
        vm.refresh()
        val actions = waitFor { vm.data.value?.data?.takeIf { it.isNotEmpty() } }!!
        assertEquals("Adauga", actions.single().name)
    }

    /** Redeeming posts the prize id and returns the redeemed prize; a refusal shows the server's code. */
    @Test
    fun redeemPrize() {
        reply("POST $V1/redeemed-prizes", """{"id":77,"status":"RESERVED","prize":{"id":9,"name":"Boxa","type":"PHYSICAL"}}""")
        val vm = JalnetecPrizeDetailsViewModel(api, useCase)
        val prize = JalnetecPrizeModel.fromDto(JalnetecPrizeDTO(9, 1, "Boxa", null, JalnetecPrizeType.PHYSICAL, 50, null, null, null, null))
        vm.redeemPrize(prize)
        assertEquals(77L, waitFor { vm.redeemStatus.value?.data }!!.id)
        assertTrue(sent.any { it == "POST $V1/redeemed-prizes {\"prizeId\":9}" })

        reply("POST $V1/redeemed-prizes", """{"errorCode":"insufficientPoints"}""", 400)
        vm.redeemPrize(prize)
        assertEquals("insufficientPoints", waitFor { vm.redeemStatus.value?.throwable }!!.message)
    }

    /** The chosen number is sent to allocate the prize. */
    @Test
    fun assignPrizeToNumber() {
        reply("GET $V1/redeemed-prizes/77/eligible-msisdns", """[{"msisdn":"0711111111","eligible":true}]""")
        reply("POST $V1/redeemed-prizes/77/allocate", """{"id":77,"status":"ALLOCATED"}""")
        val vm = JalnetecMsisdnSelectViewModel(api)
        vm.loadEligibleMsisdns(77)
        assertEquals(1, waitFor { vm.getEligibleMsisdns().value?.data }!!.size)
        vm.selectMsisdn(77, "0711111111")
        assertEquals(SimpleStatus.SUCCESS, waitFor { vm.getMyPrize().value }!!.status)
        val body = sent.first { it.startsWith("POST $V1/redeemed-prizes/77/allocate") }
        assertTrue(body, body.contains("\"msisdn\":\"0711111111\""))
    }

    /** A wrong SMS code shows the code's text; resending is locked while the countdown runs. */
    @Test
    fun otpCodeAndResend() {
        reply("POST $V1/redeemed-prizes/77/confirm-code", """{"errorCode":"confirmationCodeIncorrect"}""", 400)
        reply("POST $V1/redeemed-prizes/77/resend-code", "")
        val vm = JalnetecOtpViewModel(api)
        vm.validateOtp(77, "1234")
        assertEquals("Codul introdus nu este corect", waitFor { vm.otpRequestStatus.value?.throwable }!!.message)
        assertTrue(sent.any { it == "POST $V1/redeemed-prizes/77/confirm-code {\"confirmationCode\":\"1234\"}" })
        vm.resendOtp(77)
        assertEquals(SimpleStatus.SUCCESS, waitFor { vm.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.status)
        vm.resendOtp(77)
        assertEquals(SimpleStatus.ERROR, waitFor { vm.customerOtpRetryStatus.value?.takeIf { it.status == SimpleStatus.ERROR } }!!.status)
        assertEquals(1, sent.count { it.startsWith("POST $V1/redeemed-prizes/77/resend-code") })
    }

    /** My prizes page in from the server, asking for the three prize types a page at a time. */
    @Test
    fun myPrizesArePaged() {
        reply("GET $V1/redeemed-prizes", """[{"id":1,"status":"ALLOCATED","prize":{"name":"Voucher","type":"VOUCHER"}},{"id":2,"status":"DELIVERED"}]""")
        val vm = JalnetecStatusViewModel(api, useCase)
        vm.initPrizesPagedList()
        val paged = vm.getPrizesPagedList()!!
        paged.observeForever { }
        val list = waitFor { paged.value?.takeIf { it.size == 2 } }!!
        assertEquals("Voucher", list[0]!!.prize!!.name)
        assertTrue(sent.first(), sent.first().startsWith("GET $V1/redeemed-prizes?type=PHYSICAL&type=OPTION&type=VOUCHER&page=0&size=20"))
    }
}
