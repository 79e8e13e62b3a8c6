/*
 * Sets only the preferences field of a SuccessQuestionSetActivity, from a single Provider of
 * AppPreferences stored at construction; no repository is injected here. injectMembers rejects a
 * null activity and otherwise calls the provider once per injection.
 */
package com.brimevan.eventdrivermanagement.event.success;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuccessQuestionSetActivityMembersInjector
    implements MembersInjector<SuccessQuestionSetActivity> {
  private final Provider<AppPreferences> storage;

  public SuccessQuestionSetActivityMembersInjector(Provider<AppPreferences> storage) {
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SuccessQuestionSetActivity> create(
      Provider<AppPreferences> storage) {
    return new SuccessQuestionSetActivityMembersInjector(storage);
  }

  @Override
  public void injectMembers(SuccessQuestionSetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly, so preferences must be visible within this package.
    instance.preferences = storage.get();
  }
}
