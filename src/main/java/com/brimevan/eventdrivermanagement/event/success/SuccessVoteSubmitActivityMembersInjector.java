/*
 * Builds from two Providers, one for EventRepository and one for AppPreferences, both required by
 * the constructor and reused for every injection. The static create method forwards to the
 * constructor with the same argument order. On each injectMembers call a null activity is first
 * refused with a NullPointerException, then the repository field is set before the preferences
 * field.
 */
package com.brimevan.eventdrivermanagement.event.success;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects apiService and preferences into a SuccessVoteSubmitActivity.
 */
public final class SuccessVoteSubmitActivityMembersInjector
    implements MembersInjector<SuccessVoteSubmitActivity> {
  private final Provider<EventRepository> networkService;

  private final Provider<AppPreferences> storage;

  public SuccessVoteSubmitActivityMembersInjector(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    // Checked only when assertions are enabled.
    assert networkService != null;
    this.networkService = networkService;
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SuccessVoteSubmitActivity> create(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    return new SuccessVoteSubmitActivityMembersInjector(networkService, storage);
  }

  @Override
  public void injectMembers(SuccessVoteSubmitActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = networkService.get();
    instance.preferences = storage.get();
  }
}
