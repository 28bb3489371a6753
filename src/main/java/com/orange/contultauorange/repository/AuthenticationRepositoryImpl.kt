/*
 * Wraps callback-based registration, field-check and OAuth login requests in RxJava Completable
 * and Single values. Private helpers call RegisterServerManager or OAuthClient with a handler
 * object. They turn error bodies into MAResponseException through handleCheckError and
 * getServerError, or through handleLoginExceptions, and report to an OnResponseListener. The
 * public overrides adapt that listener to an Rx emitter, wrapping each failure in a new Throwable.
 * A successful login saves tokens to TokenStore before emitting, and a successful account creation
 * clears the RequestDispatcher cache.
 */
package com.orange.contultauorange.repository

import app.analytics.Analytics
import io.reactivex.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.api.BaseApi.OnResponseListener
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.MAResponseException.ResponseErrorType.*
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.contultauorange.oauth.OAuthClient
import com.orange.contultauorange.oauth.OAuthClient.TokenCallback
import com.orange.contultauorange.oauth.UserData
import com.orange.orangerequests.oauth.requests.register.ErrorResponse
import com.orange.orangerequests.oauth.requests.register.RegisterResponse
import com.orange.orangerequests.oauth.requests.register.RegisterServerManager
import com.orange.orangerequests.requests.base.RequestHandler
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.endpoints.RequestDispatcher
import java.io.UnsupportedEncodingException
import java.util.HashMap

/**
 * Every public operation here builds its Rx value lazily, so no request is sent until something
 * subscribes.
 */
class AuthenticationRepositoryImpl : AuthenticationRepository {

    /**
     * Shared parser for the JSON error bodies read in handleCheckError and in the onError of
     * sendValidationCode.
     */
    val gson: Gson = Gson()

    /**
     * Calls checkField with the flag set to true, while checkMsisdn passes false. A server error
     * goes through handleCheckError, and a transport exception is wrapped without a response code.
     */
    private fun checkEmail(email: String, listener: OnResponseListener<Any>) {
        RegisterServerManager.checkField(email, true, object : RequestHandler<Void?>() {
            override fun onError(responseCode: Int, message: String) {
                handleCheckError(message, listener, responseCode)
            }

            override fun onException(e: Exception) {
                listener.onFailure(MAResponseException(e))
            }
            // The check returns no body, so the listener receives a placeholder Any() as its
            // success value.
            override fun deliverResponse(result: Void?) {
                listener.onSuccess(Any())
            }
        })
    }
    /**
     * Same flow as checkEmail, but passes the mobile number with the flag set to false.
     */
    private fun checkMsisdn(mobileNumber: String, listener: OnResponseListener<Any>){
        RegisterServerManager.checkField(mobileNumber, false, object : RequestHandler<Void?>(){
            override fun onError(responseCode: Int, message: String) {
                handleCheckError(message,listener,responseCode)
            }

            override fun onException(e: Exception) {
                listener.onFailure(MAResponseException(e))
            }
            override fun deliverResponse(result: Void?) {
                listener.onSuccess(Any())
            }
        })
    }

