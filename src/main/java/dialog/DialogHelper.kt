package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.EntryActivity
import com.orange.contultauorange.api.LogoutHelper

/**
 * The app's plain dialogs: a message with OK, the logout confirmation, and the forced logout when
 * the session can no longer be renewed.
 */
object DialogHelper {

    @JvmStatic
    fun show(context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?) = show(context, title, message)

    @JvmStatic
    fun showInfoDialog(context: Context, title: String?, message: String?) = show(context, title, message)

    /** Asks before logging out; onConfirm runs only on the positive button. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, onConfirm: (DialogInterface, Int) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.menu_logout)
            .setMessage(R.string.logout_confirm_message)
            .setPositiveButton(android.R.string.ok) { dialog, which -> onConfirm(dialog, which) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The session is gone: the user is logged out and sent back to the start screen. */
    @JvmStatic
    fun showLogoutDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(R.string.error_retrieving_info_logout)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                LogoutHelper.logoutUser(activity)
                activity.startActivity(
                    Intent(activity, EntryActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            .show()
    }
}
