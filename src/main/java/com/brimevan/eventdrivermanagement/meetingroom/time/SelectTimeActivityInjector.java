/*
 * Supplies a SelectTimeActivity with an EventRepository and AppPreferences by writing them
 * straight into its apiService and preferences fields. The constructor or create stores the two
 * providers, and injectMembers forwards to injectActivity, which rejects a null activity and then
 * reads each provider once.
 */
package com.brimevan.eventdrivermanagement.meetingroom.time;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the apiService and preferences fields of a SelectTimeActivity from the two providers it
 * holds.
 */
public final class SelectTimeActivityInjector implements MembersInjector<SelectTimeActivity> {
    @Override
    public void injectMembers(SelectTimeActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * These asserts check only when Java assertions are enabled. Otherwise a null provider is
     * stored and fails later, when injectActivity calls get() on it.
     */
    public SelectTimeActivityInjector(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<SelectTimeActivity> create(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        return new SelectTimeActivityInjector(repositoryProvider, sessionManagerProvider);
    }

    public void injectActivity(SelectTimeActivity activity) {
        // Java evaluates the right side of a field assignment before it checks the target for
        // null. Without this check, the repository provider would still be queried before the
        // write to a null activity failed.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the providers again. If this lookup throws, preferences stays
        // unassigned.
        activity.apiService = this.repositoryProvider.get();
        activity.preferences = this.sessionManagerProvider.get();
    }

    private final Provider<EventRepository> repositoryProvider;
    private final Provider<AppPreferences> sessionManagerProvider;
}
