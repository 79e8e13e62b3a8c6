/*
 * Dagger members injector: create() pairs the two providers, and each injectMembers call runs
 * get() on both and writes the results straight into the fragment's fields, which must be visible
 * to this class.
 */
package com.brimevan.eventdrivermanagement.home.history;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets HistoryFragment, setting its apiService and preferences from the two providers.
 */
public final class HistoryFragmentMembersInjector implements MembersInjector<HistoryFragment> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    /**
     * Neither provider is checked, so a null one is stored and fails only when injectMembers calls
     * it.
     */
    public HistoryFragmentMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<HistoryFragment> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new HistoryFragmentMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(HistoryFragment instance) {
        // A null instance throws NullPointerException here; if this get() throws, preferences
        // stays unset.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
