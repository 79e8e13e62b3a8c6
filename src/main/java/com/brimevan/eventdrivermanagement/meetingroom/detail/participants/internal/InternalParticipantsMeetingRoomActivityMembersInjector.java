/*
 * Dagger field injection for the internal participants screen. Android creates the activity, so
 * the component builds this injector through create and then calls injectMembers on it. Both
 * fields are assigned directly, which requires them to be non-private and visible in this package.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets InternalParticipantsMeetingRoomActivity, setting its apiService and preferences from the two providers.
 */
public final class InternalParticipantsMeetingRoomActivityMembersInjector implements MembersInjector<InternalParticipantsMeetingRoomActivity> {
    /**
     * The provider is kept, not resolved: get() runs only during injectMembers, so the repository
     * is looked up for each injection.
     */
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public InternalParticipantsMeetingRoomActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<InternalParticipantsMeetingRoomActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new InternalParticipantsMeetingRoomActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(InternalParticipantsMeetingRoomActivity instance) {
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
