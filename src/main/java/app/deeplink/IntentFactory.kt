package app.deeplink

import android.content.Context
import android.content.Intent

/**
 * Intent to the next screen that keeps the deep link (action, data and extras) of the intent the
 * current screen was started with, so the destination can still handle it.
 */
object IntentFactory {

    @JvmStatic
    fun createIntent(source: Intent?, context: Context, destination: Class<*>): Intent {
        val intent = Intent(context, destination)
        if (source != null) {
            intent.action = source.action
            intent.data = source.data
            source.extras?.let { intent.putExtras(it) }
        }
        return intent
    }

    @JvmStatic
    fun buildIntent(source: Intent?, context: Context, destination: Class<*>): Intent =
        createIntent(source, context, destination)
}