    /**
     * Starts from an exception that carries only the HTTP code and returns it with the first error
     * type that matches. The errorCode is compared without regard to case, but each parameter
     * error type must match exactly. For example, errorCode "INVALID_RECORD" with errors
     * [{parameterName "email", parameterErrors [{type "invalid"}]}] gives INVALID_EMAIL.
     */
    fun getServerError(response: ErrorResponse?, responseCode: Int): MAResponseException {
        val exception = MAResponseException().setResponseCode(responseCode)
        if (response != null && response.errorCode != null) {
            if (response.errorCode.equals("username_length_error", ignoreCase = true)) {
                return exception.setResponseErrorType(USERNAME_LENGTH_ERROR)
            } else if (response.errorCode.equals("invalid_record", ignoreCase = true)) {
                val parameterErrors = response.errors
                // Parameters are checked in the order the server lists them, so the first matching
                // parameter decides the type even if later ones also carry errors.
                for (parameterError in parameterErrors) {
                    val parameterName = parameterError.parameterName
                    // A parameter name that is not listed here is skipped, and the loop moves on
                    // to the next parameter.
                    when (parameterName) {
                        "msisdnvalidationcode" -> {
                            val msisdnErrors = parameterError.parameterErrors
                            for (msisdnError in msisdnErrors) {
                                // Only an "invalid" entry counts for the validation code. Entries
                                // of any other type are passed over.
                                if (msisdnError.type == "invalid") {
                                    return exception.setResponseErrorType(INVALID_MSISDN_VALIDATION_CODE)
                                }
                            }
                        }
                        "msisdn" -> {
                            val msisdnError = parameterError.parameterErrors
                            // Only the first msisdn error is read. Any type other than "duplicate"
                            // or "too_many_requests" maps to INVALID_MSISDN. An empty list falls
                            // through to the next parameter.
                            if (msisdnError.size > 0) {
                                return if (msisdnError[0].type == "duplicate") exception.setResponseErrorType(DUPLICATE_MSISDN) else if (msisdnError[0].type == "too_many_requests") exception.setResponseErrorType(TOO_MANY_ATTEMPTS) else exception.setResponseErrorType(INVALID_MSISDN)
                            }
                        }
                        "email" -> {
                            val mailErrors = parameterError.parameterErrors
                            for (mailError in mailErrors) {
                                if (mailError.type == "duplicate") {
                                    return exception.setResponseErrorType(DUPLICATE_EMAIL)
                                } else if (mailError.type == "invalid") {
                                    return exception.setResponseErrorType(INVALID_EMAIL)
                                }
                            }
                        }
                        "password" -> {
                            val passwordErrors = parameterError.parameterErrors
                            for (passwordError in passwordErrors) {
                                if (passwordError.type == "length_error") {
                                    return exception.setResponseErrorType(PASSWORD_LENGHT)
                                } else if (passwordError.type == "strength_error") {
                                    return exception.setResponseErrorType(PASSWORD_STRENGTH)
                                } else if (passwordError.type.contains("regular expression")) {
                                    return exception.setResponseErrorType(PASSWORD_STRENGTH)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when errorCode is missing or unrecognised, or when no parameter error matched.
        // The caller then gets only the response code.
        return exception
    }

    /**
     * Used by checkEmail, checkMsisdn and createAccount. If the body is not valid JSON for
     * ErrorResponse, Gson throws. The catch blocks still report a failure and keep the HTTP
     * response code, so the listener is called on every path.
     */
    fun handleCheckError(message: String, listener: OnResponseListener<Any>, responseCode: Int) {
        try {
            val response = gson.fromJson(message, ErrorResponse::class.java)
            listener.onFailure(getServerError(response, responseCode))
        } catch (e: IllegalStateException) {
            listener.onFailure(MAResponseException(e).setResponseCode(responseCode))
        } catch (e: JsonSyntaxException) {
            listener.onFailure(MAResponseException(e).setResponseCode(responseCode))
        }

    }

    /**
     * Maps an OAuth token error to a typed failure and logs an analytics event. "invalid_grant"
     * becomes INVALID_GRANT only when the code is 400. For example, 401 with "invalid_grant" takes
     * the generic branch: it logs Login_Error with "401" and sends an exception with no type.
     */
    private fun handleLoginExceptions(responseCode : Int, error: String?, listener: OnResponseListener<AccessTokenRequestData>, user : String) {
        if (error != null) {
            if (responseCode == 400 && error == "invalid_grant") {
                // In this branch the listener is notified before the event is logged. The other
                // branches log first.
                listener.onFailure(MAResponseException().setResponseCode(responseCode).setResponseErrorType(INVALID_GRANT))
                logLoginEvent("Login_Wrong_Credentials", user, null, "400")
            } else {
                // These branches report the actual response code in the event, while the
                // wrong-credentials branch above always logs "400".
                if (error == "pending_confirmation") {
                    logLoginEvent("Login_Error", user, null, responseCode.toString() + "")
                    listener.onFailure(MAResponseException().setResponseCode(responseCode).setResponseErrorType(PENDING_CONFIRMATION))
                } else if (error == "too_many_failed_logins") {
                    logLoginEvent("Login_Error", user, null, responseCode.toString() + "")
                    listener.onFailure(MAResponseException().setResponseCode(responseCode).setResponseErrorType(TOO_MANY_ATTEMPTS))
                } else {
                    logLoginEvent("Login_Error", user, null, responseCode.toString() + "")
                    listener.onFailure(MAResponseException().setResponseCode(responseCode))
                }
            }
        } else {
            logLoginEvent("Login_Error", user, null, responseCode.toString() + "")
            listener.onFailure(MAResponseException().setResponseCode(responseCode))
        }
    }
    /**
     * The ssoid parameter comes from data when it is given. Every call in this class passes null.
     * After tracking the event, the analytics session id is set to "Login".
     */
    private fun logLoginEvent(eventName: String, user : String, data: UserData?, errCode: String) {
        val ssoId = if (data != null) data!!.ssoId else ""
        val eventParams = HashMap<String, String>()
        eventParams["username"] = user
        eventParams["ssoid"] = ssoId
        eventParams["errorcode"] = errCode
        Analytics.trackEvent(eventName, eventParams)
        Analytics.setSessionId("Login")
    }

    /**
     * Requests a password-grant token for three fixed scopes. An UnsupportedEncodingException
     * thrown while building the request is reported as a failure, just like an exception in the
     * callback.
     */
    private fun loginOld(user: String, pass: String, onResponseListener: OnResponseListener<AccessTokenRequestData>) {
        val scopes = arrayOf("oauth.userinfo.extended", "myaccountb2c.access", "asyncchat.read")
        try {
            OAuthClient.requestPasswordToken(user, pass, scopes, object : TokenCallback {
                override fun onAccessTokenReceived(tokenRequestData: AccessTokenRequestData) {
                    // The success event is tracked before the listener runs, so it is logged even
                    // if a later step in the caller fails.
                    Analytics.trackEvent("Login_Success")
                    onResponseListener.onSuccess(tokenRequestData)
                }

                override fun onException(e: Exception) {
                    onResponseListener.onFailure(MAResponseException(e))
                }

                override fun onRequestError(responseCode: Int, error: String?, errorDescription: String?) {
                    handleLoginExceptions(responseCode, error, onResponseListener, user)
                }
            })
        } catch (e: UnsupportedEncodingException) {
            onResponseListener.onFailure(MAResponseException(e))
        }
    }

    /**
     * Same as loginOld except that it calls requestOroToken. The scope list is duplicated and must
     * be kept in step with loginOld.
     */
    private fun loginOldForceOro(user: String, pass: String, onResponseListener: OnResponseListener<AccessTokenRequestData>) {
        val scopes = arrayOf("oauth.userinfo.extended", "myaccountb2c.access", "asyncchat.read")
        try {
            OAuthClient.requestOroToken(user, pass, scopes, object : TokenCallback {
                override fun onAccessTokenReceived(tokenRequestData: AccessTokenRequestData) {
                    Analytics.trackEvent("Login_Success")
                    onResponseListener.onSuccess(tokenRequestData)
                }

                override fun onException(e: Exception) {
                    onResponseListener.onFailure(MAResponseException(e))
                }

                override fun onRequestError(responseCode: Int, error: String?, errorDescription: String?) {
                    handleLoginExceptions(responseCode, error, onResponseListener, user)
                }
            })
        } catch (e: UnsupportedEncodingException) {
            onResponseListener.onFailure(MAResponseException(e))
        }
    }

    /**
     * Asks the server to send a validation code for the given email, msisdn, password and
     * newsletter choice. On success it tracks NewAccount_Submit and hands back the same
     * registerInfo it was given.
     */
    private fun sendValidationCode(registerInfo: RegisterRequest, listener: OnResponseListener<RegisterRequest>) {
        RegisterServerManager.sendValidationCode(registerInfo.email, registerInfo.msisdn, registerInfo.password, registerInfo.newsletter, object : RequestHandler<Void?>() {
            override fun onError(responseCode: Int, message: String) {
                // Parses the error body like handleCheckError does. Unlike that method, these
                // catch branches drop the HTTP response code.
                try {
                    val response = gson.fromJson(message, ErrorResponse::class.java)
                    listener.onFailure(getServerError(response, responseCode))
                } catch (e: IllegalStateException) {
                    listener.onFailure(MAResponseException(e))
                } catch (e: JsonSyntaxException) {
                    listener.onFailure(MAResponseException(e))
                }

            }

            override fun onException(e: Exception) {
                listener.onFailure(MAResponseException(e))
            }

            override fun deliverResponse(result: Void?) {
                Analytics.trackEvent("NewAccount_Submit")
                listener.onSuccess(registerInfo)
            }
        })
    }

    /**
     * Registers the user with the msisdnValidationCode added to the signup fields. The
     * RegisterResponse body is not read, and success is reported only after the RequestDispatcher
     * cache is cleared.
     */
    private fun createAccount(registerInfo: RegisterRequest, listener: OnResponseListener<Any>) {
        RegisterServerManager.registerUser(registerInfo.email, registerInfo.msisdn, registerInfo.msisdnValidationCode, registerInfo.password, registerInfo.newsletter, object : RequestHandler<RegisterResponse>() {
            override fun onError(responseCode: Int, message: String) {
                handleCheckError(message, listener, responseCode)
            }

            override fun onException(e: Exception) {
                listener.onFailure(MAResponseException(e))
            }

            override fun deliverResponse(response: RegisterResponse) {
                RequestDispatcher.getInstance().getCache().clear()
                listener.onSuccess(Any())
            }
        })
    }


    /**
     * Completes on success. On failure it emits a new Throwable whose cause is the
     * MAResponseException, so subscribers must read the cause to get the error type and code.
     */
    override fun createAccount(registerRequest: RegisterRequest): Completable {
        return Completable.create { emitter ->
            createAccount(registerRequest, object : OnResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    emitter.onComplete()
                }

                override fun onFailure(maResponseException: MAResponseException?) {
                    emitter.onError(Throwable(maResponseException))
                }
            })
        }
    }

    /**
     * Only the exact, case-sensitive string "oro" selects the Oro token request. A null value or
     * any other loginType uses loginOld.
     */
    override fun login(email: String, password: String, loginType: String?): Single<AccessTokenRequestData> {
        return Single.create { emitter ->
            if(loginType == "oro")
                loginOldForceOro(email, password, object : OnResponseListener<AccessTokenRequestData>{
                    override fun onSuccess(response: AccessTokenRequestData) {
                        // Tokens are stored before success is emitted, so downstream code that
                        // reads TokenStore on success finds them already saved.
                        TokenStore.getInstance().saveTokens(response)
                        emitter.onSuccess(response)
                    }

                    override fun onFailure(maResponseException: MAResponseException?) {
                        emitter.onError(Throwable(maResponseException))
                    }
                })
            else
                loginOld(email, password, object : OnResponseListener<AccessTokenRequestData>{
                    override fun onSuccess(response: AccessTokenRequestData) {
                        TokenStore.getInstance().saveTokens(response)
                        emitter.onSuccess(response)
                    }

                    override fun onFailure(maResponseException: MAResponseException?) {
                        emitter.onError(Throwable(maResponseException))
                    }
                })
        }
    }

    /**
     * Fetches user data from the OAuth data store under a fixed BarCode key. The work runs on the
     * IO scheduler, and the result is delivered to the listener on the Android main thread.
     */
    override fun requestUserData(onResponseListener: OnResponseListener<UserData>) {
        ApiStoreProvider.oauthDataStore
                .get(BarCode("zz", "zz"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ data -> onResponseListener.onSuccess(data) },
                        { throwable -> onResponseListener.onFailure(MAResponseException(throwable)) })
    }

    /**
     * Sends the same request as signup but ignores the returned RegisterRequest. Subscribers see
     * only completion or the wrapped error.
     */
    override fun resendValidation(registerRequest: RegisterRequest): Completable {
        return Completable.create { emitter ->
            sendValidationCode(registerRequest, object : OnResponseListener<RegisterRequest> {
                override fun onSuccess(response: RegisterRequest?) {
                    emitter.onComplete()
                }

                override fun onFailure(maResponseException: MAResponseException?) {
                    emitter.onError(Throwable(maResponseException))
                }
            })
        }
    }

    /**
     * Builds a RegisterRequest from the four arguments and emits that same object once the
     * validation code is sent, so it can later be passed to createAccount.
     */
    override fun signup(email: String, msisdn: String, password: String, newsletter: Boolean): Single<RegisterRequest> {

        return Single.create { emitter ->
            sendValidationCode(RegisterRequest(email, msisdn, password, newsletter), object : OnResponseListener<RegisterRequest>{
                override fun onSuccess(response: RegisterRequest) {
                    emitter.onSuccess(response)
                }

                override fun onFailure(maResponseException: MAResponseException?) {
                    emitter.onError(Throwable(maResponseException))
                }
            })
        }
    }

    /**
     * Completes when the server accepts the email. Server rejections arrive as typed errors from
     * getServerError, in the Throwable cause.
     */
    override fun validateEmail(email: String): Completable {
        return Completable.create { emitter ->
            checkEmail(email, object : OnResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    emitter.onComplete()
                }

                override fun onFailure(maResponseException: MAResponseException?) {
                    emitter.onError(Throwable(maResponseException))
                }
            })
        }
    }

    /**
     * Same as validateEmail, but for the mobile number through checkMsisdn.
     */
    override fun validateMsisdn(msisdn: String): Completable {
        return Completable.create { emitter ->
            checkMsisdn(msisdn, object : OnResponseListener<Any>{
                override fun onSuccess(response: Any?) {
                    emitter.onComplete()
                }

                override fun onFailure(maResponseException: MAResponseException?) {
                    emitter.onError(Throwable(maResponseException))
                }

            })
        }
    }
}
