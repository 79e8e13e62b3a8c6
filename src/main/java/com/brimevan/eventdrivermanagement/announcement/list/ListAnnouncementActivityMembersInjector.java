package com.brimevan.eventdrivermanagement.announcement.list;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes apiService and preferences straight into the activity, so those fields need package or
 * wider access.
 */
public final class ListAnnouncementActivityMembersInjector  implements MembersInjector<ListAnnouncementActivity> {
  private final Provider<EventRepository> apiServiceProvider;

  private final Provider<AppPreferences> repositoryProvider;

  public ListAnnouncementActivityMembersInjector(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> repositoryProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces at the first
    // injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ListAnnouncementActivity> create(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> repositoryProvider) {
    return new ListAnnouncementActivityMembersInjector(apiServiceProvider, repositoryProvider);
  }

    public void injectActivity(ListAnnouncementActivity instance) {
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.apiService = apiServiceProvider.get();
      // repositoryProvider yields the AppPreferences assigned to preferences.
      instance.preferences = repositoryProvider.get();
    }

  @Override
public void injectMembers(ListAnnouncementActivity instance) {
    injectActivity(instance);
  }
}
