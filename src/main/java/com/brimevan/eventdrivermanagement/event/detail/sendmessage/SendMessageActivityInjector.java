/*
 * Populates a SendMessageActivity with an EventRepository in apiService and an AppPreferences in
 * preferences. The two providers are fixed at construction; injectMembers passes through to
 * injectActivity, which checks the target for null and then calls get on each provider.
 */
package com.brimevan.eventdrivermanagement.event.detail.sendmessage;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

public final class SendMessageActivityInjector implements MembersInjector<SendMessageActivity> {
  private final javax.inject.Provider<EventRepository> serviceProvider;
  private final javax.inject.Provider<AppPreferences> helperProvider;

  public SendMessageActivityInjector(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    // Enforced only when assertions are enabled, so a null provider can otherwise be stored and
    // fail at injection time.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<SendMessageActivity> create(
      javax.inject.Provider<EventRepository> serviceProvider, 
      javax.inject.Provider<AppPreferences> helperProvider) {
    return new SendMessageActivityInjector(serviceProvider, helperProvider);
  }

  @Override
  public void injectMembers(SendMessageActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(SendMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing is cached here: a second injection asks the providers again and replaces both
    // fields.
    instance.apiService = serviceProvider.get();
    instance.preferences = helperProvider.get();
  }
}
