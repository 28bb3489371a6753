/*
 * Declares the call that BaseLogsFragment's inject() uses to inject LogsFragment.
 */
package com.orange.contultauorange.fragment.developer;

public interface LogsFragmentInjector {
  void injectLogsFragment(LogsFragment p0);
}
