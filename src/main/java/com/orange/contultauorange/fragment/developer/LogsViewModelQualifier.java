package com.orange.contultauorange.fragment.developer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogsViewModelQualifier {
  /**
   * Passes the key string unchanged to Preconditions.e; keep it in step with LogsViewModelKey.
   */
  public static String logsViewModelKey() {
    return Preconditions.checkNotNullFromProvides(LogsViewModelKey.logsViewModelClassName());
  }
}
