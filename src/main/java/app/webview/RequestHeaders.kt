/*
 * Builds a map of HTTP request headers from the stored access token, the app's version name, and
 * the profile and MSISDN selected in UserStateInfo. A null context yields an empty map. Otherwise
 * a new HashMap is built on each call; the version header is always set. Authorization is added
 * only when a token exists, and the profile and MSISDN headers only when their values are
 * non-empty.
 */
package app.webview

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.Logger

object RequestHeaders {

    private const val X_APP_VERSION = "X-App-Version"
    private const val X_ORO_PROFILE_ID = "X-ORO-Profile-Id"
    private const val X_ORO_MSISDN_ID = "X-ORO-Msisdn-Id"
    const val AUTHORIZATION = "Authorization"

    fun getHeaders(context: Context?): Map<String, String> {
        if (context == null) {
            return HashMap()
        }

        val headers = HashMap<String, String>()

        // app info
        val accessToken = TokenStore.getInstance().accessToken
        if (accessToken != null) {
            // The token is sent as a bearer credential, e.g. "Bearer abc".
            headers[AUTHORIZATION] = "Bearer $accessToken"
        }
        var mPackageInfo: PackageInfo?
        try {
            mPackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            mPackageInfo = null
            e.printStackTrace()
        }

        // Falls back to "3.0" when the package info cannot be read or has no version name.
        val packageName =
            if (mPackageInfo?.versionName != null) mPackageInfo.versionName else "3.0"
        headers[X_APP_VERSION] = packageName
        Logger.logWarning(WebViewFragment::class.java.simpleName, "X-App-Version: $packageName")

        // user info
        val userStateInfo = UserStateInfo.instance
        if (userStateInfo.selectedProfileId.isNotEmpty()) {
            headers[X_ORO_PROFILE_ID] = userStateInfo.selectedProfileId
        }
        if (userStateInfo.selectedMsisdn.isNotEmpty()) {
            headers[X_ORO_MSISDN_ID] = userStateInfo.selectedMsisdn
        }

        return headers
    }

}
