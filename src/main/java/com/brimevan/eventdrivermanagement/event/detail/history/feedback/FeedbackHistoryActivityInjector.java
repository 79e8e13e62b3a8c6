/*
 * Sets the apiService and preferences fields of a FeedbackHistoryActivity from two providers
 * stored by the constructor or create. The activity is passed to injectMembers, which hands it to
 * injectActivity; that method checks for null before reading either provider.
 */
package com.brimevan.eventdrivermanagement.event.detail.history.feedback;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class FeedbackHistoryActivityInjector implements MembersInjector<FeedbackHistoryActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public FeedbackHistoryActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // Checked only when the JVM runs with assertions enabled; without them a null provider is
    // accepted here.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<FeedbackHistoryActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new FeedbackHistoryActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(FeedbackHistoryActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FeedbackHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so the activity's apiService and preferences must be
    // accessible from this package.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
