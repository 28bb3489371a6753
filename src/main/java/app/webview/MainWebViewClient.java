/*
 * Routes WebView navigation and page events into a WebViewCallback owned by the hosting screen.
 * Every link navigation goes through handleUrlOverride, which hands the URL to another app, posts
 * a chat event on the RxBus, or loads it in this view with request headers sent only to the start
 * URL's host; offline, it records the URL and signals the no-connection state. onPageFinished
 * catches redirects to the SSO login and page titles containing 401, swaps in a blank page and
 * reports a 401, until redirectRetries runs out. onPageStarted clears hasError and onReceivedError
 * sets it, so onPageFinished can tell whether the latest load failed.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import network.ConnectivityChecker;

import com.orange.contultauorange.util.Logger;

import java.util.Collections;
import java.util.Map;

import jalnetec.JalnetecStateG;
import jalnetec.RxBusHelper;

public class MainWebViewClient extends WebViewClient {

    /**
     * Budget for onPageFinished's 401 handling, shared by the SSO check and the title check.
     */
    private static final int maxRefreshTries = 10;

    private static final String HTTPS_SSO_ORANGE_RO = "https://sso.carrier.example/";
    private static final String BLANK_PAGE = "about:blank";
    private static final int HTTP_UNAUTHORIZED_ERROR_CODE = 401;
    /**
     * Text searched for in the page title; both sides are lower-cased, so the match ignores case.
     */
    private static final String ERROR_401_CHECK = String.valueOf(HTTP_UNAUTHORIZED_ERROR_CODE);

    /**
     * Set by onReceivedError and cleared by onPageStarted, setHasError or a direct write from the
     * hosting fragment.
     */
    public boolean hasError = false;
    /**
     * Counts down on each SSO redirect or 401 title caught in onPageFinished and is never reset
     * here; once it is used up, those pages finish like normal ones.
     */
    private int redirectRetries = maxRefreshTries;
    /**
     * Its host decides which navigations receive the request headers, and a navigation that
     * follows the login-refresh page is sent here instead.
     */
    private String startUrl;
    /**
     * When true, onPageFinished never reports page titles.
     */
    private final boolean isFirstLoad;
    /**
     * Last URL handled by handleUrlOverride, read on the next call to detect the login-refresh
     * page.
     */
    private String lastOverrideUrl = "";
    private WebViewCallback callback;
    private static final String MASTERPASS_URL = "com.wnwallet.mcm";

    public interface WebViewCallback {
        void onTitleChanged(String title);

        void onPendingChanged(boolean visible);

        void onPageDone();

        void onLoadStart();

        void onConnectivityChanged(boolean visible);

        void onLoadError(int errorCode, String error, String failingUrl);

        void onHideLoading();
    }

    public boolean getHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public MainWebViewClient(boolean isFirstLoad, String startUrl) {
        this.isFirstLoad = isFirstLoad;
        this.startUrl = startUrl;
        Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "Starting url for webClient is " +  startUrl);
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    /**
     * Always returns true, so WebView never navigates on its own; every in-view load happens
     * through view.loadUrl here. The checks run in order: external-app URLs, chat URLs, then URLs
     * carrying an openExternal query parameter; anything else falls through to the connectivity
     * branch.
     */
    boolean handleUrlOverride(WebView view, String url) {
        Map<String, String> headers = RequestHeaders.INSTANCE.getHeaders(view.getContext());

        Logger.logWarning("MainWebViewClient", "shouldOverrideUrlLoading          " + url);
        Logger.logWarning("MainWebViewClient", "shouldOverrideUrlLoading startUrl " +  startUrl);

        Logger.logVerbose("MainWebViewClient", ":::OVERRIDE:::" + url);

        if (url != null) {
            // Matching URLs open through an ACTION_VIEW intent; if no app handles it, the failure
            // is only logged and the navigation is still consumed.
            if (url.startsWith(MASTERPASS_URL) || url.contains("magazin-online")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.logWarning("MainWebViewClient", "shouldOverrideUrlLoading ActivityNotFoundException for masterpass url " + url);
                }
                return true;
            } else if (url.contains("myaccount/chat")) {
                // Chat links are not loaded at all; a JalnetecStateG event is posted for a bus
                // subscriber instead.
                JalnetecStateG jalnetecStateG = new JalnetecStateG();
                RxBusHelper.post(jalnetecStateG);
                return true;
            } else {
                try {
                    // getQueryParameter throws on an opaque URI such as a mailto: link, and
                    // startActivity throws when no app matches; in either case the catch loads the
                    // URL in this view.
                    if (Uri.parse(url).getQueryParameter("openExternal") != null) {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                } catch (Exception e) {
                    lastOverrideUrl = url;
                    view.loadUrl(url, headersFor(url, headers));
                    return true;
                }
            }
        }
        // Ordinary links end up here. Online, the check looks at the previous override URL, so the
        // navigation right after the login-refresh page goes to startUrl with full headers;
        // otherwise the URL itself loads with host-filtered headers. Offline, nothing loads and
        // the callback shows the no-connection view.
        if (view.getContext() != null && ConnectivityChecker.getInstance().isConnected(view.getContext())) {
            if (lastOverrideUrl.contains("www.carrier.example/myaccount/login/refresh")) {
                lastOverrideUrl = startUrl;
                view.loadUrl(startUrl, headers);
            } else {
                lastOverrideUrl = url;
                view.loadUrl(url, headersFor(url, headers));
            }
        } else {
            lastOverrideUrl = url;
            if (callback != null) {
                callback.onConnectivityChanged(true);
            }
        }
        return true;
    }

    private Map<String, String> headersFor(String url, Map<String, String> headers) {
        String host = Uri.parse(url).getHost();
        String startHost = startUrl != null ? Uri.parse(startUrl).getHost() : null;
        if (host != null && host.equalsIgnoreCase(startHost)) {
            return headers;
        }
        return Collections.emptyMap();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.logWarning(MainWebViewClient.class.getSimpleName(), "onPageFinished          " + url);
        Logger.logWarning(MainWebViewClient.class.getSimpleName(), "onPageFinished startUrl " + startUrl);

        Logger.logVerbose(MainWebViewClient.class.getSimpleName(), ":::FINISH:::" + url);

        // On an SSO login redirect the view is blanked and a 401 is reported against startUrl, so
        // the host can refresh the token and reload. The post-decrement lets this pass ten times,
        // for counter values 10 down to 1.
        if (url.contains(HTTPS_SSO_ORANGE_RO) &&
                redirectRetries-- > 0) {
            view.stopLoading();
            view.loadUrl(BLANK_PAGE);

            if (callback != null) {
                callback.onLoadError(HTTP_UNAUTHORIZED_ERROR_CODE, "Redirected to sso login", startUrl);
            }
        } else
        if (view.getTitle() != null &&
                view.getTitle() != null &&
                view.getTitle().toLowerCase().contains(ERROR_401_CHECK.toLowerCase()) &&
                redirectRetries-- > 0) {
            view.stopLoading();
            view.loadUrl(BLANK_PAGE);
            Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "Loaded blank page due to 401");
            if (callback != null) {
                callback.onLoadError(HTTP_UNAUTHORIZED_ERROR_CODE, "", url);
            }
        } else {
            // Normal completion: hide pending, show the no-connection view only if this load
            // failed and the device is offline, then hide the loading state.
            if (callback != null) {
                Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "Pending");
                callback.onPendingChanged(false);
            }
            if (hasError && !ConnectivityChecker.getInstance().isConnected(view.getContext())) {
                if (callback != null) {
                    Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "no internet");
                    callback.onConnectivityChanged(true);
                }
            } else {
                if (callback != null) {
                    Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "internet");
                    callback.onConnectivityChanged(false);
                }
            }
            if (callback != null) {
            Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "hide loading");
                callback.onHideLoading();
                callback.onPageDone();
            }

            // Titles are skipped for the blank page and whenever isFirstLoad is set.
            if (!BLANK_PAGE.equals(url) &&
                    !isFirstLoad &&
                    callback != null &&
                    view.getTitle() != null) {
                callback.onTitleChanged(view.getTitle());
            }
        }

        // When the blank page itself finishes, clearing history drops the pages loaded before it,
        // so Back cannot return to them.
        if (url.equals(BLANK_PAGE)) {
            Logger.logVerbose(MainWebViewClient.class.getSimpleName(), "blan page clear history");
            view.clearHistory();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.logVerbose("macc", ":::START:::" + url);

        if (callback != null) {
            callback.onLoadStart();
        }
        // Cleared on each load so that an earlier page's failure does not affect this page's
        // onPageFinished.
        hasError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.logTag(MainWebViewClient.class.getSimpleName(), "error:" + errorCode + " " + description + " " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        hasError = true;
        if (callback != null) {
            callback.onLoadError(errorCode, description, failingUrl);
        }
    }

    /**
     * Both overloads, the string form used on older platforms and the request form used on newer
     * ones, share handleUrlOverride.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlOverride(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrlOverride(view, request.getUrl().toString());
    }

}
