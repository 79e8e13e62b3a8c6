/*
 * Dagger members injector for ProfileFragment: create() stores both providers, and injectMembers
 * assigns one get() result from each to fields the fragment exposes to this class.
 */
package com.brimevan.eventdrivermanagement.home.profile;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets ProfileFragment, setting its apiService and preferences from the two providers.
 */
public final class ProfileFragmentMembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    /**
     * Nulls are not rejected here; a null provider surfaces only as a NullPointerException inside
     * injectMembers.
     */
    public ProfileFragmentMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<ProfileFragment> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new ProfileFragmentMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        // Runs before the preferences assignment, so a throw from this get() leaves preferences
        // unassigned.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
