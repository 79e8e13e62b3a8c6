/*
 * Assigns an EditRundownActivity's apiService and preferences fields from the two providers it
 * keeps. injectMembers is the interface entry point and simply calls injectActivity, where a null
 * activity is rejected and each provider is asked for a value on every call.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.edit;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class EditRundownActivityInjector implements MembersInjector<EditRundownActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public EditRundownActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  /**
   * Static factory returning the same object the constructor builds, typed as the interface.
   */
  public static MembersInjector<EditRundownActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new EditRundownActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(EditRundownActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(EditRundownActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes require the activity's fields to be accessible from this package;
    // apiService is written before preferences.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
