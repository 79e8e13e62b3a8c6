/*
 * Gives a ListAnnouncementActivity its apiService and preferences by reading the two stored
 * providers on every injectMembers call. injectMembers delegates to injectActivity. The static
 * create method is a shorthand for the constructor.
 */
package com.brimevan.eventdrivermanagement.announcement.list;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListAnnouncementActivityMembersInjector  implements MembersInjector<ListAnnouncementActivity> {
  private final Provider<EventRepository> apiServiceProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public ListAnnouncementActivityMembersInjector(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> preferencesProvider) {
    // A null provider passes here when assertions are disabled, and only surfaces as an exception
    // when injectActivity calls get on it.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ListAnnouncementActivity> create(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new ListAnnouncementActivityMembersInjector(apiServiceProvider, preferencesProvider);
  }

    public void injectActivity(ListAnnouncementActivity instance) {
      // A null activity is rejected before either provider is consulted, so no provider value is
      // requested for it.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.apiService = apiServiceProvider.get();
      instance.preferences = preferencesProvider.get();
    }

  @Override
public void injectMembers(ListAnnouncementActivity instance) {
    injectActivity(instance);
  }
}
