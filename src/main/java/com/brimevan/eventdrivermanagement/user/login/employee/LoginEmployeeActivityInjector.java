/*
 * Field injector for LoginEmployeeActivity. It keeps one Provider per injected field and, in
 * injectMembers, takes a value from each and writes it straight into the activity's field. Each
 * call to injectMembers calls get() on both providers again, so whether the values are shared
 * depends on those providers.
 */
package com.brimevan.eventdrivermanagement.user.login.employee;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the apiService and preferences fields of a LoginEmployeeActivity.
 */
public final class LoginEmployeeActivityInjector implements MembersInjector<LoginEmployeeActivity> {
    private final Provider<EventRepository> apiServiceProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public LoginEmployeeActivityInjector(Provider<EventRepository> apiServiceProvider, Provider<AppPreferences> preferencesProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<LoginEmployeeActivity> create(Provider<EventRepository> apiServiceProvider, Provider<AppPreferences> preferencesProvider) {
        return new LoginEmployeeActivityInjector(apiServiceProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(LoginEmployeeActivity instance) {
        // A null activity fails here with a clear message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = apiServiceProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
