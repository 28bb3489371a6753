/*
 * Shows an about screen with the app's version name and code, and shows or hides a preloaded terms
 * web view over it, recording which one is visible in state. The toolbar back arrow and
 * onBackPressed both go from the terms view back to the main screen first. From the main screen,
 * the toolbar pops the hosting FragmentNavigation, while onBackPressed returns false so the host
 * handles back. onViewCreated sets up an optional toggle backed by MyEqualCoreManager and then
 * calls initViews, which assigns the toolbar that setToolbarTitle later relies on.
 */
package com.orange.contultauorange.fragment2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Switch;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.beacons.BeaconService;
import com.orange.contultauorange.activity2.FragmentNavigation;
import com.orange.contultauorange.listeners.BackPressListener;
import com.orange.contultauorange.networkdata.MyEqualCoreManager;
import com.orange.contultauorange.view.MainToolbarView;

import kotlin.Unit;

public class AboutFragment extends BaseFragment implements BackPressListener {
    /**
     * MAIN means the web view is hidden and the about text shows; TNC means the terms web view is
     * visible on top.
     */
    private enum StateEnum {
        MAIN,
        TNC
    }

    private WebView webView;
    private StateEnum state;
    private MainToolbarView toolbar;

    private void showAboutScreen() {
        // GONE only hides the web view, so the page loaded in initViews stays and is not reloaded
        // when the terms open again.
        this.webView.setVisibility(View.GONE);
        this.setToolbarTitle(this.getResources().getString(R.string.menu_about));
        this.state = StateEnum.MAIN;
    }

    private void showTermsScreen() {
        this.webView.setVisibility(View.VISIBLE);
        this.setToolbarTitle(this.getResources().getString(R.string.terms_and_conditions));
        this.state = StateEnum.TNC;
    }

    private void initViews(View view) {
        // If the package lookup throws NameNotFoundException, the about text keeps its layout
        // default and the rest of the setup still runs; versionCode is an int, so it is turned
        // into a string for the format argument.
        try {
            ((TextView) view.findViewById(R.id.about_info)).setText(this.getResources().getString(R.string.about_info,
                    this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName,
                    this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionCode + ""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.webView = (WebView) view.findViewById(R.id.webview);
        // With a WebViewClient set, links followed in the terms page open inside this WebView
        // instead of being handed to another app.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
        // The terms page starts loading at view creation while still hidden, so it can already be
        // showing when the button is tapped.
        this.webView.loadUrl(this.getString(R.string.tnc_about_url));
        view.findViewById(R.id.terms_and_conditions_button).
                setOnClickListener(v -> handleTermsButtonClick(this, v));
        // Each newly created view starts on the main screen, whatever state the previous view had.
        this.state = StateEnum.MAIN;
        this.toolbar = (MainToolbarView) view.findViewById(R.id.aboutToolbar);
        // The listener is a Kotlin function type, so it returns Unit.INSTANCE; if the host is not
        // FragmentNavigation, back from the main screen does nothing.
        this.toolbar.setOnBackListener(() -> {
            if (this.state == StateEnum.TNC) {
                this.showAboutScreen();
            } else if (this.getActivity() instanceof FragmentNavigation) {
                ((FragmentNavigation) this.getActivity()).pop();
            }
            return Unit.INSTANCE;
        });
    }

    private void onTermsButtonClick(View v) {
        this.showTermsScreen();
    }

    /**
     * The view argument is not used; this runs as the click callback handed to
     * checkActivateEqualOne.
     */
    private static void activateEqualCore(View v) {
        BeaconService.getInstance().enableEqualCore();
    }

    private void setToolbarTitle(String title) {
        this.toolbar.setTitle(title);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press after leaving the terms view; false lets the host
        // handle it.
        if (state == StateEnum.TNC) {
            showAboutScreen();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // equalone
        final TextView eqc = (TextView) view.findViewById(R.id.equal_core);
        final TextView eqcid = (TextView) view.findViewById(R.id.equal_core_id);
        Switch eqt = (Switch) view.findViewById(R.id.equal_coretoggle);

        // The whole toggle block is hidden when the manager reports no availability or the SDK is
        // older than Jelly Bean.
        if (!MyEqualCoreManager.getInstance().isEqualCoreAvailable() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(R.id.equal_core_container).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.equal_core_container).setVisibility(View.VISIBLE);
            // The switch starts checked only when an ID string exists and the manager is enabled,
            // and only then is the ID label filled.
            if (MyEqualCoreManager.getInstance().getDqaIdString() != null && MyEqualCoreManager.getInstance().isEnabled()) {
                eqt.setChecked(true);
                eqcid.setText("ID: " + MyEqualCoreManager.getInstance().getDqaIdString());
            } else {
                eqt.setChecked(false);
            }
            eqt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Any Exception or Error thrown in here is caught and discarded, so the switch
                // keeps its new position with no message.
                try {
                    // The ID callback is set again on every toggle and before activation, so the
                    // label updates when an ID arrives later.
                    MyEqualCoreManager.getInstance().setOnIdReceived(id -> {
                        eqcid.setText("ID: " + MyEqualCoreManager.getInstance().getDqaIdString());
                    });

                    if (isChecked) {
                        // Turning on resets checked_eqcorepermissions in beaconprefs to false
                        // before asking the manager to activate.
                        this.getActivity().getApplicationContext().getSharedPreferences("beaconprefs", Context.MODE_PRIVATE).edit().
                                putBoolean("checked_eqcorepermissions", false).apply();
                        MyEqualCoreManager.getInstance().checkActivateEqualOne(getActivity(), v -> handleEqualCoreClick(v));

                    } else {
                        // Turning off resets agreed_permission in beaconprefs to false and then
                        // asks the manager to stop its service.
                        this.getActivity().getApplicationContext().getSharedPreferences("beaconprefs", Context.MODE_PRIVATE).edit().
                                putBoolean("agreed_permission", false).apply();
                        MyEqualCoreManager.getInstance().checkStopService();
                    }
                } catch (Exception | Error ignored) {
                }
            });
        }
        this.initViews(view);

    }

    // Click handlers wrapped with Dynatrace click tracking.
    private static void handleTermsButtonClick(AboutFragment fragment, View v) {
        // The finally block makes onClick_EXIT run even when the handler throws, so each ENTER
        // gets its EXIT.
        Callback.onClick_ENTER(v);
        try {
            fragment.onTermsButtonClick(v);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private static void handleEqualCoreClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            activateEqualCore(v);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
