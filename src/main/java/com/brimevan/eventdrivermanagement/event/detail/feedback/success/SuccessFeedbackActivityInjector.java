/*
 * Fills the apiService and preferences fields of a SuccessFeedbackActivity from two providers held
 * since construction. injectMembers only delegates to injectActivity, which rejects a null
 * activity and then pulls one value from each provider.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.success;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class SuccessFeedbackActivityInjector implements MembersInjector<SuccessFeedbackActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public SuccessFeedbackActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // These asserts run only with assertions enabled, so otherwise a null provider is stored and
    // fails later on get.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<SuccessFeedbackActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new SuccessFeedbackActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(SuccessFeedbackActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(SuccessFeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are consulted on every injection, apiService first; if that get throws,
    // preferences is left untouched.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
