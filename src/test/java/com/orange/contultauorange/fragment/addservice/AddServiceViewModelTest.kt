package com.orange.contultauorange.fragment.addservice

import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.OcnResponseDTO
import com.orange.contultauorange.api.services.OcnResponseDataDTO
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.api.services.ServicesApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.addmsisdn.AddServiceResponseDTO
import com.orange.contultauorange.fragment.admin.BecomeAdminViewModel
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.ServicesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profiles.ProfileStore

/**
 * Adding a mobile number with SMS code, adding a fixed service by customer code and becoming administrator,
 * through the view models and ServicesRepositoryImpl over the ServicesApi Retrofit interface; profile reloads go
 * to a closed port of this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AddServiceViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    /** Answers as the services server would; records each call. */
    private class Api(val adminError: String? = null) : ServicesApi {
        val calls = mutableListOf<String>()
        private fun ok(profileId: String?) = Single.just(AddServiceResponseDTO().apply { success = "user"; this.profileId = profileId })
        override fun addMsisdn(msisdn: String, code: String) = ok("p-$msisdn").also { calls += "add $msisdn $code" }
        override fun becomeAdmin(profileId: String, otyCode: String): Single<AddServiceResponseDTO> {
            calls += "admin $profileId $otyCode"
            return if (adminError != null) Single.error(Throwable(adminError)) else ok(profileId)
        }
        override fun requestOtp(msisdn: String) = ok(null).also { calls += "otp $msisdn" }
        override fun checkOcn(ocn: String, otyPassword: String?) =
            Single.just(OcnResponseDTO(null, "corr-1")).also { calls += "check $ocn $otyPassword" }
        override fun checkOcnResult(correlationId: String) =
            Single.just(OcnResponseDTO(OcnResponseDataDTO(null, false, null, null, true), "SUCCESS")).also { calls += "checkResult $correlationId" }
        override fun addOcn(ocn: String, otyPassword: String?, otp: String?) =
            Single.just(OcnResponseDTO(null, "corr-2")).also { calls += "addOcn $ocn $otp" }
        override fun addOcnResult(correlationId: String) =
            Single.just(OcnResponseDTO(OcnResponseDataDTO(null, null, null, "success", true), null)).also { calls += "addResult $correlationId" }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private fun store() = ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
        ProfilesRepositoryImpl(ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)))

    @Test
    fun mobileNumberIsAddedWithTheSmsCode() {
        val api = Api()
        val model = AddServiceViewModel(context, ServicesRepositoryImpl(context, api), store(), RefreshThrottleImpl())
        model.addNumber("12345")
        idleUntil { model.addNumberRequestOtpStatus.value?.status == SimpleStatus.ERROR }
        assertEquals("invalid_number", model.addNumberRequestOtpStatus.value!!.throwable!!.message)

        model.addNumber("0712345678")
        idleUntil { model.addNumberRequestOtpStatus.value?.status == SimpleStatus.SUCCESS }
        model.validateOtp("4321")
        idleUntil { model.addNumberFinalizeStatus.value?.status == SimpleStatus.SUCCESS }
        assertEquals(SimpleStatus.SUCCESS, model.addNumberFinalizeStatus.value!!.status)
        assertEquals(listOf("otp 0712345678", "add 0712345678 4321"), api.calls)
        model.clearState()
    }

    @Test
    fun fixedServiceIsCheckedThenAddedThroughBothPolls() {
        val api = Api()
        val model = AddServiceViewModel(context, ServicesRepositoryImpl(context, api), store(), RefreshThrottleImpl())
        model.addedNumber = "OCN123"
        model.checkOcn("pw")
        idleUntil { model.addOcnStatus.value?.status == SimpleStatus.SUCCESS }
        assertEquals(SimpleStatus.SUCCESS, model.addOcnStatus.value!!.status)
        assertEquals(listOf("check OCN123 pw", "checkResult corr-1", "addOcn OCN123 null", "addResult corr-2"), api.calls)
        model.clearState()
    }

    @Test
    fun becomeAdminSendsTheCodeAndShowsServerErrors() {
        val api = Api()
        val model = BecomeAdminViewModel(context, ServicesRepositoryImpl(context, api), store(), RefreshThrottleImpl())
        model.requestAdmin("prof-1", "ab")
        idleUntil { model.status.value?.status == SimpleStatus.ERROR }
        assertEquals("code_too_short", model.status.value!!.throwable!!.message)

        model.requestAdmin("prof-1", "oty12")
        idleUntil { model.status.value?.status == SimpleStatus.SUCCESS }
        assertEquals(SimpleStatus.SUCCESS, model.status.value!!.status)
        assertEquals(listOf("admin prof-1 oty12"), api.calls)

        val refused = BecomeAdminViewModel(context, ServicesRepositoryImpl(context, Api(Gson().toJson(mapOf("errorCode" to "SVC01")))),
            store(), RefreshThrottleImpl())
        refused.requestAdmin("prof-1", "bad12")
        idleUntil { refused.status.value?.status == SimpleStatus.ERROR }
        assertEquals(context.getString(R.string.become_admin_err1), refused.status.value!!.throwable!!.message)
    }
}
