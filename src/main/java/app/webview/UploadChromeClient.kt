/*
 * Chrome client for a WebViewFragment. It shows page alerts and confirms as app dialogs, hands
 * geolocation prompts to the fragment, and opens a picker for file inputs. JS dialogs appear only
 * while the activity is attached and not finishing; otherwise the JsResult is cancelled, so the
 * page is not left waiting. For file inputs, onShowFileChooser stores the page's ValueCallback and
 * the chosen launch intent in the ActivityResultHelper. If images or video may be picked and
 * camera permission is missing, it asks MainActivity for that permission instead of launching;
 * launchFileUpload can later start the stored intent. Both launch paths use request code 111.
 */
package app.webview

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.deeplink.ActivityResultHelper
import com.dynatrace.android.callback.Callback
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.requestCameraPermission
import com.orange.contultauorange.util.DeepLinkIntents

class UploadChromeClient(private val mainFragment: WebViewFragment, private val fileUploadFromWebViewManager: ActivityResultHelper) : WebChromeClient() {

    private fun hasCameraPermission(): Boolean {
        // The activity check comes first because requireActivity throws when the fragment is
        // detached.
        return mainFragment.activity != null && ContextCompat.checkSelfPermission(mainFragment.requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // The callback and origin are left on the fragment before checkLocation runs, which
        // decides how the prompt is answered.
        mainFragment.geoCallback = callback
        mainFragment.geoOrigin = origin
        mainFragment.checkLocation()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (mainFragment.activity != null && !mainFragment.requireActivity().isFinishing) {
            val dialog = Dialog(mainFragment.requireActivity(), R.style.PauseDialog)
            // Not cancelable, so the JsResult is resolved only through the button, which also
            // dismisses the dialog.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.js_alert_popup)
            dialog.setTitle(R.string.app_name)
            val messageTxt = dialog.findViewById<TextView>(R.id.alert_message)
            messageTxt.text = message
            val button = dialog.findViewById<Button>(R.id.alert_btn)
            button.setOnClickListener { view ->
                Callback.onClick_ENTER(view)
                try {
                    onAlertOkClick(result, dialog)
                } finally {
                    Callback.onClick_EXIT()
                }
            }
            dialog.show()
        } else {
            result.cancel()
        }
        // Returning true tells WebView this client handles the alert, so it shows no default
        // dialog and waits on result.
        return true
    }

    private fun onAlertOkClick(result: JsResult, dialog: Dialog) {
        result.confirm()
        dialog.dismiss()
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (mainFragment.activity != null && !mainFragment.requireActivity().isFinishing) {
            val dialog = Dialog(mainFragment.requireActivity(), R.style.PauseDialog)
            // Not cancelable, so the JsResult is resolved only by the left button (confirm) or the
            // right button (cancel).
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.js_confirm_popup)
            dialog.setTitle(R.string.app_name)
            val messageTxt = dialog.findViewById<TextView>(R.id.alert_message)
            messageTxt.text = message
            val ok = dialog.findViewById<Button>(R.id.alert_left_btn)
            ok.setOnClickListener { view ->
                Callback.onClick_ENTER(view)
                try {
                    onConfirmOkClick(result, dialog)
                } finally {
                    Callback.onClick_EXIT()
                }
            }
            val cancel = dialog.findViewById<Button>(R.id.alert_right_btn)
            cancel.setOnClickListener { view ->
                Callback.onClick_ENTER(view)
                try {
                    onConfirmCancelClick(result, dialog)
                } finally {
                    Callback.onClick_EXIT()
                }
            }
            dialog.show()
        } else {
            result.cancel()
        }
        // Returning true tells WebView this client handles the confirm, so it waits on result
        // instead of showing its own dialog.
        return true
    }

    private fun onConfirmOkClick(result: JsResult, dialog: Dialog) {
        result.confirm()
        dialog.dismiss()
    }

    private fun onConfirmCancelClick(result: JsResult, dialog: Dialog) {
        result.cancel()
        dialog.dismiss()
    }

    @TargetApi(21)
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Stored before any branch, so the callback is set even when the chooser ends up not being
        // launched.
        fileUploadFromWebViewManager.setFilePathCallback(filePathCallback)

        var allImages = false

        // set the launch intent either for file picking or image type, in case of given request
        val acceptTypes = fileChooserParams.acceptTypes
        // No accept types, or a single empty one such as [""], means any file. That case uses the
        // generic file picker and is also treated as possibly needing the camera.
        val acceptAny = acceptTypes.isEmpty() || acceptTypes.size == 1 && acceptTypes[0].isEmpty()
        val launchIntent: Intent?
        if (acceptAny) {
            launchIntent = DeepLinkIntents.createFilePickerIntent()
            allImages = true
        } else {
            launchIntent = fileChooserParams.createIntent()
        }
        fileUploadFromWebViewManager.setLaunchIntent(launchIntent)
        for (acceptType in acceptTypes) {
            if (acceptType.startsWith("image") || acceptType.startsWith("video")) {
                allImages = true
            }
        }
        var canLaunchActivity = true
        // Without camera permission the chooser is not launched, yet true is still returned. The
        // permission is requested only when the host activity is a MainActivity.
        if (allImages && !hasCameraPermission()) {
            canLaunchActivity = false
            // ask for the camera permission instead of launching the chooser
            val activity = mainFragment.activity
            if (activity is MainActivity) {
                activity.requestCameraPermission()
            }
        }
        if (canLaunchActivity) {
            try {
                // This reads back the intent stored just above through setLaunchIntent.
                mainFragment.startActivityForResult(fileUploadFromWebViewManager.getLaunchIntent(), 111)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(mainFragment.activity, mainFragment.getString(R.string.error_file_upload_webview), Toast.LENGTH_LONG).show()
                // Returning false after a failed launch reports that no chooser was shown.
                return false
            }
        }
        return true
    }

    /**
     * Starts the intent saved by onShowFileChooser, or a generic file picker if none was saved. A
     * missing picker app shows a toast instead.
     */
    @TargetApi(23)
    fun launchFileUpload() {
        val launchIntent: Intent?
        try {
            launchIntent = fileUploadFromWebViewManager.getLaunchIntent() ?: DeepLinkIntents.createFilePickerIntent()
            mainFragment.startActivityForResult(launchIntent, 111)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(mainFragment.activity, "Cannot upload file", Toast.LENGTH_LONG).show()
        }

    }
}
