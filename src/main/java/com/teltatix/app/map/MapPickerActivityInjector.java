/*
 * Field injector for MapPickerActivity. It keeps a Provider for each of locationService,
 * appSettings and locationManagerCheck, and injectMembers fills those three fields from them in
 * that order. The constructor only stores the providers, so nothing is fetched until injectMembers
 * runs, and each run calls get() on all three again.
 */
package com.teltatix.app.map;

import com.brimevan.eventdrivermanagement.navigation.LocationHelper;
import com.brimevan.eventdrivermanagement.navigation.LocationStatusChecker;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the locationService, appSettings and locationManagerCheck fields of a MapPickerActivity.
 */
public final class MapPickerActivityInjector implements MembersInjector<MapPickerActivity> {
    private final Provider<LocationHelper> locationServiceProvider;
    private final Provider<AppPreferences> appSettingsProvider;
    private final Provider<LocationStatusChecker> locationManagerCheckProvider;

    public MapPickerActivityInjector(Provider<LocationHelper> locationServiceProvider, Provider<AppPreferences> appSettingsProvider, Provider<LocationStatusChecker> locationManagerCheckProvider) {
        this.locationServiceProvider = locationServiceProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.locationManagerCheckProvider = locationManagerCheckProvider;
    }

    /**
     * Static factory that takes the providers in the same order as the constructor and returns the
     * injector as a plain MembersInjector.
     */
    public static MembersInjector<MapPickerActivity> create(Provider<LocationHelper> locationServiceProvider, Provider<AppPreferences> appSettingsProvider, Provider<LocationStatusChecker> locationManagerCheckProvider) {
        return new MapPickerActivityInjector(locationServiceProvider, appSettingsProvider, locationManagerCheckProvider);
    }

    @Override
    public void injectMembers(MapPickerActivity instance) {
        // A null activity is refused before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locationService = locationServiceProvider.get();
        instance.appSettings = appSettingsProvider.get();
        instance.locationManagerCheck = locationManagerCheckProvider.get();
    }
}
