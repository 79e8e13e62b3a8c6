/*
 * Injects one dependency, the AppPreferences value, into the preferences field of a
 * SuccessQuestionSubmitActivity. The provider passed to create or the constructor is kept for the
 * injector's lifetime and queried afresh on each injectMembers call.
 */
package com.brimevan.eventdrivermanagement.event.success;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuccessQuestionSubmitActivityMembersInjector
    implements MembersInjector<SuccessQuestionSubmitActivity> {
  private final Provider<AppPreferences> storage;

  /**
   * With assertions disabled, a null provider is accepted here and only throws when injectMembers
   * calls get().
   */
  public SuccessQuestionSubmitActivityMembersInjector(Provider<AppPreferences> storage) {
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SuccessQuestionSubmitActivity> create(
      Provider<AppPreferences> storage) {
    return new SuccessQuestionSubmitActivityMembersInjector(storage);
  }

  @Override
  public void injectMembers(SuccessQuestionSubmitActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = storage.get();
  }
}
