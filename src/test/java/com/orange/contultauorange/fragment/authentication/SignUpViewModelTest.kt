package com.orange.contultauorange.fragment.authentication

import app.endpoints.RequestDispatcher
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.NoCache
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.MAResponseException.ResponseErrorType
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.repository.AuthenticationRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Sign-up sends the SMS code (refused once for a taken e-mail), then creates the account with the code (refused
 * once for a wrong code), through the view models and AuthenticationRepositoryImpl over the legacy register requests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SignUpViewModelTest {

    private val sent = mutableListOf<String>()

    private fun invalid(parameter: String, type: String) = 400 to
        """{"errorCode":"invalid_record","errors":[{"parameterName":"$parameter","parameterErrors":[{"type":"$type"}]}]}"""

    /** Answers the register calls as the server would: ana@example.ro is taken, the SMS code is 4321. */
    private fun serveRegisterCalls() {
        val stack = object : BaseHttpStack() {
            override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
                val path = URL(request.url).path
                val body = String(request.body)
                sent += path
                val (code, text) = when {
                    body.contains("ana@example.ro") -> invalid("email", "duplicate")
                    path.endsWith("/register/validation-code") -> 200 to ""
                    body.contains("\"msisdnValidationCode\":\"4321\"") -> 201 to """{"ssoId":"2001"}"""
                    else -> invalid("msisdnvalidationcode", "invalid")
                }
                return HttpResponse(code, emptyList(), text.toByteArray())
            }
        }
        val queue = RequestQueue(NoCache(), BasicNetwork(stack)).also { it.start() }
        RequestDispatcher::class.java.getDeclaredField("queue").apply { isAccessible = true }.set(RequestDispatcher.getInstance(), queue)
    }

    @Test
    fun signUpSendsTheCodeThenCreatesTheAccountWithIt() {
        serveRegisterCalls()
        val repository = AuthenticationRepositoryImpl()
        val signUp = SignUpViewModel(repository)
        signUp.signUp("ana@example.ro", "0712345678", "Parola#123", true)
        val taken = waitFor { signUp.signUpStatus.value?.takeIf { it.status == SimpleStatus.ERROR } }!!
        assertEquals(ResponseErrorType.DUPLICATE_EMAIL, (taken.throwable as MAResponseException).responseErrorType)

        signUp.signUp("ion@example.ro", "0712345678", "Parola#123", true)
        val request = waitFor { signUp.signUpStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }!!.data!!

        val otp = SignupOtpViewModel(repository)
        otp.createAccount(request.apply { msisdnValidationCode = "1111" })
        val wrong = waitFor { otp.createAccountStatus.value?.takeIf { it.status == SimpleStatus.ERROR } }!!
        assertEquals(ResponseErrorType.INVALID_MSISDN_VALIDATION_CODE, (wrong.throwable as MAResponseException).responseErrorType)

        otp.createAccount(request.apply { msisdnValidationCode = "4321" })
        assertEquals(SimpleStatus.SUCCESS, waitFor { otp.createAccountStatus.value?.takeIf { it.status == SimpleStatus.SUCCESS } }?.status)
        assertEquals(listOf("/myaccount/api/v3/register/validation-code", "/myaccount/api/v3/register/validation-code",
            "/myaccount/api/v4/register", "/myaccount/api/v4/register"), sent)
    }
}
