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

    public OkHttpClientFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider, Provider<AuthTokenInterceptor> authInterceptorProvider) {
        assert module != null;
        this.module = module;
        assert loggingInterceptorProvider != null;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        assert authInterceptorProvider != null;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    public OkHttpClient provideOkHttpClient() {
        // Arguments are evaluated left to right, so the logging interceptor provider is queried
        // first. If it throws, the auth interceptor is never requested. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideOkHttpClient(this.loggingInterceptorProvider.get(), this.authInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider, Provider<AuthTokenInterceptor> authInterceptorProvider) {
        return new OkHttpClientFactory(module, loggingInterceptorProvider, authInterceptorProvider);
    }

    private final NetworkModule module;
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<AuthTokenInterceptor> authInterceptorProvider;
}
