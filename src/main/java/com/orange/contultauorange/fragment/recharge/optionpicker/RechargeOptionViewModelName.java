package com.orange.contultauorange.fragment.recharge.optionpicker;

public final class RechargeOptionViewModelName {
    /**
     * Fully qualified name as a literal string; renaming the class will not change it.
     */
    public static String viewModelName() {
        return "com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel";
    }
}
