/*
 * Supplies an AuthTokenInterceptor by handing the AppPreferences from sessionManagerProvider to
 * the module's provideHeaderInterceptor. get() delegates to provideAuthInterceptor, so every call
 * asks the provider and the module again, and this class caches nothing.
 */
package com.brimevan.eventdrivermanagement.network;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Factory<AuthTokenInterceptor> {
    @Override
    public AuthTokenInterceptor get() {
        return this.provideAuthInterceptor();
    }

    public AuthInterceptorFactory(NetworkModule module, Provider<AppPreferences> sessionManagerProvider) {
        assert module != null;
        this.module = module;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public AuthTokenInterceptor provideAuthInterceptor() {
        // checkNotNull turns a null interceptor from the module into a NullPointerException with
        // this message, so get() either returns an interceptor or throws.
        return Preconditions.checkNotNull(this.module.provideHeaderInterceptor(this.sessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthTokenInterceptor> create(NetworkModule module, Provider<AppPreferences> sessionManagerProvider) {
        return new AuthInterceptorFactory(module, sessionManagerProvider);
    }

    private final NetworkModule module;
    private final Provider<AppPreferences> sessionManagerProvider;
}
