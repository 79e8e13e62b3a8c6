/*
 * Sets an EditVoteActivity's apiService and preferences from two providers held in final fields.
 * After create or the constructor stores them, injectMembers calls injectActivity, which rejects
 * null and then requests one value from each provider in turn.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.edit;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class EditVoteActivityInjector implements MembersInjector<EditVoteActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public EditVoteActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // Only active when assertions are enabled; otherwise a null provider is kept.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<EditVoteActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new EditVoteActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(EditVoteActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(EditVoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written before preferences, so a failure here leaves preferences unassigned by this call.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
