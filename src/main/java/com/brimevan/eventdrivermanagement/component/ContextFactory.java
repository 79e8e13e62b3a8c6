/*
 * Exposes AppModule.provideContext as a Factory<Context>. Both get and provideContext call the
 * module on every request. A null result becomes a NullPointerException with the given message
 * instead of being returned.
 */
package com.brimevan.eventdrivermanagement.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {

    private final AppModule appModule;

    public ContextFactory(AppModule appModule) {
        assert appModule != null;
        this.appModule = appModule;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
