package navigation

import app.endpoints.ApiEndpoints

/**
 * Web pages behind menu entries, on the self-care web server (host from the ApiEndpoints setting).
 * Callers append the page path. Keyed by the name of the menu entry.
 */
object NavUrls {
    private val webBase: String get() = "${ApiEndpoints.scheme}://${ApiEndpoints.host}/myaccount"

    @JvmField
    val urls: Map<String, String> = mapOf(
        "ROAMING_INTERNATIONAL" to webBase,
        "SERVICES" to "$webBase/"
    )
}
