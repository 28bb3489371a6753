package push

import android.content.Context

/**
 * Keeps the push token the device was last registered with.
 */
object PushTokenHelper {

    private const val PREFS = "push_token_prefs"
    private const val KEY_TOKEN = "registered_push_token"

    @JvmStatic
    fun storeToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }

    @JvmStatic
    fun getStoredToken(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null)

    @JvmStatic
    fun clearToken(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply()
    }
}
