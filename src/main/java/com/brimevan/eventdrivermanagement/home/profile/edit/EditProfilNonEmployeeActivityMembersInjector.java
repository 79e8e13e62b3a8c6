/*
 * Dagger members injector for EditProfilNonEmployeeActivity: the providers passed to create() are
 * kept, and each injectMembers call assigns one get() from each into the activity's apiService and
 * preferences fields, which must be reachable from this class.
 */
package com.brimevan.eventdrivermanagement.home.profile.edit;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets EditProfilNonEmployeeActivity, setting its apiService and preferences from the two providers.
 */
public final class EditProfilNonEmployeeActivityMembersInjector implements MembersInjector<EditProfilNonEmployeeActivity> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    /**
     * No null checks are made, so a null provider is only noticed when injectMembers calls get()
     * on it.
     */
    public EditProfilNonEmployeeActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<EditProfilNonEmployeeActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new EditProfilNonEmployeeActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(EditProfilNonEmployeeActivity instance) {
        // Fails with NullPointerException for a null activity; if this get() throws, preferences
        // is never assigned.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
