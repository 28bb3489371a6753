/*
 * Hosts one WebView that shows a URL taken from the fragment arguments, tagged with webview=1 on
 * the site's host, and keeps it usable across token expiry and lost connectivity. onCreate builds
 * MainWebViewClient and the chrome client, onCreateView creates the WebView and starts polling for
 * content, and onViewCreated wires the client callback to this fragment's views before the first
 * load. Loads go through loadCurrentUrl, which refreshes an expiring token up front, or through
 * loadUrlInternal, which turns an expiring token into a 401 that onPageError answers by refreshing
 * and reloading. The fragment also runs the location permission and settings prompts, and forwards
 * activity results to an ActivityResultHelper.
 */
package app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.deeplink.ActivityResultHelper;
import dialog.DialogHelper;
import network.ConnectivityChecker;

import com.orange.contultauorange.MyApplication;
import com.orange.contultauorange.R;
import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.api.helpers.CheckAccessTokenRefreshOrForceLogout;
import com.orange.contultauorange.api.helpers.TokenRefreshHelper;
import com.orange.contultauorange.fragment.common.BaseFragment;
import com.orange.contultauorange.global.RefreshThrottle;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.util.Logger;
import com.orange.contultauorange.util.StringUtils;
import com.orange.contultauorange.view.ProgressView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebViewFragment extends BaseFragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    private static final int ERROR_CODE_UNAUTHORIZED = 401;
    /**
     * Number of back-to-back forced 401s loadUrlInternal allows before it loads with whatever
     * token is stored.
     */
    private static final int maxRefreshTries = 7;
    private static final String KEY_SHOW_PENDING = "showPending";
    private static final String KEY_URL = "url";

    private MainWebViewClient webViewClient;
    private UploadChromeClient webChromeClient;

    private RelativeLayout webViewContainer;
    private View pendingView;
    private View noInetView;
    private View loadingSkeleton;
    private WebView webView;
    private ProgressView progressView;
    private View noInetBarContainer;

    /**
     * Set in onViewCreated; onStart reloads only when isUrlFresh reports the URL as not fresh.
     */
    private RefreshThrottle urlPolicy;

    private CheckAccessTokenRefreshOrForceLogout tokenChecker;

    /**
     * Pending geolocation answer and its origin; grantGeolocation invokes it, allowing the origin
     * without retaining the choice.
     */
    GeolocationPermissions.Callback geoCallback;
    String geoOrigin = null;
    private boolean showPending;
    private String baseUrl;
    private LoadingListener loadingListener;
    private TitleListener titleListener;
    private String url;
    DownloadStarter downloadListener;
    DialogInterface.OnClickListener dialogClickListener = this::onDialogClick;

    /**
     * Decremented on each forced 401 and restored whenever a load goes through.
     */
    private int refreshTries = maxRefreshTries;
    private Handler handler = new Handler();
    private ActivityResultHelper resultHandler = new ActivityResultHelper();
    /**
     * URLs never diverted into a token refresh, matched exactly, so an added query string or a
     * missing trailing slash makes the match fail. onCreate fills it with two card-payment pages.
     */
    private Set<String> excludedUrls = new HashSet<>();

   /**
    * Adds webview=1 with & or ? depending on whether a query exists; for example, .../a?x=1
    * becomes .../a?x=1&webview=1 and .../a becomes .../a?webview=1. URLs on other hosts are
    * returned untouched; any exception, including one from a null url, is printed and the input is
    * returned as it was.
    */
   private String appendWebviewParam(String url) {

       try {
           if (url.contains("carrier.example")) {
               Uri uri = Uri.parse(url);
               if (uri.getQuery() != null) {
                   url = url.concat("&webview=1");
               } else {
                   url = url.concat("?webview=1");
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return url;
   }

    /**
     * Headers depend only on the context; the argument is not read.
     */
    private Map<String, String> getHeaders(String url) {
        return RequestHeaders.INSTANCE.getHeaders(getContext());
    }

    /**
     * Reloads after the token refresh, whether it succeeds or fails, through loadUrl, so the
     * expiring-token check in loadUrlInternal runs again.
     */
    private void refreshAndReload(String url) {
        TokenRefreshHelper.refreshToken(new BaseApi.OnResponseListener<Object>() {
            @Override
            public void onFailure(MAResponseException exception) {
                loadUrl(url, TokenStore.getInstance().getAccessToken());
            }

            @Override
            public void onSuccess(Object response) {
                loadUrl(url, TokenStore.getInstance().getAccessToken());
            }
        });
    }

    private void hideSkeleton() {
        loadingSkeleton.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (getActivity() == null ||
                getActivity().isFinishing()) return;
        webViewContainer.removeAllViews();
        webView = null;
        try {
            webView = new WebView(getActivity());
        } catch (Resources.NotFoundException e) {
        }

        if (webView == null) {
            try {
                webView = new WebView(getActivity().createConfigurationContext(new Configuration()));
            } catch(Exception e) {
                Logger.logTag("WebView", "Failed to initialize webView due to missing application");
            }
        }

        if (webView == null) {
            return;
        }

        webView.setWebViewClient(webViewClient);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        downloadListener = new DownloadStarter(getActivity());
        webView.setDownloadListener(downloadListener);

        webView.requestFocusFromTouch();

        // The prefix is MyAccount_Android_ followed by the version name, manufacturer, model and
        // release, joined by underscores with spaces removed from manufacturer and model. The
        // default agent string follows it; if the package lookup fails, the prefix is empty and
        // the agent starts with a space.
        String userAgent = "";
        try {
            userAgent = "MyAccount_Android_" +
                    requireContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName +
                    "_" + Build.MANUFACTURER.replace(" ", "") +
                    "_" + Build.MODEL.replace(" ", "") +
                    "_" + Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        webView.getSettings().setUserAgentString(userAgent + " " + webView.getSettings().getUserAgentString());

        webViewContainer.addView(webView);
    }

    private boolean isNotExcluded(String url) {
        return !excludedUrls.contains(url);
    }

    /**
     * checkFinePermission requests the permission when it is missing, so a false result may also
     * open a permission prompt. With permission, the result is true only if the GPS or network
     * provider is enabled.
     */
    private boolean isLocationEnabled() {
        if (getActivity() == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean hasPermission = hasFinePermission();
        if (!checkFinePermission() || !hasPermission) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Positive opens the system location settings with request code 1332, and onActivityResult
     * rechecks location when the user returns.
     */
    private void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                Toast.makeText(getActivity(), R.string.localization_notification, Toast.LENGTH_LONG).show();
                startActivityForResult(viewIntent, 1332);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    private void retryLoad(View view) {
        loadingSkeleton.setVisibility(View.GONE);
        reloadPage();
    }

    private void grantGeolocation() {
        if (geoCallback != null) {
            geoCallback.invoke(geoOrigin, true, false);
        }
    }

    public static Bundle createArgs(boolean showPending, String url) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_PENDING, showPending);
        args.putString(KEY_URL, url);
        return args;
    }

    public static WebViewFragment newInstance(boolean showPending, String url) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(createArgs(showPending, url));
        return fragment;
    }

    public WebViewFragment setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
        return this;
    }

    public WebViewFragment setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
        return this;
    }

    public void loadUrl(String urlToLoad, String urlForHeaders) {
        loadUrlInternal(urlToLoad, urlForHeaders, true);
    }

    /**
     * url is stored before any check, so the refresh path and loadCurrentUrl reuse it. A diverted
     * load shows loading and goes through onPageError as a 401, which refreshes the token and
     * calls loadUrl again, but only while the user is logged in.
     */
    private void loadUrlInternal(String urlToLoad, String urlForHeaders, boolean resetRefreshTries) {
        url = urlToLoad;

        // Refresh an expiring token first, a limited number of times in a row
        if (TokenStore.getInstance().isAccessTokenExpiringSoon() &&
                refreshTries-- > 0 &&
                isNotExcluded(urlToLoad)) {
            showLoading();
            onPageError(ERROR_CODE_UNAUTHORIZED, "", urlToLoad);
            return;
        }

        // Trace with a token that stays expiring: calls one to seven take refreshTries from 7 down
        // to 0 and are diverted; on call eight, 0 > 0 fails (leaving -1), the counter is set back
        // to 7 and the page loads.
        if (resetRefreshTries) {
            refreshTries = maxRefreshTries;
        }

        // With no WebView nothing loads, although url has already been updated.
        if (webView == null) {
            return;
        }
        // Cache, history, form data and SSL choices are cleared before every load that gets this
        // far.
        clearWebData();
        if (ConnectivityChecker.getInstance().isConnected(MyApplication.getAppContext())) {
            // A connected load clears an earlier error state and hides the no-connection view; an
            // offline load only shows that view.
            if (webViewClient.getHasError()) {
                setNoInetVisible(false);
                webViewClient.setHasError(false);
            }
            webView.loadUrl(urlToLoad, getHeaders(urlForHeaders));
        } else {
            setNoInetVisible(true);
        }
    }

    public void cancelChromeClient() {
        if (webChromeClient != null) {
            webChromeClient.launchFileUpload();
        }
    }

    /**
     * Showing the no-connection view also hides the skeleton; hiding it leaves the skeleton as it
     * is.
     */
    public void setNoInetVisible(boolean visible) {
        if (noInetView != null) {
            noInetView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (loadingSkeleton != null && visible) {
            loadingSkeleton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when there are at least two entries, the first is about:blank and the
     * current index is 1, which is the page loaded right after reloadPage's blank page. This keeps
     * canGoBackWeb from stepping back onto that blank page.
     */
    private boolean hasHistory() {
        if (webView == null) return false;

        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        return mWebBackForwardList.getSize() < 2
                || !mWebBackForwardList.getItemAtIndex(0).getUrl().equals("about:blank")
                || mWebBackForwardList.getCurrentIndex() != 1;
    }

    /**
     * The pending view and the WebView are shown alternately; MainWebViewClient switches pending
     * off when a page finishes normally.
     */
    public void setPendingVisible(boolean visible) {
        if (pendingView != null) {
            pendingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        showPending = visible;
    }

    /**
     * Shows the skeleton and checks every 100 ms until the WebView reports a content height above
     * zero, then hides it; polling also stops if webView becomes null. handler is shared with
     * reloadPage, so each one cancels the other's queued work.
     */
    private void pollContentHeight() {
        loadingSkeleton.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    handler.removeCallbacksAndMessages(null);
                } else if (webView.getContentHeight() > 0) {
                    hideSkeleton();
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    private void showLoading() {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }
    }

    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.localization_question))
                .setPositiveButton(getResources().getString(R.string.btn_yes), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.btn_no), dialogClickListener)
                .show();
    }

    /**
     * Returns whether fine location is already granted, and requests it with code 132 when it is
     * not; the answer arrives in onRequestPermissionsResult.
     */
    boolean checkFinePermission() {
        if (getActivity() == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    132);
            return false;
        } else {
            return true;
        }
    }

    boolean hasFinePermission() {
        if (getActivity() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With location on, the pending geolocation request is granted; with permission but no
     * provider enabled, the settings dialog is offered. Without permission, the request started
     * inside isLocationEnabled carries the flow on.
     */
    public void checkLocation() {
        if (isLocationEnabled()) {
            grantGeolocation();
        } else if (hasFinePermission()) {
            showLocationDialog();
        }
    }

    /**
     * url is the last requested URL, not necessarily the page on screen; a null baseUrl compares
     * as an empty string.
     */
    public boolean canGoBackWeb() {
        return webView != null && webView.canGoBack()
                && !url.equals(StringUtils.nullToEmpty(baseUrl)) && hasHistory();
    }

    public void goBackWeb() {
        if (webView != null) {
            webView.goBack();
            if (webViewClient != null) {
                // Reset so that the next onPageFinished does not show the no-connection view for a
                // failure on the page being left.
                webViewClient.hasError = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showPending = getArguments().getBoolean(KEY_SHOW_PENDING);
            url = getArguments().getString(KEY_URL);
        }
        // The URL is tagged once, here, and the tagged URL also becomes the client's startUrl,
        // whose host decides which navigations get headers.
        url = appendWebviewParam(url);
        // showPending doubles as the client's isFirstLoad, so a fragment that starts pending never
        // forwards page titles.
        webViewClient = new MainWebViewClient(showPending, url);
        webChromeClient = new UploadChromeClient(this, resultHandler);
        excludedUrls.add("https://www.carrier.example/myaccount/invoice/payment/by-card/");
        excludedUrls.add("https://www.carrier.example/myaccount/recharge/by-card/");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View fragView = inflater.inflate(R.layout.webview_layout, container, false);
        webViewContainer = fragView.findViewById(R.id.webview_container);
        pendingView = fragView.findViewById(R.id.pendingView);
        noInetView = fragView.findViewById(R.id.no_inet_view);

        noInetBarContainer = fragView.findViewById(R.id.noInetBarContainer);
        noInetBarContainer.setOnClickListener(this::retryLoad);

        loadingSkeleton = fragView.findViewById(R.id.loadingSkeleton);
        // Polling starts before the WebView exists; its first check runs 100 ms later, after
        // initWebView has assigned webView.
        pollContentHeight();

        initWebView();

        progressView = fragView.findViewById(R.id.progress_view);

        setPendingVisible(showPending);

        return fragView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling and any delayed reload before the WebView is destroyed; webView is then
        // nulled, so later calls see no view.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        resultHandler.dispose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tokenChecker.setOnAccessTokenHandlingListener(null);
    }

    public void clearResult() {
        resultHandler.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1332 is the location settings screen opened from the dialog; every result is
        // also passed to resultHandler.
        if (requestCode == 1332) {
            checkLocation();
        }
        resultHandler.handleResult(resultCode, data);
    }

    /**
     * Only a 401 while logged in is handled: loading stops, the skeleton hides, and the failing
     * URL reloads after a token refresh. All other errors are ignored here.
     */
    public void onPageError(int statusCode, String description, String failingUrl) {
        if (statusCode == ERROR_CODE_UNAUTHORIZED && TokenStore.getInstance().isLoggedIn()) {
            if (webView != null) {
                webView.stopLoading();
            }
            hideSkeleton();
            refreshAndReload(failingUrl);
        }
    }

    /**
     * Does nothing until onCreateView has set progressView.
     */
    public void hideLoading() {
        if (progressView == null) return;
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tokenChecker = new CheckAccessTokenRefreshOrForceLogout();
        // Both handlers return early once the activity is gone or finishing, because each one
        // needs a live activity.
        tokenChecker.setOnAccessTokenHandlingListener(new CheckAccessTokenRefreshOrForceLogout.OnAccessTokenHandlingListener() {
            @Override
            public void onCheckInetAndNotify() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ConnectivityChecker.getInstance().notifyIfOffline(getActivity());
            }

            @Override
            public void onShowLogoutDialogOnInvalidToken() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                DialogHelper.showLogoutDialog(getActivity());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 132 comes from checkFinePermission; when it is granted, checkLocation runs again.
        if (requestCode == 132) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocation();
            }
            return;
        }
    }

    /**
     * Refreshes the token before loading when it is expiring soon and the URL is not excluded; the
     * reload after the refresh still passes through loadUrlInternal's check.
     */
    public void loadCurrentUrl() {
        if (url != null) {
            if (TokenStore.getInstance().isAccessTokenExpiringSoon() && isNotExcluded(url)) {
                refreshAndReload(url);
            } else {
                loadUrl(url, TokenStore.getInstance().getAccessToken());
            }
        }
    }

    /**
     * Shows pending, loads about:blank and clears its history, points the client's startUrl at
     * url, then loads the current URL after one second. Removing handler callbacks first also
     * cancels skeleton polling and any earlier delayed reload.
     */
    public void reloadPage() {
        setNoInetVisible(false);
        setPendingVisible(true);
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearHistory();
        }
        if (webViewClient != null) {
            webViewClient.setStartUrl(url);
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::loadCurrentUrl, 1000);
    }

    /**
     * Needs a non-null webView; loadUrlInternal checks for one before calling.
     */
    public void clearWebData() {
        webView.clearCache(true);
        webView.stopLoading();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on return to the foreground only when isUrlFresh reports the URL as not fresh;
        // urlPolicy was set in onViewCreated, which runs before onStart.
        if (!urlPolicy.isUrlFresh(url)) {
            hideLoading();
            loadCurrentUrl();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Maps client events onto this fragment's views and listeners; the client null-checks the
        // callback and drops events until it is set.
        webViewClient.setCallback(new MainWebViewClient.WebViewCallback() {
            @Override
            public void onTitleChanged(String title) {
                if (titleListener != null) {
                    titleListener.onTitleReceived(title);
                }
            }

            @Override
            public void onPendingChanged(boolean visible) {
                setPendingVisible(visible);
            }

            @Override
            public void onPageDone() {
                hideLoading();
            }

            @Override
            public void onLoadStart() {
                showLoading();
            }

            @Override
            public void onConnectivityChanged(boolean visible) {
                setNoInetVisible(visible);
            }

            @Override
            public void onLoadError(int errorCode, String error, String failingUrl) {
                onPageError(errorCode, error, failingUrl);
            }

            @Override
            public void onHideLoading() {
                hideSkeleton();
            }
        });

        // The application component serves as the RefreshThrottle; the result of the first
        // isUrlFresh call is discarded, and the first load happens regardless.
        MyApplication application = (MyApplication) getContext().getApplicationContext();
        urlPolicy = application.getComponent();
        urlPolicy.isUrlFresh(url);
        hideLoading();
        loadCurrentUrl();
    }

    public interface LoadingListener {
        void onLoadingChanged(boolean visible);
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }
}
