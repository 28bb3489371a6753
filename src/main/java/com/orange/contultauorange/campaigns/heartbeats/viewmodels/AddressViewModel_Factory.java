package com.orange.contultauorange.campaigns.heartbeats.viewmodels;

import com.orange.contultauorange.campaigns.heartbeats.repository.AddressRepository;

import dagger.internal.Factory;

import e.a.a_2;

/**
 * Dagger factory for AddressViewModel. Nothing is cached, so each get() builds a new view model.
 */
public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
    private final a_2<AddressRepository> addressRepositoryProvider;

    public AddressViewModel_Factory(a_2<AddressRepository> provider) {
        this.addressRepositoryProvider = provider;
    }

    public static AddressViewModel_Factory create(a_2<AddressRepository> provider) {
        return new AddressViewModel_Factory(provider);
    }

    public static AddressViewModel newAddressViewModel(AddressRepository repository) {
        return new AddressViewModel(repository);
    }

    /**
     * Calls get() on the a_2 once per call, so each view model gets whatever that call returns.
     */
    public static AddressViewModel provideInstance(a_2<AddressRepository> provider) {
        return new AddressViewModel(provider.get());
    }

    @Override
    public AddressViewModel get() {
        return provideInstance(this.addressRepositoryProvider);
    }
}
