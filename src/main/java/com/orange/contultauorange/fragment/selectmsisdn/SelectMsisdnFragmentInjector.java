/*
 * BaseSelectMsisdnFragment casts its generated component to this type and calls it once.
 */
package com.orange.contultauorange.fragment.selectmsisdn;

public interface SelectMsisdnFragmentInjector {
  void injectSelectMsisdnFragment(SelectMsisdnFragment selectMsisdnFragment);
}
