/*
 * Returns the fully qualified LoginViewModel class name that the matching key class hands out.
 */
package com.orange.contultauorange.fragment.authentication;

public final class LoginViewModelNames {
  public static String getViewModelClassName() {
    return "com.orange.contultauorange.fragment.authentication.LoginViewModel";
  }
}
