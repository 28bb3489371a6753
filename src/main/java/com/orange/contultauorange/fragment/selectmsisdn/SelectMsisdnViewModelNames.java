package com.orange.contultauorange.fragment.selectmsisdn;

// Supplies the class name used as the view model's key.
public final class SelectMsisdnViewModelNames {
  /**
   * A literal, so moving or renaming SelectMsisdnViewModel requires updating it here.
   */
  public static String getClassName() {
    return "com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel";
  }
}
