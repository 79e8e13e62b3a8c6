/*
 * Adapts ServiceModule.provideLocationStatusChecker to Dagger's Factory interface: create() or the
 * constructor stores the module and context provider, and get() delegates to
 * provideLocationStatusChecker(), which makes the call and rejects a null result.
 */
package com.brimevan.eventdrivermanagement.di;

import android.content.Context;

import com.brimevan.eventdrivermanagement.navigation.LocationStatusChecker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationStatusChecker from ServiceModule; each get() asks contextProvider and the
 * module again, with no caching here.
 */
public final class LocationStatusCheckerFactory implements Factory<LocationStatusChecker> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public LocationStatusCheckerFactory(ServiceModule module, Provider<Context> contextProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationStatusChecker get() {
    return provideLocationStatusChecker();
  }

  public LocationStatusChecker provideLocationStatusChecker() {
    // A null from provideLocationStatusChecker throws here rather than reaching dependents.
    return Preconditions.checkNotNull(
        module.provideLocationStatusChecker(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<LocationStatusChecker> create(ServiceModule module, Provider<Context> contextProvider) {
    return new LocationStatusCheckerFactory(module, contextProvider);
  }
}
