/*
 * Supplies an EventRepository by passing the NetworkService from serviceProvider to the module's
 * provideEventRepository. Each get() goes through provideEventRepository and repeats both lookups,
 * and nothing is kept between calls.
 */
package com.brimevan.eventdrivermanagement.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventRepositoryFactory implements Factory<EventRepository> {
    @Override
    public EventRepository get() {
        return this.provideEventRepository();
    }

    /**
     * The asserts run only when Java assertions are enabled. Without them, a null serviceProvider
     * is stored and only shows up as an exception on the first get().
     */
    public EventRepositoryFactory(NetworkModule module, Provider<NetworkService> serviceProvider) {
        assert module != null;
        this.module = module;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public EventRepository provideEventRepository() {
        // A null from provideEventRepository becomes a NullPointerException with this message, so
        // get() never returns null.
        return Preconditions.checkNotNull(this.module.provideEventRepository(this.serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventRepository> create(NetworkModule module, Provider<NetworkService> serviceProvider) {
        return new EventRepositoryFactory(module, serviceProvider);
    }

    private final NetworkModule module;
    private final Provider<NetworkService> serviceProvider;
}
