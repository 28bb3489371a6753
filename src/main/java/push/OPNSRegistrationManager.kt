/*
 * Registers this device's HMS push token with the OPNS backend and keeps the local copy in
 * PushTokenHelper in step. registerDevice fetches the token, and registerToken then takes one of
 * two paths. If the token differs from the stored one, it registers it anew and stores and
 * publishes it only after the server call completes. If it matches, it publishes the token at once
 * and sends a keep-alive in the background. unregisterToken clears the local copy first and then
 * calls the unregister endpoint.
 */
package push

import android.content.Context
import android.util.Log
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSAssignSsoIdDTO
import com.orange.contultauorange.api.services.OPNSRegisterApiService
import com.orange.contultauorange.api.services.OPNSRegisterDTO
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class OPNSRegistrationManager(
    val context: Context,
    private val registrationApiService: OPNSRegisterApiService,
    private val opnsApiService: OPNSApiService,
) {

    companion object {
        private val TAG = OPNSRegistrationManager::class.java.simpleName
    }

    /**
     * Replays the last registered token to new subscribers; it gets a value only after a
     * successful registration or when the fetched token matches the stored one.
     */
    val registeredToken: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * The literal ends with "Hms", so the first check matches and the value is "v3".
     */
    private val apiVersion: String = if ("productionHms".endsWith("hms", ignoreCase = true)) {
        "v3"
    } else if ("productionHms".startsWith("production")) {
        "v2"
    } else {
        "v1"
    }

    private fun storeToken(context: Context, token: String) {
        // HERE we need to SAVE the token
        PushTokenHelper.storeToken(context, token)
    }

    private fun getStoredToken(context: Context): String? {
        // HERE we need to GET the token
        return PushTokenHelper.getStoredToken(context)
    }

    private fun registerToken(token: String): Completable {
        Log.i(TAG, "Attempting to register with opns...")
        val storedToken = getStoredToken(context)
        if (storedToken.isNullOrEmpty().not()) {
            Log.i(TAG, "Found saved registration token")
        } else {
            Log.i(TAG, "No registered token found")
        }
        // Clearing the stored token before registering means a failed registration leaves it
        // empty, so the next call registers again instead of sending a keep-alive.
        return if (storedToken != token) {
            storeToken(
                context,
                ""
            )
            Log.i(TAG, "Token is different, clearing old token")
            registerNewToken(token)
        } else {
            registeredToken.onNext(token)
            Log.i(TAG, "Token is the same")
            // The keep-alive is not awaited: the returned Completable completes at once, and
            // keep-alive errors are only logged.
            sendKeepAlive(token)
            Completable.complete()
        }
    }

    private fun sendKeepAlive(token: String) {
        Log.i(TAG, "Keeping token alive...")
        registrationApiService.sendKeepAlive(OPNSRegisterDTO(token))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnComplete {
                Log.i(TAG, "KeepAlive success")
            }.doOnError {
                Log.i(TAG, "KeepAlive fail: $it")
            }.subscribe({}, {})
    }

    private fun registerNewToken(token: String): Completable {
        Log.i(TAG, "New token detected, attempting to register anew...")
        // Nothing is sent until the caller subscribes to the returned Completable; errors are
        // logged and then passed on.
        return registrationApiService.registerDevice(OPNSRegisterDTO(token))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnComplete {
                Log.i(TAG, "RegisterToken success")
                registeredToken.onNext(token)
                storeToken(
                    context,
                    token
                )
            }
            .doOnError {
                Log.i(TAG, "RegisterToken fail: $it")
            }
    }

    /**
     * Not subscribed here; the request runs only when the caller subscribes.
     */
    fun assignSsoId(token: String, ssoId: String): Completable =
        opnsApiService.assignSsoId(apiVersion, token, OPNSAssignSsoIdDTO(ssoId))

    fun registerDevice(): Completable = HmsTokenProvider.getTokenFromPushService(context)
        .flatMapCompletable { registerToken(it) }

    fun unregisterToken(): Completable {
        val storedToken = getStoredToken(context)
        // The local token is removed before the network call, so a failed unregister still leaves
        // no stored token.
        PushTokenHelper.clearToken(context)
        return if (storedToken.isNullOrEmpty()) Completable.complete()
        else {
            if (apiVersion.equals("v1", ignoreCase = true)) {
                registrationApiService.unregisterDeviceGms(storedToken).subscribeOn(Schedulers.io())
            } else {
                registrationApiService.unregisterDeviceHms(storedToken).subscribeOn(Schedulers.io())
            }
        }
    }
}
