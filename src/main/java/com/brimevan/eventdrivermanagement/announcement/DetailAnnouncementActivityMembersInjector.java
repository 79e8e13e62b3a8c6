package com.brimevan.eventdrivermanagement.announcement;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's apiService and preferences fields directly, so both fields must stay
 * non-private and reachable from this package.
 */
public final class DetailAnnouncementActivityMembersInjector  implements MembersInjector<DetailAnnouncementActivity> {
  private final Provider<EventRepository> apiServiceProvider;

  private final Provider<AppPreferences> repositoryProvider;

  public DetailAnnouncementActivityMembersInjector(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> repositoryProvider) {
    // assert runs only with assertions enabled; otherwise a null provider is accepted here and
    // fails later at get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DetailAnnouncementActivity> create(
      Provider<EventRepository> apiServiceProvider,
      Provider<AppPreferences> repositoryProvider) {
    return new DetailAnnouncementActivityMembersInjector(apiServiceProvider, repositoryProvider);
  }

    public void injectActivity(DetailAnnouncementActivity instance) {
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.apiService = apiServiceProvider.get();
      // repositoryProvider supplies the AppPreferences that goes into preferences.
      instance.preferences = repositoryProvider.get();
    }

  @Override
public void injectMembers(DetailAnnouncementActivity instance) {
    injectActivity(instance);
  }
}
