package com.orange.contultauorange;

/**
 * Bundles the application injector with entry point interfaces used by the dependency injection setup.
 */
public abstract class BaseInjectableReceiver implements MyApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
