/*
 * Injects an EventRepository into a LoginNonEmployeeSuccessActivity's apiService field and
 * AppPreferences into its preferences field. Both providers are set once, through the constructor
 * or create. injectMembers routes to injectActivity, which rejects null and then reads the two
 * providers in order, once per injection.
 */
package com.brimevan.eventdrivermanagement.user.login;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the apiService and preferences fields of a LoginNonEmployeeSuccessActivity from the two
 * providers it holds.
 */
public final class LoginNonEmployeeSuccessActivityInjector implements MembersInjector<LoginNonEmployeeSuccessActivity> {
    @Override
    public void injectMembers(LoginNonEmployeeSuccessActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * Java assertions must be enabled for these asserts to run. Otherwise a null provider passes
     * construction and throws only when injectActivity calls get().
     */
    public LoginNonEmployeeSuccessActivityInjector(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<LoginNonEmployeeSuccessActivity> create(Provider<EventRepository> repositoryProvider, Provider<AppPreferences> sessionManagerProvider) {
        return new LoginNonEmployeeSuccessActivityInjector(repositoryProvider, sessionManagerProvider);
    }

    public void injectActivity(LoginNonEmployeeSuccessActivity activity) {
        // A field assignment in Java evaluates its right side before it checks the target, so
        // without this test a null activity would still cause one repository lookup before
        // failing.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // apiService is assigned first. If its provider throws, preferences keeps its
        // previous value.
        activity.apiService = this.repositoryProvider.get();
        activity.preferences = this.sessionManagerProvider.get();
    }

    /**
     * Both providers are final and shared by every injection this instance performs.
     */
    private final Provider<EventRepository> repositoryProvider;
    private final Provider<AppPreferences> sessionManagerProvider;
}
