/*
 * Supplies a LocationHelper by passing a Context from its provider to the module's
 * provideLocationHelper on each get call, and refuses a null result.
 */
package com.brimevan.eventdrivermanagement.di;

import android.content.Context;

import com.brimevan.eventdrivermanagement.navigation.LocationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationHelperFactory implements Factory<LocationHelper> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public LocationHelperFactory(ServiceModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHelper get() {
    // get only delegates, so both entry points fetch the context and call the module again each
    // time.
    return provideLocationHelper();
  }

  public LocationHelper provideLocationHelper() {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing out a null helper.
    return Preconditions.checkNotNull(
        module.provideLocationHelper(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationHelper> create(ServiceModule module, Provider<Context> contextProvider) {
    return new LocationHelperFactory(module, contextProvider);
  }
}
