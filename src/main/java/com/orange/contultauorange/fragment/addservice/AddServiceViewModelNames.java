/*
 * Returns the fully qualified AddServiceViewModel class name that the matching key class hands
 * out.
 */
package com.orange.contultauorange.fragment.addservice;

public final class AddServiceViewModelNames {
  public static String getViewModelClassName() {
    return "com.orange.contultauorange.fragment.addservice.AddServiceViewModel";
  }
}
