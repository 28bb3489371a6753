package brand

import android.util.Base64
import org.json.JSONObject

/**
 * The brand of the signed-in account ("tkr" for the partner brand), read from the "brand" claim of
 * the access token. Null when the token is missing, not a JWT or carries no brand.
 */
object BrandKeyResolver {

    @JvmStatic
    fun resolve(accessToken: String?): String? {
        val parts = accessToken?.split('.') ?: return null
        if (parts.size < 2) return null
        return try {
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            JSONObject(payload).optString("brand").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }
}
