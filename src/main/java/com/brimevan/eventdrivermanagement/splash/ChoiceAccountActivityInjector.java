/*
 * Gives a ChoiceAccountActivity its AppPreferences by assigning the provider's result to the
 * activity's preferences field. injectMembers forwards to injectActivity, which rejects a null
 * activity and calls get() once per injection.
 */
package com.brimevan.eventdrivermanagement.splash;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the preferences field of a ChoiceAccountActivity. This screen receives no
 * repository.
 */
public final class ChoiceAccountActivityInjector implements MembersInjector<ChoiceAccountActivity> {
    @Override
    public void injectMembers(ChoiceAccountActivity instance) {
        this.injectActivity(instance);
    }

    /**
     * The assert checks only when Java assertions are enabled, so a null provider otherwise
     * surfaces at injection time.
     */
    public ChoiceAccountActivityInjector(Provider<AppPreferences> sessionManagerProvider) {
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<ChoiceAccountActivity> create(Provider<AppPreferences> sessionManagerProvider) {
        return new ChoiceAccountActivityInjector(sessionManagerProvider);
    }

    public void injectActivity(ChoiceAccountActivity activity) {
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection gets a fresh result from the provider. If the provider throws,
        // preferences keeps whatever value it had before.
        activity.preferences = this.sessionManagerProvider.get();
    }

    private final Provider<AppPreferences> sessionManagerProvider;
}
