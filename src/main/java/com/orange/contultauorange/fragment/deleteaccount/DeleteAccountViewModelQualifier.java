package com.orange.contultauorange.fragment.deleteaccount;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountViewModelQualifier implements Provider<String> {
  /**
   * Must name the same class as the key class; Preconditions.checkNotNullFromProvides receives that string unchanged.
   */
  public static String qualifierKey() {
    return Preconditions.checkNotNullFromProvides(DeleteAccountViewModelKey.viewModelClassName());
  }

  @Override
  public String get() {
    return qualifierKey();
  }
}
