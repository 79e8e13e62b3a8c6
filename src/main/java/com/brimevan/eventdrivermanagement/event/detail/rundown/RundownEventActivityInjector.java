/*
 * Injects an EventRepository and an AppPreferences into a RundownEventActivity. create or the
 * constructor stores one provider for each; injectMembers forwards to injectActivity, which
 * refuses a null activity, then assigns apiService and preferences in that order.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class RundownEventActivityInjector implements MembersInjector<RundownEventActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public RundownEventActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // With assertions disabled these checks are skipped, and a null provider surfaces only when
    // injectActivity calls get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<RundownEventActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new RundownEventActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(RundownEventActivity instance) {
    injectActivity(instance);
  }

  /**
   * Can be called more than once on the same activity; each call overwrites both fields with
   * whatever the providers return at that moment.
   */
  public void injectActivity(RundownEventActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
