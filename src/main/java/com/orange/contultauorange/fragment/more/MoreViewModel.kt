/*
 * Handles sign-out: unregisterOpns unregisters the push token, and on either success or error it
 * runs logout and resets the ProfileStore. logout queues cookie clearing on the main looper and
 * reports the LogoutHelper outcome as true or false through logoutResult. The subscription is held
 * in disposables and disposed in onCleared, so a completion arriving after the ViewModel is
 * cleared does not reach the callbacks.
 */
package com.orange.contultauorange.fragment.more

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.api.LogoutHelper
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.ioMainCompletable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import push.OPNSRegistrationManager
import profiles.ProfileStore

@SuppressLint("StaticFieldLeak")
class MoreViewModel(
    private val context: Context,
    private val opnsRegistrationUseCase: OPNSRegistrationManager,
    private val userService: ProfileStore
) : ViewModel() {

    private val disposables = CompositeDisposable()

    companion object {
        private const val AD_SAVE_KEY = "ad_closed_at"
        private const val DAYS_TO_SHOW_ADDS = 13.0
        private val TAG = MoreViewModel::class.java.simpleName
    }

    private fun clearCookies() {
        LogoutHelper.clearCookies()
    }

    val logoutResult = MutableLiveData<Boolean>()


    private fun logout() {
        // Cookie clearing is queued here rather than run inline, so logoutUser below starts
        // without waiting for it.
        Handler(Looper.getMainLooper()).post {
            clearCookies()
        }
        LogoutHelper.logoutUser(context, object : LogoutHelper.LogoutCallBack {
            override fun onLogoutFailed() {
                logoutResult.value = false
            }

            override fun onLogoutSuccess() {
                logoutResult.value = true
            }
        })
    }


    private fun onUnregisterSuccess() {
        Logger.logVerbose(TAG, "Successfully unregistered from OPNS")
        logout()
        userService.reset()
    }

    private fun onUnregisterError(error: Throwable) {
        Logger.logVerbose(TAG, "Error unregistering from OPNS")
        logout()
        userService.reset()
    }


    /**
     * Both subscribe callbacks lead to logout and reset, so the user is signed out even when
     * unregistering fails. logoutResult is the only outcome observers see.
     */
    fun unregisterOpns() {
        opnsRegistrationUseCase.unregisterToken()
            .ioMainCompletable()
            .subscribe(
                { onUnregisterSuccess() },
                { error -> onUnregisterError(error) }
            ).addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
