/*
 * Returns the DeveloperViewModel class name from DeveloperViewModelKey after
 * Preconditions.checkNotNullFromProvides, which rejects a null value.
 */
package com.orange.contultauorange.fragment.developer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeveloperViewModelQualifier {
  public static String developerViewModelKey() {
    return Preconditions.checkNotNullFromProvides(DeveloperViewModelKey.developerViewModelClassName());
  }
}
