/*
 * Fills the apiService and preferences fields of an EditEventActivity from two Providers stored at
 * construction. The static create method stands in for the constructor with the same argument
 * order. injectMembers must receive a non-null activity, and it calls each provider once per
 * injection, so injecting twice asks each provider again.
 */
package com.brimevan.eventdrivermanagement.event.edit;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EditEventActivityMembersInjector implements MembersInjector<EditEventActivity> {
  private final Provider<EventRepository> networkService;

  private final Provider<AppPreferences> storage;

  public EditEventActivityMembersInjector(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    // Java assert statements run only when assertions are enabled, so a null provider can
    // otherwise pass here and fail only at injection.
    assert networkService != null;
    this.networkService = networkService;
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<EditEventActivity> create(
      Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
    return new EditEventActivityMembersInjector(networkService, storage);
  }

  @Override
  public void injectMembers(EditEventActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = networkService.get();
    instance.preferences = storage.get();
  }
}
