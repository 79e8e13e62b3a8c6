/*
 * Hands a CreateVoteActivity its repository and preferences objects, each taken from a provider
 * supplied at construction. injectMembers delegates to injectActivity, which validates the target
 * and then reads the providers in a fixed order.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class CreateVoteActivityInjector implements MembersInjector<CreateVoteActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public CreateVoteActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // These checks vanish when assertions are disabled, leaving null providers to fail later at
    // get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<CreateVoteActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new CreateVoteActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(CreateVoteActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(CreateVoteActivity instance) {
    // Throws before either provider is consulted, so a null target causes no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = serviceProvider.get();
    // Runs only after apiService was assigned successfully.
    instance.preferences = helperProvider.get();
  }
}
