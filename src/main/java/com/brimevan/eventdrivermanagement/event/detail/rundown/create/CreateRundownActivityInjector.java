/*
 * Supplies a CreateRundownActivity with its apiService and preferences values, taken from two
 * providers given at construction. Callers obtain it through create, then call injectMembers,
 * which runs injectActivity; that method throws NullPointerException for a null target before
 * touching a provider.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.create;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class CreateRundownActivityInjector implements MembersInjector<CreateRundownActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public CreateRundownActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // Assertions are off by default in the JVM, so these lines do not reject null providers in an
    // ordinary run.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<CreateRundownActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new CreateRundownActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(CreateRundownActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(CreateRundownActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only on failure: if serviceProvider.get throws, preferences is never assigned.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
