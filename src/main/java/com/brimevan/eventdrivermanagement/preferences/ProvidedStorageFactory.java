package com.brimevan.eventdrivermanagement.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds AppPreferences by asking the module with the current Context; nothing is cached, so each
 * get() calls the module again.
 */
public final class ProvidedStorageFactory implements Factory<AppPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> context;

  public ProvidedStorageFactory(PreferencesModule module, Provider<Context> context) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
  }

  @Override
  public AppPreferences get() {
    return provideStorage();
  }

  public AppPreferences provideStorage() {
    // A null from providePreferences becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePreferences(context.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(
      PreferencesModule module, Provider<Context> context) {
    return new ProvidedStorageFactory(module, context);
  }
}
