/*
 * Fills a DashboardFragment's apiService and preferences fields, each from a Provider stored when
 * the injector is built through the constructor or create. injectMembers can be called for many
 * fragment instances. Each call asks both providers for a value, repository first, so whether
 * fragments share instances follows the providers' own behaviour.
 */
package com.brimevan.eventdrivermanagement.home.dashboard;

import com.brimevan.eventdrivermanagement.network.EventRepository;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DashboardFragmentMembersInjector implements MembersInjector<DashboardFragment> {
    private final Provider<EventRepository> networkService;

    private final Provider<AppPreferences> storage;

    public DashboardFragmentMembersInjector(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        // This assert, like the next, runs only with assertions enabled; without them a null
        // provider fails at injection instead.
        assert networkService != null;
        this.networkService = networkService;
        assert storage != null;
        this.storage = storage;
    }

    public static MembersInjector<DashboardFragment> create(
            Provider<EventRepository> networkService, Provider<AppPreferences> storage) {
        return new DashboardFragmentMembersInjector(networkService, storage);
    }

    @Override
    public void injectMembers(DashboardFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiService = networkService.get();
        instance.preferences = storage.get();
    }
}
