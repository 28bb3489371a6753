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
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
