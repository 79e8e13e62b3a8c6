/*
 * Keeps one Provider of EventRepository and one of AppPreferences, given through the constructor
 * or the static create, and draws a value from each whenever a fragment is injected. The same
 * injector can serve any number of fragment instances. A null fragment causes a
 * NullPointerException before either provider is called.
 */
package com.brimevan.eventdrivermanagement.home.dashboard.guest;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets DashboardGuestFragment in the guest package, setting apiService and preferences; both
 * fields must be non-private for direct assignment.
 */
public final class DashboardGuestFragmentMembersInjector
    implements MembersInjector<DashboardGuestFragment> {
  private final Provider<EventRepository> networkService;

  private final Provider<AppPreferences> storage;

  public DashboardGuestFragmentMembersInjector(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    // Java asserts are skipped unless enabled, so a null provider may be stored and only fail at
    // get().
    assert networkService != null;
    this.networkService = networkService;
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<DashboardGuestFragment> create(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    return new DashboardGuestFragmentMembersInjector(networkService, storage);
  }

  @Override
  public void injectMembers(DashboardGuestFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = networkService.get();
    instance.preferences = storage.get();
  }
}
