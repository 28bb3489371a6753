/*
 * A Dagger factory that builds a HeartbeatsViewModel from the HeartbeatsInteractor Provider stored
 * at construction. get() delegates to provideInstance, so every call obtains the interactor anew
 * from the Provider. create and newHeartbeatsViewModel are static entry points for building the
 * factory, or a view model from an interactor already obtained.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels;

import com.orange.contultauorange.campaigns.heartbeats.repository.HeartbeatsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatsViewModel_Factory implements Factory<HeartbeatsViewModel> {
    private final Provider<HeartbeatsInteractor> interactorProvider;

    public HeartbeatsViewModel_Factory(Provider<HeartbeatsInteractor> provider) {
        this.interactorProvider = provider;
    }

    public static HeartbeatsViewModel_Factory create(Provider<HeartbeatsInteractor> provider) {
        return new HeartbeatsViewModel_Factory(provider);
    }

    /**
     * Bypasses the Provider: the interactor comes straight from the caller.
     */
    public static HeartbeatsViewModel newHeartbeatsViewModel(HeartbeatsInteractor interactor) {
        return new HeartbeatsViewModel(interactor);
    }

    /**
     * Calls get() on the Provider once per call and passes the result straight to the constructor.
     */
    public static HeartbeatsViewModel provideInstance(Provider<HeartbeatsInteractor> provider) {
        return new HeartbeatsViewModel(provider.get());
    }

    @Override
    public HeartbeatsViewModel get() {
        return provideInstance(interactorProvider);
    }
}
