/*
 * Shows the launch screen, records a launch analytics event and sets up notifications. It then
 * checks on a background thread whether onboarding is done and picks either the main screen or the
 * onboarding screen. The chosen screen is started back on the UI thread with the launching intent
 * forwarded, and the splash then finishes.
 */
package com.orange.contultauorange.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orange.contultauorange.activity2.ActionHandlingActivity;
import com.orange.contultauorange.activity2.MainActivity;
import com.orange.contultauorange.activity2.OnBoardingActivity;
import com.orange.contultauorange.activity2.navigation.ActivityNavigator;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.global.AppState;
import com.orange.contultauorange.notifications.NotificationHelper;

public final class SplashScreenActivity extends ActionHandlingActivity {

    private NotificationHelper notificationHelper = new NotificationHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackEvent("Launch");
        notificationHelper.setup(this);

        // The next screen is resolved off the main thread, then started on it.
        new Thread(() -> {
            Class<?> nextActivityClass = getNextActivityClass();
            runOnUiThread(() -> {
                startActivity(createNextIntent(SplashScreenActivity.this, nextActivityClass));
                // Passing 0, 0 turns off the enter and exit animations, so the switch away from
                // the splash looks immediate.
                overridePendingTransition(0, 0);
                // Finishing removes the splash from the back stack, so Back on the next screen
                // does not return here.
                finish();
            });
        }).start();
    }

    private Class<?> getNextActivityClass() {
        return AppState.getInstance().isOnboardingDone() ? MainActivity.class : OnBoardingActivity.class;
    }

    private Intent createNextIntent(Context context, Class<?> activityClass) {
        // The launch intent and the target class go to ActivityNavigator, which builds the intent
        // that is started.
        return ActivityNavigator.Companion.forwardIntent(getIntent(), context, activityClass);
    }

}
