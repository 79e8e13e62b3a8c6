/*
 * Dagger field injection for the reservation fragment. A fragment is created by Android rather
 * than by Dagger, so the component gets this injector from create and calls injectMembers once the
 * fragment exists. Nothing is cached here, and every call asks both providers again.
 */
package com.brimevan.eventdrivermanagement.home.reservation;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets ReservationFragment, setting its apiService and preferences from the two providers.
 */
public final class ReservationFragmentMembersInjector implements MembersInjector<ReservationFragment> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public ReservationFragmentMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<ReservationFragment> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new ReservationFragmentMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(ReservationFragment instance) {
        // A null instance ends in a NullPointerException at this assignment.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
