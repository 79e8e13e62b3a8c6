/*
 * Injects a VoteActivity's apiService and preferences from two stored providers. Construction, via
 * create or directly, fixes the providers; each injectMembers call goes through injectActivity,
 * which throws on a null activity and then assigns both fields.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class VoteActivityInjector implements MembersInjector<VoteActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public VoteActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // Skipped unless assertions are enabled at runtime.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<VoteActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new VoteActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(VoteActivity instance) {
    injectActivity(instance);
  }

  /**
   * Takes the same path whether reached through injectMembers or called directly.
   */
  public void injectActivity(VoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get throws, neither field is set by this call.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
