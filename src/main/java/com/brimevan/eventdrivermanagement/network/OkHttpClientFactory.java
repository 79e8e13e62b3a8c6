package com.brimevan.eventdrivermanagement.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies OkHttpClient by passing the okhttp3.logging.HttpLoggingInterceptor and the AuthTokenInterceptor to the module's
 * provideOkHttpClient.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    @Override
    public OkHttpClient get() {
        return this.provideOkHttpClient();
    }

    public OkHttpClientFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> builderProvider, Provider<AuthTokenInterceptor> interceptorProvider) {
        assert module != null;
        this.module = module;
        assert builderProvider != null;
        this.builderProvider = builderProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    public OkHttpClient provideOkHttpClient() {
        // Arguments are evaluated left to right, so the builder provider is queried first. If it
        // throws, the interceptor is never requested. A null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideOkHttpClient(this.builderProvider.get(), this.interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> builderProvider, Provider<AuthTokenInterceptor> interceptorProvider) {
        return new OkHttpClientFactory(module, builderProvider, interceptorProvider);
    }

    private final NetworkModule module;
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> builderProvider;
    private final Provider<AuthTokenInterceptor> interceptorProvider;
}
