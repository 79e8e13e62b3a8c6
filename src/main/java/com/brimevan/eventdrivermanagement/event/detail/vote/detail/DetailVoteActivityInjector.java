/*
 * Fills apiService and preferences on a DetailVoteActivity using two providers captured by the
 * constructor. create wraps that constructor; injectMembers forwards to injectActivity, which
 * requires a non-null activity and assigns both fields on each call.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.detail;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class DetailVoteActivityInjector implements MembersInjector<DetailVoteActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public DetailVoteActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // The runtime effect depends on assertions being enabled; by default a null provider passes
    // through.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<DetailVoteActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new DetailVoteActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(DetailVoteActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(DetailVoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field access is direct, so these fields must not be private in the activity; each get
    // happens once per injection.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
