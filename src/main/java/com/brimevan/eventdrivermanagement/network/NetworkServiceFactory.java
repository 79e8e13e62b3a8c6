/*
 * Supplies a NetworkService by passing the Retrofit from retrofitProvider to the module's
 * provideNetworkService. get() repeats this on every call, and nothing is cached here.
 */
package com.brimevan.eventdrivermanagement.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkServiceFactory implements Factory<NetworkService> {
    @Override
    public NetworkService get() {
        return this.provideNetworkService();
    }

    public NetworkServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public NetworkService provideNetworkService() {
        // The Retrofit lookup happens before the module method runs, so if that lookup throws, the
        // module is never called. A null result becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideNetworkService(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkService> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new NetworkServiceFactory(module, retrofitProvider);
    }

    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;
}
