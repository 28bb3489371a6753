/*
 * Returns the fully qualified SignUpViewModel class name that the matching key class hands out.
 */
package com.orange.contultauorange.fragment.authentication;

public final class SignUpViewModelNames {
  public static String getViewModelClassName() {
    return "com.orange.contultauorange.fragment.authentication.SignUpViewModel";
  }
}
