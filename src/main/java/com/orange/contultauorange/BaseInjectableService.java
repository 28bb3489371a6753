package com.orange.contultauorange;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Bundles entry point interfaces used by the dependency injection setup.
 */
public abstract class BaseInjectableService implements dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
