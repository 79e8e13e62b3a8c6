/*
 * Fills a ForgotPasswordActivity's apiService field with an EventRepository and its preferences
 * field with AppPreferences. The constructor or create keeps both providers, and injectMembers
 * delegates to injectActivity, which checks the activity for null and then assigns the two fields
 * one after the other.
 */
package com.brimevan.eventdrivermanagement.user.forgot;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the apiService and preferences fields of a ForgotPasswordActivity from the two
 * providers it holds.
 */
public final class ForgotPasswordActivityInjector implements MembersInjector<ForgotPasswordActivity> {
    @Override
    public void injectMembers(ForgotPasswordActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * These asserts take effect only when Java assertions are enabled. With them disabled, a null
     * provider is kept and only fails when injectActivity calls it.
     */
    public ForgotPasswordActivityInjector(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<ForgotPasswordActivity> create(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        return new ForgotPasswordActivityInjector(repositoryProvider, sessionManagerProvider);
    }

    public void injectActivity(ForgotPasswordActivity activity) {
        // Java runs the right side of a field assignment before it checks the object for null.
        // Without this guard, the repository provider would be called even for a null activity.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // apiService is assigned first. If its provider throws, preferences keeps its
        // previous value.
        activity.apiService = this.repositoryProvider.get();
        activity.preferences = this.sessionManagerProvider.get();
    }

    private final Provider<EventRepository> repositoryProvider;
    private final Provider<AppPreferences> sessionManagerProvider;
}
