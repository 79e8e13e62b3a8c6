/*
 * Sets the repository and preferences fields of an event detail activity from two providers.
 * create builds the injector, and injectMembers fills one activity instance per call.
 */
package com.brimevan.eventdrivermanagement.event.detail;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailEventActivityInjector implements MembersInjector<DetailEventActivity> {
  private final Provider<EventRepository> apiClient;
  private final Provider<AppPreferences> sessionManager;

  public DetailEventActivityInjector(Provider<EventRepository> apiClient,
      Provider<AppPreferences> sessionManager) {
    // These checks only run with assertions enabled. Otherwise a null provider is kept and fails
    // later, at injection time.
    assert apiClient != null;
    this.apiClient = apiClient;
    assert sessionManager != null;
    this.sessionManager = sessionManager;
  }

  public static MembersInjector<DetailEventActivity> create(
      Provider<EventRepository> apiClient,
      Provider<AppPreferences> sessionManager) {
      return new DetailEventActivityInjector(apiClient, sessionManager);
  }

  @Override
  public void injectMembers(DetailEventActivity instance) {
    // The null check comes first, so neither provider runs when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every call, repository before preferences. An exception from
    // the first leaves preferences unassigned.
    instance.apiService = apiClient.get();
    instance.preferences = sessionManager.get();
  }
}
