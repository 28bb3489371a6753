package com.orange.contultauorange.fragment.alvanex.home.points;

import dagger.internal.Preconditions;

import z8.a_2;

/**
 * The key is built from the matching name class instead of repeating the literal.
 */
public final class ActivePointsViewModelKeyProvider implements a_2 {
  // Non-null key under which the view model is bound.
  public static String getViewModelKey() {
    return Preconditions.e(ActivePointsViewModelName.getViewModelName());
  }
}
