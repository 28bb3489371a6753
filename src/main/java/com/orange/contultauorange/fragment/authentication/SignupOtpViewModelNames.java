/*
 * Returns the fully qualified SignupOtpViewModel class name that the matching key class hands out.
 */
package com.orange.contultauorange.fragment.authentication;

public final class SignupOtpViewModelNames {
  public static String getViewModelClassName() {
    return "com.orange.contultauorange.fragment.authentication.SignupOtpViewModel";
  }
}
