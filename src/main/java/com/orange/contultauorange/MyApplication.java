/*
 * Starts the process: after the base class injects this instance, it sets up theme, preferences,
 * networking, analytics and chat, and routes undeliverable RxJava errors. onCreate fixes the
 * order: Callback.onCreate first, then super.onCreate so the injected component exists, then the
 * static context and the shared singletons that read it. handleUndeliverableException drops
 * network and interrupt errors, hands NullPointer, IllegalArgument and IllegalState errors to the
 * thread's uncaught handler, and logs the rest.
 */
package com.orange.contultauorange;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.analytics.Analytics;
import appcontext.ContextHolder;
import dispatcherconfig.DispatcherConfig;
import app.endpoints.RequestDispatcher;

import com.dynatrace.android.callback.Callback;
import com.orange.contultauorange.api.helpers.MyOrangeAuthenticator;
import com.orange.contultauorange.data.chat.MyOrangeChatModule;
import com.orange.contultauorange.global.PlainPreferences;
import com.orange.contultauorange.global.RefreshThrottle;
import com.orange.contultauorange.global.SecurePreferencesHolder;
import com.orange.contultauorange.util.Logger;
import com.lorrovia.sdk.ubform.Lorrovia;

import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;

import ro.fenroren.chatasyncorange.di.ChatComponent;

public class MyApplication extends BaseComponentApplication {

    /**
     * Assigned in onCreate; getAppContext returns null before that.
     */
    private static Context appContext;

    /**
     * Written by ApplicationComponentInjector during the injection in
     * BaseComponentApplication.onCreate; package-private so that injector can set it.
     */
    RefreshThrottle component;

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    /**
     * Unwraps one UndeliverableException level, then tests the cause in order; for example an
     * UndeliverableException wrapping a SocketException is swallowed, while one wrapping an
     * IllegalStateException reaches the uncaught handler.
     */
    private static void handleUndeliverableException(Throwable e) throws Exception {

        // unwrap the original error
        if (e instanceof UndeliverableException) {
            // Only one level is unwrapped; if the cause is null, every instanceof test fails and
            // the logged message ends in null.
            e = e.getCause();
        }

        // network problems
        if (e instanceof IOException || e instanceof SocketException) {
            return;
        }

        // if interrupted, don't crash, but don't continue either
        if (e instanceof InterruptedException) {
            return;
        }

        // programmer errors crash the app
        if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            // Passes the error to the thread's handler as an uncaught exception would be, since
            // throwing here would only go back to RxJava.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }

        // illegal state exceptions crash the app as well
        if (e instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }

        Logger.logError(MyApplication.class.getSimpleName(), "Undeliverable exception received, not sure what to do " + e);

    }

    private void applyDarkMode() {
        SharedPreferences nightModePrefs = getSharedPreferences("NM_PREFS", Context.MODE_PRIVATE);
        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, used when no mode has been saved.
        int currentMode = nightModePrefs.getInt("app_darkmode", -1);
        AppCompatDelegate.setDefaultNightMode(currentMode);
    }

    private void setupRxErrorHandler() {
        // Replaces the global RxJava handler; errors that no subscriber can receive arrive in
        // handleUndeliverableException.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(MyApplication::handleUndeliverableException);
    }

    public RefreshThrottle getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so it comes ahead of injection.
        Callback.onCreate(this);
        // Injects this instance, so component is set from here on.
        super.onCreate();

        // The SDK is initialised only on API 26 and later; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Lorrovia lorrovia = Lorrovia.INSTANCE;
            lorrovia.initialize(this);
            lorrovia.setDebugEnabled(false);
        }

        applyDarkMode();

        // Set before the singletons below are initialised.
        appContext = this;
        PlainPreferences.initialize(this);
        SecurePreferencesHolder.init(this);
        // The dispatcher starts with an empty list and the app's authenticator.
        RequestDispatcher.getInstance().init(getApplicationContext(), new DispatcherConfig(new ArrayList<>(), new MyOrangeAuthenticator()));
        Analytics.INSTANCE.initialize(getApplicationContext());
        ContextHolder.getInstance().init(getApplicationContext());

        setupRxErrorHandler();

        ChatComponent.Companion.init(MyOrangeChatModule.INSTANCE);
    }
}
