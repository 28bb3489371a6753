package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Keeps a web page's pending file request (its callback and the chooser intent) until the chosen
 * files come back to the fragment.
 */
public class ActivityResultHelper {

    private ValueCallback<Uri[]> filePathCallback;
    private Intent launchIntent;

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    /** Hands the chosen files (none when cancelled) to the page. */
    public void handleResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
        launchIntent = null;
    }

    /** Answers a pending request with no files. */
    public void reset() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        launchIntent = null;
    }

    public void dispose() {
        reset();
    }
}
