/*
 * Dagger factory for the module's logging interceptor. get delegates to provideLoggingInterceptor,
 * which calls the module on every request and rejects a null result. Nothing is cached here, so
 * whether one interceptor is shared depends on the module or the component.
 */
package com.brimevan.eventdrivermanagement.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies okhttp3.logging.HttpLoggingInterceptor from the module's provideLoggingInterceptor, which needs no inputs.
 */
public final class LoggingInterceptorFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
    @Override
    public okhttp3.logging.HttpLoggingInterceptor get() {
        return this.provideLoggingInterceptor();
    }

    public LoggingInterceptorFactory(NetworkModule module) {
        // The assert runs only when assertions are enabled; otherwise a null module surfaces later
        // as a NullPointerException on the first get.
        assert module != null;
        this.module = module;
    }

    public okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
        // A null result throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(this.module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<okhttp3.logging.HttpLoggingInterceptor> create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    private final NetworkModule module;
}
