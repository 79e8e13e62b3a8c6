/*
 * Produces AppPreferences by passing a Context from its provider to the PreferencesModule's
 * providePreferences method. get() and providePreferences do the same work, and neither caches, so
 * every call reaches the module again with a new contextProvider.get() call. create builds the
 * factory from the same two arguments as the constructor.
 */
package com.brimevan.eventdrivermanagement.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public AppPreferencesFactory(PreferencesModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return providePreferences();
  }

  public AppPreferences providePreferences() {
    // A null result from the module becomes a NullPointerException carrying this message rather
    // than being returned.
    return Preconditions.checkNotNull(
        module.providePreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new AppPreferencesFactory(module, contextProvider);
  }
}
