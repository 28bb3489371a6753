package com.orange.contultauorange.fragment.alvanex.home.prizes;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The key is built from the matching name class instead of repeating the literal.
 */
public final class JalnetecPrizesViewModelKeyProvider {
  // Non-null key under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(JalnetecPrizesViewModelName.getViewModelName());
  }
}
