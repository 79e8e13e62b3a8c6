/*
 * Dagger field injection for the meeting room detail screen. The component makes this injector
 * with create and applies it to an activity that Android has already created. Nothing is cached
 * here, so each injection asks both providers again, the repository first.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.room;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets DetailMeetingRoomActivity, setting its apiService and preferences from the two providers.
 */
public final class DetailMeetingRoomActivityMembersInjector implements MembersInjector<DetailMeetingRoomActivity> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public DetailMeetingRoomActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<DetailMeetingRoomActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new DetailMeetingRoomActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(DetailMeetingRoomActivity instance) {
        // A null instance ends in a NullPointerException at this assignment.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
