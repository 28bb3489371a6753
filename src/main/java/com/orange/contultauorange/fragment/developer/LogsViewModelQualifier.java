package com.orange.contultauorange.fragment.developer;

import dagger.internal.d_2;

import z8.a_2;

public final class LogsViewModelQualifier implements a_2 {
  /**
   * Passes the key string unchanged to d_2.e; keep it in step with LogsViewModelKey.
   */
  public static String logsViewModelKey() {
    return d_2.e(LogsViewModelKey.logsViewModelClassName());
  }
}
