package com.orange.contultauorange.fragment.billing.payment.confirm;

public final class ConfirmPaymentViewModelName {
 /**
 * Returns the fully qualified name of the backing ViewModel class.
 */
  public static String getViewModelClassName() {
    // The key class derives its value from this string; keep them matching.
    return "com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel";
    }
}
