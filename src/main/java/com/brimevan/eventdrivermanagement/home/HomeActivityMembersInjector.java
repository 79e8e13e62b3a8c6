/*
 * Supplies a HomeActivity with its preferences and apiService fields from two Providers. Unlike
 * the other injectors, the constructor and create take the AppPreferences provider first and the
 * EventRepository provider second; the differing types keep a swapped call from compiling.
 * Injection rejects null, then sets preferences before apiService.
 */
package com.brimevan.eventdrivermanagement.home;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<AppPreferences> storage;

  private final Provider<EventRepository> networkService;

  public HomeActivityMembersInjector(
      Provider<AppPreferences> storage, Provider<EventRepository> networkService) {
    assert storage != null;
    this.storage = storage;
    assert networkService != null;
    this.networkService = networkService;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<AppPreferences> storage, Provider<EventRepository> networkService) {
    return new HomeActivityMembersInjector(storage, networkService);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Null is refused before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = storage.get();
    instance.apiService = networkService.get();
  }
}
