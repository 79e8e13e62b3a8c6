/*
 * Sets the apiService and preferences fields of a SelectDateActivity, each from its own Provider
 * kept since construction. create only wraps the constructor. injectMembers checks for null and
 * then assigns both fields directly, so those fields must be visible from this package.
 */
package com.brimevan.eventdrivermanagement.event.meetingroom.date;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SelectDateActivityMembersInjector implements MembersInjector<SelectDateActivity> {
  private final Provider<EventRepository> networkService;

  private final Provider<AppPreferences> storage;

  public SelectDateActivityMembersInjector(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    // The assert is checked only with assertions enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException on injection.
    assert networkService != null;
    this.networkService = networkService;
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SelectDateActivity> create(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    return new SelectDateActivityMembersInjector(networkService, storage);
  }

  @Override
  public void injectMembers(SelectDateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = networkService.get();
    instance.preferences = storage.get();
  }
}
