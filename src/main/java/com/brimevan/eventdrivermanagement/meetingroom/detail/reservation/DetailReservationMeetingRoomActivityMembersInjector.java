/*
 * Dagger members injector for the reservation detail screen. It fills the activity's apiService
 * and preferences after Android creates the activity, and create builds it from the component's
 * two providers. No value is stored between calls, so each injectMembers resolves the repository
 * and then the preferences again.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.reservation;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Targets DetailReservationMeetingRoomActivity, setting its apiService and preferences from the two providers.
 */
public final class DetailReservationMeetingRoomActivityMembersInjector implements MembersInjector<DetailReservationMeetingRoomActivity> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public DetailReservationMeetingRoomActivityMembersInjector(Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        this.networkService = networkService;
        this.storage = storage;
    }

    public static MembersInjector<DetailReservationMeetingRoomActivity> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new DetailReservationMeetingRoomActivityMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(DetailReservationMeetingRoomActivity instance) {
        // The fields are assigned directly, so renaming apiService or preferences in the activity
        // breaks this class at compile time.
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
