/*
 * Dagger members injector for the meeting room list screen. Android constructs the activity, so
 * the component builds this injector through create and passes the activity to injectMembers. The
 * providers are kept rather than resolved, so each injection asks them again.
 */
package com.brimevan.eventdrivermanagement.meetingroom.list;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets ListMeetingRoomActivity, setting its apiService and preferences from the two providers.
 */
public final class ListMeetingRoomActivityMembersInjector implements MembersInjector<ListMeetingRoomActivity> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public ListMeetingRoomActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<ListMeetingRoomActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new ListMeetingRoomActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(ListMeetingRoomActivity instance) {
        // The fields are written directly, so apiService and preferences must not be private in
        // the activity.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
