package app.endpoints

import android.util.Base64

/**
 * Hosts and paths of the servers the app talks to. The host comes from the setting
 * "myaccount.api.host" (system property, or environment variable MYACCOUNT_API_HOST), so that a
 * run can point at any machine; the scheme of the full base URLs from "myaccount.api.scheme".
 */
object ApiEndpoints {

    private fun setting(name: String, default: String): String =
        System.getProperty(name) ?: System.getenv(name.uppercase().replace('.', '_')) ?: default

    @JvmField
    val endpoints: ApiEndpoints = this

    val host: String get() = setting("myaccount.api.host", "localhost")
    val scheme: String get() = setting("myaccount.api.scheme", "https")
    private val baseUrl: String get() = "$scheme://$host/"

    val orangeServerHostname: String get() = host
    val serverHostname: String get() = host
    val alvanexHostName: String get() = baseUrl
    val checkPromoBaseUrl: String get() = baseUrl
    val opnsHost: String get() = baseUrl
    val apiHostBaseUrl: String get() = baseUrl

    // OAuth2
    val oauth2AccessToken = "/oauth/v2/token"
    val oauth2RefreshAccessToken = "/oauth/v2/token/refresh"
    val oauth2IsAccessTokenValid = "/oauth/v2/token/validate"
    val oauth2RevokeAccessToken = "/oauth/v2/revoke/access"
    val oauth2RevokeRefreshToken = "/oauth/v2/revoke/refresh"
    val oauth2UserInfo = "/accounts/userinfo"
    val profileGetData = "/myaccount/api/v3/profiles"

    /** Client credentials for HTTP Basic, base64 of "id:secret" from the settings. */
    val oauth2Credentials: String
        get() = Base64.encodeToString(
            (setting("myaccount.api.client.id", "myaccount-android") + ":" +
                setting("myaccount.api.client.secret", "")).toByteArray(), Base64.NO_WRAP
        )
    val basicAuth: String get() = oauth2Credentials

    // Legacy request paths, appended to "https://" + host
    val cronosPath = "/myaccount/api/v3/%s/cronos"
    val cronosBulkPath = "/myaccount/api/v3/cronos"
    val customerInfoPath = "/myaccount/api/v4/%s/customerInfo"
    val profilesPath = "/myaccount/api/v3/profiles"
    val addMsisdnPath = "/myaccount/api/v3/addmsisdn/%s/%s"
    val becomeAdminPath = "/myaccount/api/v3/becomeadmin/%s/%s"
    val validateMsisdnPath = "/myaccount/api/v3/validatemsisdn/%s"
    val subscriptionOptionsAvailable = "/myaccount/api/v3/%s/options"
    val subscriptionsActivateDeactivate = "/myaccount/api/v3/%s/options/%s"
    val emailCheckPath = "/myaccount/api/v3/register/check/email"
    val emailCheckPathV2 = "/myaccount/api/v4/register/check/email"
    val msisdnCheckPath = "/myaccount/api/v3/register/check/msisdn"
    val msisdnCheckPathV2 = "/myaccount/api/v4/register/check/msisdn"
    val registerPath = "/myaccount/api/v3/register"
    val registerPathV2 = "/myaccount/api/v4/register"
    val sendValidationCodePath = "/myaccount/api/v3/register/validation-code"

    // Full URLs
    val contractDetailsUrl: String get() = baseUrl + "myaccount/api/v3/migration/contracts/%s"
    val migrationOffersUrl: String get() = baseUrl + "myaccount/api/v3/migration/offers?msisdn=%s"
    val pendingChangesUrl: String get() = baseUrl + "myaccount/api/v3/migration/pending-changes?msisdn=%s"
    val promoStatusPath: String get() = baseUrl + "campaign-service/v1/ads/status"
    val promoBannerPath: String get() = baseUrl + "campaign-service/v1/ads?layout=banner"
    val promoInboxPath: String get() = baseUrl + "campaign-service/v1/ads?layout=inbox"
    val promoOverlayPath: String get() = baseUrl + "campaign-service/v1/ads?layout=overlay"
    val postponePathFormat: String get() = baseUrl + "campaign-service/v1/ads/%s/postpone"
    val actionPathFormat: String get() = baseUrl + "campaign-service/v1/ads/%s/action"
    val productUrl: String get() = baseUrl + "shop/api/v1/offers/%s/products/%s/shops/%s"
    val placeOrderUrl: String get() = baseUrl + "shop/api/v1/orders/%s"
    val orderRequestUrl: String get() = baseUrl + "shop/api/v1/orders"
    val orderStatusUrl: String get() = baseUrl + "shop/api/v1/orders/status"
    val qrStatusUrl: String get() = baseUrl + "shop/api/v1/features/qr"
    val beaconStatusUrl: String get() = baseUrl + "shop/api/v1/features/beacon"
    val familyStatusUrl: String get() = baseUrl + "shop/api/v1/features/family"
    val equalOneStatusUrl: String get() = baseUrl + "shop/api/v1/features/equalone"
    val beaconListUrl: String get() = baseUrl + "shop/api/v1/beacons"
    val beaconWelcomeMessageUrl: String get() = baseUrl + "shop/api/v1/beacons/%s/welcome?userId=%s"
    val beaconMajorPath = "&major=%s"
    val beaconMinorPath = "&minor=%s"

    /** Store locator. */
    object Endpoints {
        @JvmStatic
        fun getShopsUrl(): String = ApiEndpoints.baseUrl + "shops/api/v1/shops"

        @JvmStatic
        fun getAppointmentUrlFormat(): String = ApiEndpoints.baseUrl + "shops/api/v1/shops/%s/appointments"

        @JvmStatic
        fun getAuthorization(): String = ApiEndpoints.oauth2Credentials
    }
}
