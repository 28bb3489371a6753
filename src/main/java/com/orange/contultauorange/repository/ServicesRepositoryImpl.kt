/*
 * Wraps the ServicesApi calls for adding a phone number, requesting an OTP, requesting admin
 * rights, and checking or adding an OCN. Each call's response becomes an AddServiceForm, and each
 * failure becomes a Throwable whose message is a localized string from the Context resources.
 * Every method follows the same path: API call, map to a form, then onErrorResumeNext. That step
 * picks system_error for network failures, or otherwise parses the error message through
 * AddServiceError to choose a per-operation string resource. The two poll methods also
 * re-subscribe to a result endpoint with a fixed delay and a capped attempt count from the
 * companion object.
 */
package com.orange.contultauorange.repository

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.orange.contultauorange.R
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.services.ServicesApi
import com.orange.contultauorange.data.addmsisdn.AddServiceError
import com.orange.contultauorange.fragment.addservice.AddServiceForm
import com.orange.contultauorange.util.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The context is used only to resolve string resources into error messages; no other state is kept
 * between calls.
 */
class ServicesRepositoryImpl(val context: Context, val servicesApi: ServicesApi):
    ServicesRepository {
    /**
     * On success, the server's success flag and profileId go into the form, with an empty string
     * in the second position.
     */
    override fun addMsisdn(msisdn: String, otp: String): Single<AddServiceForm> {
        return servicesApi.addMsisdn(msisdn, otp)
            .map { AddServiceForm(it.success, "", it.profileId) }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                // The safe cast plus the == true check sends any other exception type, or a null
                // flag, to the else branch.
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    // The error message is handed to AddServiceError.fromJson as the server error
                    // body; when err is null, null code and status go to the lookup, which still
                    // returns a resource id.
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage =
                        AddServiceError.addMsisdnErrorMessage(err?.errorCode, err?.status)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    /**
     * The API result is discarded by ignoreElement, so callers see only completion or the mapped
     * error.
     */
    override fun requestOtp(msisdn: String): Completable {
        return servicesApi.requestOtp(msisdn).onErrorResumeNext { t: Throwable ->
            var defaultError: Throwable
            if ((t as? MAResponseException)?.isNetworkException == true) {
                defaultError = Throwable(context.getString(R.string.system_error))
            } else {
                val err = AddServiceError.fromJson(t.message)
                // Only the error code picks the message here, whereas addMsisdn also passes the
                // status.
                val errorMessage = AddServiceError.otpErrorMessage(err?.errorCode)
                defaultError = Throwable(context.getString(errorMessage))
            }
            Single.error(defaultError)
        }.ignoreElement()
    }

    /**
     * Calls becomeAdmin and maps the result the same way as addMsisdn, but with the admin-specific
     * message lookup.
     */
    override fun requestAdmin(profileId: String, password: String): Single<AddServiceForm> {
        return servicesApi.becomeAdmin(profileId, password)
            .map { AddServiceForm(it.success, "", it.profileId) }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage = AddServiceError.adminErrorMessage(err?.errorCode)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    /**
     * The form carries the server message, hasMobileVoice and key, with a null first argument and
     * an empty third argument.
     */
    override fun checkOcn(ocn: String, password: String?): Single<AddServiceForm> {
        return servicesApi.checkOcn(ocn, password)
            .map {
                AddServiceForm(
                    null,
                    it.message,
                    "",
                    it.data?.hasMobileVoice,
                    it.data?.key
                )
            }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage = AddServiceError.checkOcnErrorMessage(err?.errorCode)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    override fun checkOcnResultPoll(correlationId: String): Single<AddServiceForm> {
        return servicesApi.checkOcnResult(correlationId)
            .flatMap {
                // The match ignores case, so "SUCCESS" also passes; anything else becomes an
                // "in_process" error, which is the retry loop's signal.
                if (it.message?.lowercase() == "success") {
                    Single.just(it)
                } else {
                    Single.error(Throwable("in_process"))
                }
            }
            .retryWhen { attempts: Flowable<Throwable> ->
                val count = AtomicInteger()
                attempts.takeWhile { count.getAndIncrement() < MAX_RETRIES }
                    .flatMap { throwable: Throwable ->
                        if (throwable is JsonSyntaxException || throwable.message == "in_process") {
                            // The counter is already incremented here, so the first retry logs
                            // attempt number 1.
                            Logger.logVerbose("AddOcn", "exception $throwable, attempt number ${count.get()}")
                            Flowable.timer(DELAY_BETWEEN_ATTEMPTS, TimeUnit.SECONDS)
                        } else {
                            Logger.logTag("AddOcn", "Done retries")
                            Flowable.error(throwable)
                        }
                    }.doOnComplete {
                        // Runs when takeWhile stops the handler after the retry cap is reached.
                        Logger.logVerbose("AddOcn", "ZIP COMPLETE")
                    }
            }
            .map {
                // Only a successful response reaches this point; the form carries the message,
                // hasMobileVoice and mobileNumber, with a null key.
                Logger.logVerbose("AddOcn", "OcnResultPoll -> Got response: $it")
                AddServiceForm(
                    null,
                    it.message,
                    "",
                    it.data?.hasMobileVoice,
                    null,
                    it.data?.mobileNumber
                )
            }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                // Errors that are not retried, such as an MAResponseException, are translated here
                // with the result-specific message lookup.
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage = AddServiceError.checkOcnResultErrorMessage(err?.errorCode)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    /**
     * The call passes null in the password position, and errors are translated with the same
     * lookup as checkOcn.
     */
    override fun addOcn(ocn: String, password: String?, otp: String?): Single<AddServiceForm> {
        return servicesApi.addOcn(ocn, null, otp)
            .map {
                AddServiceForm(
                    null,
                    it.message,
                    "",
                    it.data?.hasMobileVoice,
                    it.data?.key
                )
            }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage = AddServiceError.checkOcnErrorMessage(err?.errorCode)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    override fun addOcnResultPoll(correlationId: String): Single<AddServiceForm> {
        return servicesApi.addOcnResult(correlationId)
            .flatMap {
                // Unlike checkOcnResultPoll, success is read from data.message rather than the
                // top-level message.
                if (it.data?.message?.lowercase() == "success") {
                    Single.just(it)
                } else {
                    Single.error(Throwable("in_process"))
                }
            }
            .retryWhen { attempts: Flowable<Throwable> ->
                val count = AtomicInteger()
                // Same cap as above: ten retries at most, counted per subscription.
                attempts.takeWhile { count.getAndIncrement() < MAX_RETRIES }
                    .flatMap { throwable: Throwable ->
                        if (throwable is JsonSyntaxException || throwable.message == "in_process") {
                            Logger.logVerbose("AddOcnRes", "exception $throwable, attempt number ${count.get()}")
                            Flowable.timer(DELAY_BETWEEN_ATTEMPTS, TimeUnit.SECONDS)
                        } else {
                            Logger.logTag("AddOcnRes", "Done retries")
                            Flowable.error(throwable)
                        }
                    }.doOnComplete {
                        Logger.logVerbose("AddOcnRes", "ZIP COMPLETE")
                    }
            }
            .map {
                Logger.logVerbose("AddOcnRes", "addOcnResultPoll -> Got response: $it")
                // The form always reports hasMobileVoice as false with a null key, carrying only
                // data.message.
                AddServiceForm(
                    null,
                    it.data?.message,
                    "",
                    false,
                    null
                )
            }
            .onErrorResumeNext { t: Throwable ->
                var defaultError: Throwable
                if ((t as? MAResponseException)?.isNetworkException == true) {
                    defaultError = Throwable(context.getString(R.string.system_error))
                } else {
                    // Reuses the check-result message lookup rather than a separate add-result
                    // one.
                    val err = AddServiceError.fromJson(t.message)
                    val errorMessage = AddServiceError.checkOcnResultErrorMessage(err?.errorCode)
                    defaultError = Throwable(context.getString(errorMessage))
                }
                Single.error<AddServiceForm>(defaultError)
            }
    }

    companion object {
        /**
         * Seconds, because Flowable.timer is called with TimeUnit.SECONDS; with MAX_RETRIES at 10,
         * a poll can wait about 100 seconds in delays alone.
         */
        private const val DELAY_BETWEEN_ATTEMPTS = 10L
        private const val MAX_RETRIES = 10
    }
}
