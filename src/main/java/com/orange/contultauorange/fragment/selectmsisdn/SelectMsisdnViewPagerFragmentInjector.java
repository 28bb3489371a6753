/*
 * BaseSelectMsisdnViewPagerFragment casts its generated component to this type and calls it once.
 */
package com.orange.contultauorange.fragment.selectmsisdn;

public interface SelectMsisdnViewPagerFragmentInjector {
  void injectSelectMsisdnViewPagerFragment(SelectMsisdnViewPagerFragment selectMsisdnViewPagerFragment);
}
