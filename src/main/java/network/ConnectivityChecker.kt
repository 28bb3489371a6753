package network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import com.orange.contultauorange.R

/**
 * Whether the device has a usable network connection.
 */
class ConnectivityChecker private constructor() {

    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    /** Tells the user when there is no connection. */
    fun notifyIfOffline(activity: Activity?) {
        if (activity != null && !isConnected(activity)) {
            Toast.makeText(activity, R.string.no_connection_title, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private val instance = ConnectivityChecker()

        @JvmStatic
        fun getInstance(): ConnectivityChecker = instance
    }
}
