/*
 * Dagger members injector for ProfileNonEmployeeFragment: create() keeps the two providers, and
 * each injectMembers call takes one get() result from each and writes it directly into the
 * fragment's apiService and preferences fields.
 */
package com.brimevan.eventdrivermanagement.home.profile.nonemployee;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets ProfileNonEmployeeFragment, setting its apiService and preferences from the two providers.
 */
public final class ProfileNonEmployeeFragmentMembersInjector implements MembersInjector<ProfileNonEmployeeFragment> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    /**
     * Accepts null providers without complaint; the failure appears only when injectMembers runs.
     */
    public ProfileNonEmployeeFragmentMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<ProfileNonEmployeeFragment> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new ProfileNonEmployeeFragmentMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(ProfileNonEmployeeFragment instance) {
        // Throws NullPointerException for a null fragment; if this get() throws, the preferences
        // assignment after it never runs.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
