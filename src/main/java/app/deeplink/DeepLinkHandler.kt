/*
 * Routes an incoming Intent to an app destination through the injected FragmentNavigation.
 * handleIntent tries four resolvers in a fixed order (action command, dynamic-link host,
 * non-app-scheme URI, URI host) and stops at the first that reports success. If none succeeds, it
 * parses the "resourceURI" extra with DeepLinkIntents and passes the result through the host
 * resolver only. All matching is by substring, so within each when the more specific key must come
 * before any key it contains. Two routes also pull a ten-digit number from the link, store it in
 * UserStateInfo and broadcast the change locally.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.Analytics
import com.orange.contultauorange.fragment.common.BroadcastActions
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.DeepLinkIntents
import java.util.regex.Pattern

class DeepLinkHandler(private val navigator: FragmentNavigation) {

    /**
     * Returns true for every URI whose host equals DYNAMIC_LINK_HOST ignoring case, even when no
     * branch below matches, so later resolvers never see such links. A null uri gives a null host,
     * which never equals the constant, so the result is false.
     */
    private fun handleDynamicLink(uri: Uri?): Boolean {

        if (uri?.host.equals(DYNAMIC_LINK_HOST, ignoreCase = true)) {

            uri?.let {
                val deepLink = it.toString()
                when {
                    // The option key contains the plain recharge key as a prefix, so it must be
                    // tested first; likewise the three party sub-keys come before the generic
                    // party key.
                    deepLink.contains(DL_RECHARGE_OPTION) -> navigator.navigateTo(3, Bundle().apply { putBoolean("option", true) })
                    deepLink.contains(DL_RECHARGE) -> navigator.navigateTo(3)
                    deepLink.contains(DL_JALNETEC_STATUS) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppStatus") })
                    deepLink.contains(DL_JALNETEC_WIN) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppWin") })
                    deepLink.contains(DL_JALNETEC_RULES) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppRules") })
                    deepLink.contains(DL_JALNETEC) -> navigator.navigateTo(34)
                    deepLink.contains(DL_INVOICE) -> navigator.navigateTo(2)
                    else -> Unit
                }
            }

            // Runs independently of the whole-link match above, so one link can trigger two
            // navigations. For example, a link containing both "myaccount_reshape_recharge" and,
            // in its query, "/myaccount/reshape/recharge" calls navigateTo(3) twice.
            uri?.query?.let { query ->
                when {
                    query.contains(MYACC_RECHARGE_OPTION) -> navigator.navigateTo(3, Bundle().apply { putBoolean("option", true) })
                    query.contains(MYACC_RECHARGE) -> navigator.navigateTo(3)
                    query.contains(MYACC_JALNETEC_STATUS) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppStatus") })
                    query.contains(MYACC_JALNETEC_WIN) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppWin") })
                    query.contains(MYACC_JALNETEC_RULES) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppRules") })
                    query.contains(MYACC_JALNETEC) -> navigator.navigateTo(34)
                    query.contains(MYACC_INVOICE) -> navigator.navigateTo(2)
                }

            }
            return true
        }
        return false
    }

    /**
     * A null intent, URI or host makes the chain yield null, and the elvis at the end turns that
     * into false. handled starts as true and is cleared only by the else branch, so the WebView
     * check below can still mark an unknown host as handled.
     */
    private fun handleIntentHost(intent: Intent?): Boolean {
        return intent?.data
                ?.let { uri ->
                    uri.host
                            ?.let { host ->
                                var handled = true
                                when {
                                    host.contains(REFRESH_CRONOS) -> navigator.navigateTo(0)
                                    host.contains(GOTO_NOTIFS) -> navigator.navigateTo(19, intent?.extras)
                                    host.contains(GOTO_ABOUT) -> navigator.navigateTo(14)
                                    host.contains(GOTO_HELP) -> navigator.navigateTo(12)
                                    // GOTO_APPSFLYER_RECHARGE is just "recharge", so any host
                                    // containing that word lands here.
                                    host.contains(GOTO_RECHARGE) || host.contains(GOTO_APPSFLYER_RECHARGE) -> navigator.navigateTo(3)
                                    host.contains(GOTO_OTY) -> navigator.navigateTo(7)
                                    host.contains(GOTO_SUBS) -> navigator.navigateTo(6)
                                    host.contains(GOTO_INVOICE) -> navigator.navigateTo(2)
                                    host.contains(GOTO_APPS) -> navigator.navigateTo(10)
                                    host.contains(GOTO_CHAT) -> navigator.navigateTo(29)
                                    host.contains(GOTO_SERVICES) -> navigator.navigateTo(8)
                                    host.contains(GOTO_CRONOS) -> navigator.navigateTo(1)
                                    host.contains(GOTO_JALNETEC) -> navigator.navigateTo(34)
                                    host.contains(GOTO_MAIN) -> {
                                        // The URI path is searched for the subscriber number. For
                                        // example, a path "/1234567890" stores "1234567890" before
                                        // navigating.
                                        storeSubscriberMsisdn(uri.path.toString())
                                        navigator.navigateTo(0)
                                    }
                                    else -> handled = false
                                }
                                // Links that carry a URL in their extras to be opened in a WebView
                                if (host.contains("webview") || uri.lastPathSegment?.contains("openInternal") == true) {
                                    // Nothing happens unless extras hold a Bundle under "data" and
                                    // that Bundle holds a String under "url". Otherwise handled
                                    // keeps the value set by the host match.
                                    intent?.extras?.let { extras ->
                                        if (extras.containsKey("data") && extras.get("data") is Bundle) {
                                            val dataBundle = extras.get("data") as Bundle
                                            if (dataBundle.containsKey("url") && dataBundle.get("url") is String) {
                                                val url = dataBundle.get("url") as String
                                                // Invoice payment URLs go to destination 2 instead
                                                // of being opened as a page.
                                                if (url.contains("invoice/payment-step-one"))
                                                    navigator.navigateTo(2) // open Invoices fragment when url contains the related invoice links
                                                else navigator.openUrl(url)
                                                handled = true
                                            }
                                        }
                                    }
                                }
                                handled
                            }
                }
                ?: false
    }

    /**
     * Only OPEN_RECHARGE forwards the extras. The else branch leaves with false before the
     * trailing let, which turns any matched branch's result into true. A null action falls into
     * else.
     */
    private fun handleActionCommand(action: String?, extras: Bundle?): Boolean {
        return when (action) {
            "OPEN_RECHARGE" -> navigator.navigateTo(3, extras)
            "OPEN_AND_REFRESH_CRONOS" -> navigator.navigateTo(0)
            "OPEN_NOTIFICATIONS" -> navigator.navigateTo(19)
            "ASYNC_CHAT_MESSAGE" -> navigator.navigateTo(29)
            "OPEN_JALNETEC_PARTY" -> navigator.navigateTo(34)
            else -> return@handleActionCommand false
        }.let { true }
    }

    /**
     * Runs only when the scheme is neither APP_SCHEME nor APPFLYER_SCHEME. A null uri passes that
     * test but yields null from toString and so returns false. A non-null URI with any other
     * scheme always reaches a branch, with unmatched links going to openUrl. As a result,
     * handleIntentHost effectively receives only app-scheme URIs.
     */
    private fun handleSchemeUri(uri: Uri?): Boolean {
        // Links with the app's own schemes are not resolved here
        return (if (!(uri?.scheme.equals(APP_SCHEME, ignoreCase = true) ||
                uri?.scheme.equals(APPFLYER_SCHEME, ignoreCase = true))) {
            uri?.toString()
                    ?.let { deepLink ->
                        when {
                            deepLink.contains(MYACC_CRONOS) -> {
                                // The whole link is searched, not just the path. For example,
                                // "…/myaccount/cronos?x=1234567890" stores "1234567890".
                                storeSubscriberMsisdn(deepLink)
                                navigator.navigateTo(1)
                            }
                            deepLink.contains(BENEFITS) -> navigator.navigateTo(7)
                            deepLink.contains(MYACC_CHAT) -> navigator.navigateTo(29)
                            // The steps path contains MYACC_RECHARGE as a prefix, so it must be
                            // checked before it.
                            deepLink.contains(MYACC_RECHARGE_OPTION) -> navigator.navigateTo(3, Bundle().apply { putBoolean("option", true) })
                            deepLink.contains(MYACC_RECHARGE) -> navigator.navigateTo(3)
                            deepLink.contains(MYACC_RECHARGE_2) -> navigator.navigateTo(3)
                            deepLink.contains(MYACC_SUBS) -> navigator.navigateTo(6)
                            deepLink.contains(MYACC_JALNETEC_STATUS) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppStatus") })
                            deepLink.contains(MYACC_JALNETEC_WIN) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppWin") })
                            deepLink.contains(MYACC_JALNETEC_RULES) -> navigator.navigateTo(34, Bundle().apply { putString("extraNavParams", "ppRules") })
                            deepLink.contains(MYACC_JALNETEC) -> navigator.navigateTo(34)
                            deepLink.contains(MYACC_INVOICE) -> navigator.navigateTo(2)
                            deepLink.contains(MAIN_SECTION) -> navigator.navigateTo(0)
                            else -> navigator.openUrl(uri.toString())
                        }
                    }
        } else return@handleSchemeUri false)
                ?.let { return@handleSchemeUri true } ?: run { return@handleSchemeUri false }
    }

    /**
     * Takes the first run of ten digits found anywhere in the string. A longer run yields only its
     * first ten digits, and no match stores nothing and sends no broadcast. The value is stored
     * before the broadcast so receivers read the new number. The broadcast is sent only when
     * navigator is also a Context.
     */
    private fun storeSubscriberMsisdn(deepLink: String) {
        Pattern.compile(REGEX_USER_ID).matcher(deepLink).takeIf { it.find() }?.group(0)?.let { msisdn ->
            UserStateInfo.instance.setSelectedSubscriberMsisdn(msisdn)
            (navigator as? Context)?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(BroadcastActions.MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION)) }
        }
    }

    /**
     * The || chain short-circuits, so resolver order decides precedence. For example, an https
     * link on DYNAMIC_LINK_HOST is consumed by handleDynamicLink and never reaches
     * handleSchemeUri.
     */
    fun handleIntent(intent: Intent) {
        val uri = intent.data

        if (!(handleActionCommand(intent.action, intent.extras) ||
                handleDynamicLink(uri) ||
                handleSchemeUri(uri) ||
                handleIntentHost(intent))
        ) {
            // The fallback result is ignored, and only the host resolver is applied to the parsed
            // intent.
            intent.extras?.getString("resourceURI")?.let { deepLinkString ->
                handleIntentHost(DeepLinkIntents.parseDeepLink(deepLinkString, false))
            }
        }
    }

    /**
     * Separate from handleIntent: it only records an analytics event and never navigates. The
     * registration key is matched against the path alone.
     */
    fun handleAccountValidated(intent: Intent) {
        val uri = intent.data

        if (uri?.host.equals(DYNAMIC_LINK_HOST, ignoreCase = true)) {
            if (uri?.path?.contains(DL_ACCOUNT_REGISTRATION) == true)
                Analytics.trackEvent("account_validated")
        }
    }

    /**
     * Every key is used with contains, not equality, so a key that appears inside another depends
     * on branch order.
     */
    companion object {
        // Deeplink host
        private const val DYNAMIC_LINK_HOST = "telcoapp.page.example"

        // Deeplink query strings
        private const val DL_RECHARGE_OPTION = "myaccount_reshape_recharge_option"
        /**
         * Prefix of DL_RECHARGE_OPTION.
         */
        private const val DL_RECHARGE = "myaccount_reshape_recharge"

        private const val DL_JALNETEC_STATUS = "myaccount_jalnetec-party_status"
        private const val DL_JALNETEC_WIN = "myaccount_jalnetec-party_win"
        private const val DL_JALNETEC_RULES = "myaccount_jalnetec-party_rules"

        /**
         * Prefix of the three party keys above.
         */
        private const val DL_JALNETEC = "myaccount_jalnetec-party"
        private const val DL_INVOICE = "myaccount_invoices"
        private const val DL_ACCOUNT_REGISTRATION = "myaccount_account_validated"

        private const val MAIN_SECTION = "/myaccount/reshape/home"
        private const val MYACC_INVOICE = "myaccount/reshape/invoice-cronos"
        private const val MYACC_RECHARGE_OPTION = "/myaccount/reshape/recharge/steps"
        /**
         * Prefix of MYACC_RECHARGE_OPTION, and MYACC_RECHARGE_2 is checked after both.
         */
        private const val MYACC_RECHARGE = "/myaccount/reshape/recharge"
        private const val MYACC_RECHARGE_2 = "/myaccount/recharge"
        private const val MYACC_SUBS = "/myaccount/packages-and-options/postpay/summary"
        private const val MYACC_CRONOS = "/myaccount/cronos"
        private const val MYACC_CHAT = "/myaccount/chat"
        /**
         * Also a substring of the status, win and rules keys, which must be matched first.
         */
        private const val MYACC_JALNETEC = "jalnetec-party"

        private const val MYACC_JALNETEC_STATUS = "jalnetec-party/status"
        private const val MYACC_JALNETEC_WIN = "jalnetec-party/win"
        private const val MYACC_JALNETEC_RULES = "jalnetec-party/rules"

        // AppFlyer goto links
        private const val GOTO_MAIN = "view.myaccount"
        private const val GOTO_RECHARGE = "view.topup"
        private const val GOTO_APPSFLYER_RECHARGE = "recharge"
        private const val REFRESH_CRONOS = "view.refreshcronos"
        private const val GOTO_INVOICE = "view.invoice"
        private const val GOTO_NOTIFS = "view.notifications"
        private const val GOTO_ABOUT = "view.about"
        private const val GOTO_HELP = "view.help"
        private const val GOTO_OTY = "view.oty"
        private const val GOTO_SUBS = "view.options"
        private const val GOTO_APPS = "view.apps"
        private const val GOTO_CHAT = "view.chatasync"
        private const val GOTO_SERVICES = "view.services"
        private const val GOTO_CRONOS = "view.cronos"
        /**
         * The same text as MYACC_JALNETEC, but this one is compared against the host.
         */
        private const val GOTO_JALNETEC = "jalnetec-party"

        private const val BENEFITS = "beneficii"

        /**
         * Ten consecutive digits, taken from the first match.
         */
        private const val REGEX_USER_ID = "\\d{10}"

        // Matching of app schemes
        private const val APP_SCHEME = "macc"
        /**
         * URIs with either scheme skip handleSchemeUri and are resolved by host in
         * handleIntentHost.
         */
        private const val APPFLYER_SCHEME = "telcoapp"
    }
}
