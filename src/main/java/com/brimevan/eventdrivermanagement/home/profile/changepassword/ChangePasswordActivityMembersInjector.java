/*
 * Dagger members injector for ChangePasswordActivity: create() or the constructor keeps both
 * providers, and every injectMembers call asks each provider once and stores the results in the
 * activity's apiService and preferences fields.
 */
package com.brimevan.eventdrivermanagement.home.profile.changepassword;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets ChangePasswordActivity, setting its apiService and preferences from the two providers.
 */
public final class ChangePasswordActivityMembersInjector implements MembersInjector<ChangePasswordActivity> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    /**
     * Stores the providers without null checks; a null one fails later, at injectMembers.
     */
    public ChangePasswordActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<ChangePasswordActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new ChangePasswordActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(ChangePasswordActivity instance) {
        // A null activity makes this line throw NullPointerException; a failing get() here leaves
        // preferences untouched.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
