/*
 * Assigns AppPreferences to a SplashScreenActivity's preferences field. The single provider is
 * stored at construction, and each injectMembers call goes through injectActivity, which refuses a
 * null activity before it asks the provider.
 */
package com.brimevan.eventdrivermanagement.splash;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the preferences field of a SplashScreenActivity. No repository is injected here.
 */
public final class SplashScreenActivityInjector implements MembersInjector<SplashScreenActivity> {
    @Override
    public void injectMembers(SplashScreenActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * With Java assertions disabled this assert does nothing, so a null provider is stored and
     * throws on the first injection.
     */
    public SplashScreenActivityInjector(Provider<AppPreferences> sessionManagerProvider) {
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<SplashScreenActivity> create(Provider<AppPreferences> sessionManagerProvider) {
        return new SplashScreenActivityInjector(sessionManagerProvider);
    }

    public void injectActivity(SplashScreenActivity activity) {
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A provider exception leaves preferences at its previous value, because the assignment
        // happens only after get() returns.
        activity.preferences = this.sessionManagerProvider.get();
    }

    private final Provider<AppPreferences> sessionManagerProvider;
}
