package navigation

import app.endpoints.ApiEndpoints
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum

/**
 * Web pages behind menu entries, on the self-care web server (host from the ApiEndpoints setting).
 * Callers append the page path.
 */
object NavUrls {
    private val webBase: String get() = "${ApiEndpoints.scheme}://${ApiEndpoints.host}/myaccount"

    @JvmField
    val urls: Map<NavDrawerItemIdEnum, String> = mapOf(
        NavDrawerItemIdEnum.ROAMING_INTERNATIONAL to webBase,
        NavDrawerItemIdEnum.SERVICES to "$webBase/"
    )
}
