package com.orange.contultauorange.fragment.alvanex.home.prizes.details;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The key is built from the matching name class, so that string and this key stay tied together.
 */
public final class JalnetecPrizeDetailsViewModelKeyProvider {
  // Non-null key under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(JalnetecPrizeDetailsViewModelName.getViewModelName());
  }
}
