/*
 * Supplies a Retrofit instance by passing the OkHttpClient from clientProvider to the module's
 * provideRetrofit. get() delegates to provideRetrofit on each call and keeps no result between
 * calls.
 */
package com.brimevan.eventdrivermanagement.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit from the OkHttpClient that clientProvider returns. Retrofit in turn feeds
 * NetworkServiceFactory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    @Override
    public Retrofit get() {
        return this.provideRetrofit();
    }

    /**
     * The null checks on the constructor arguments apply only when Java assertions are enabled.
     * Otherwise a missing clientProvider fails at the first get().
     */
    public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public Retrofit provideRetrofit() {
        // A null from the module is rejected here with a NullPointerException carrying this
        // message, so callers of get() receive a Retrofit or an exception, not null.
        return Preconditions.checkNotNull(this.module.provideRetrofit(this.clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }

    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
}
