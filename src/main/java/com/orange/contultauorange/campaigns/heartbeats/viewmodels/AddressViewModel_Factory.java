/*
 * A Dagger factory that builds an AddressViewModel from the AddressRepository Provider it keeps
 * from construction. get() goes through provideInstance, which asks the Provider for a repository
 * on each call. create and newAddressViewModel are static entry points for building the factory,
 * or a view model from a repository already in hand.
 */
package com.orange.contultauorange.campaigns.heartbeats.viewmodels;

import com.orange.contultauorange.campaigns.heartbeats.repository.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
    private final Provider<AddressRepository> addressRepositoryProvider;

    public AddressViewModel_Factory(Provider<AddressRepository> provider) {
        this.addressRepositoryProvider = provider;
    }

    public static AddressViewModel_Factory create(Provider<AddressRepository> provider) {
        return new AddressViewModel_Factory(provider);
    }

    /**
     * Bypasses the Provider: the caller passes in the repository directly.
     */
    public static AddressViewModel newAddressViewModel(AddressRepository repository) {
        return new AddressViewModel(repository);
    }

    /**
     * Calls get() on the Provider once per call, so each view model gets whatever that call returns.
     */
    public static AddressViewModel provideInstance(Provider<AddressRepository> provider) {
        return new AddressViewModel(provider.get());
    }

    @Override
    public AddressViewModel get() {
        return provideInstance(this.addressRepositoryProvider);
    }
}
