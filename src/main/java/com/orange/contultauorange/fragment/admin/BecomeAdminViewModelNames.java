/*
 * Returns the fully qualified BecomeAdminViewModel class name used by the matching key.
 */
package com.orange.contultauorange.fragment.admin;

public final class BecomeAdminViewModelNames {
  public static String getViewModelClassName() {
    return "com.orange.contultauorange.fragment.admin.BecomeAdminViewModel";
  }
}
