package com.orange.contultauorange;

import com.orange.contultauorange.activity.AuthActivityInjector;
import com.orange.contultauorange.activity.EntryActivityInjector;
import com.orange.contultauorange.activity.MainNavigationActivityInjector;
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecOnboardingActivityInjector;
import com.orange.contultauorange.widget.WidgetSettingsInjector;

/**
 * Bundles the activity injector interfaces used by the dependency injection setup.
 */
public abstract class BaseActivity2 implements AuthActivityInjector,
    EntryActivityInjector,
    MainNavigationActivityInjector,
    JalnetecOnboardingActivityInjector,
    WidgetSettingsInjector,
    y7.a_2,
    b8.a_2.a_3,
    dagger.hilt.android.internal.managers.f_2.a_2,
    d8.a_2 {
}
