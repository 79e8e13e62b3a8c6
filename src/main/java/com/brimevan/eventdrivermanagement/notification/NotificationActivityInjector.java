/*
 * Writes an EventRepository into a NotificationActivity's apiService field and AppPreferences into
 * its preferences field. The two providers are fixed at construction, and injectMembers hands off
 * to injectActivity, which rejects a null activity and then fills the two fields in order.
 */
package com.brimevan.eventdrivermanagement.notification;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the apiService and preferences fields of a NotificationActivity from the two providers
 * it holds.
 */
public final class NotificationActivityInjector implements MembersInjector<NotificationActivity> {
    @Override
    public void injectMembers(NotificationActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * The asserts have effect only when Java assertions are enabled. Without them, a null provider
     * is accepted here and fails on its first get().
     */
    public NotificationActivityInjector(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<NotificationActivity> create(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        return new NotificationActivityInjector(repositoryProvider, sessionManagerProvider);
    }

    public void injectActivity(NotificationActivity activity) {
        // Java evaluates the provider call before it notices a null assignment target. This early
        // throw therefore stops the repository provider from running at all for a null activity.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked on every injection. If the repository lookup throws,
        // preferences is left unassigned.
        activity.apiService = this.repositoryProvider.get();
        activity.preferences = this.sessionManagerProvider.get();
    }

    private final Provider<EventRepository> repositoryProvider;
    private final Provider<AppPreferences> sessionManagerProvider;
}
