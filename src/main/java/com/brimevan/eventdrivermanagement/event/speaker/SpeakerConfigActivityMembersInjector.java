/*
 * Gives a SpeakerConfigActivity its apiService and preferences by pulling one value from each of
 * two Providers on every injectMembers call. The providers are fixed at construction, either
 * directly or through create, and are reused for every activity instance injected.
 */
package com.brimevan.eventdrivermanagement.event.speaker;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SpeakerConfigActivityMembersInjector
    implements MembersInjector<SpeakerConfigActivity> {
  private final Provider<EventRepository> networkService;

  private final Provider<AppPreferences> storage;

  public SpeakerConfigActivityMembersInjector(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    assert networkService != null;
    this.networkService = networkService;
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SpeakerConfigActivity> create(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    return new SpeakerConfigActivityMembersInjector(networkService, storage);
  }

  @Override
  public void injectMembers(SpeakerConfigActivity instance) {
    // A null target throws before either provider is touched, so neither provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = networkService.get();
    instance.preferences = storage.get();
  }
}
