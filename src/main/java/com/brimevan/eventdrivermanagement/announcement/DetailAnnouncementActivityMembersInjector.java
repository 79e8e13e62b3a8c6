/*
 * Sets the apiService and preferences fields of a DetailAnnouncementActivity from two Provider
 * objects that are stored at construction. A caller gets an injector from create and calls
 * injectMembers, which hands off to injectActivity. Each injection asks both providers for a value
 * again.
 */
package com.brimevan.eventdrivermanagement.announcement;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailAnnouncementActivityMembersInjector  implements MembersInjector<DetailAnnouncementActivity> {
  private final Provider<EventRepository> apiServiceProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public DetailAnnouncementActivityMembersInjector(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them, a null provider is
    // accepted here and fails only at injection time.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DetailAnnouncementActivity> create(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new DetailAnnouncementActivityMembersInjector(apiServiceProvider, preferencesProvider);
  }

    public void injectActivity(DetailAnnouncementActivity instance) {
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The fields are assigned in order, so if apiServiceProvider.get throws, preferences stays
      // unassigned.
      instance.apiService = apiServiceProvider.get();
      instance.preferences = preferencesProvider.get();
    }

  @Override
public void injectMembers(DetailAnnouncementActivity instance) {
    injectActivity(instance);
  }
}
