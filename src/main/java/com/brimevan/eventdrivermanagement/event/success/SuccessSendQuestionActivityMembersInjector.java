/*
 * Hands a SuccessSendQuestionActivity its AppPreferences by direct field assignment, drawing from
 * one Provider given at construction. create and the constructor are interchangeable.
 * injectMembers throws NullPointerException for a null activity rather than skipping it.
 */
package com.brimevan.eventdrivermanagement.event.success;

import com.brimevan.eventdrivermanagement.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuccessSendQuestionActivityMembersInjector
    implements MembersInjector<SuccessSendQuestionActivity> {
  private final Provider<AppPreferences> storage;

  public SuccessSendQuestionActivityMembersInjector(Provider<AppPreferences> storage) {
    assert storage != null;
    this.storage = storage;
  }

  public static MembersInjector<SuccessSendQuestionActivity> create(
      Provider<AppPreferences> storage) {
    return new SuccessSendQuestionActivityMembersInjector(storage);
  }

  @Override
  public void injectMembers(SuccessSendQuestionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get() result, so whether activities share one AppPreferences depends
    // on the provider supplied.
    instance.preferences = storage.get();
  }
}
