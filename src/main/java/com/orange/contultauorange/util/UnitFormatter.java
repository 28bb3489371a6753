/*
 * Turns a numeric value and a unit code into display text. kb becomes MB or GB, sec becomes whole
 * minutes, euro cents and bani become amounts with up to two decimals, and other units are rounded
 * to whole numbers.
 */
package com.orange.contultauorange.util;

import java.util.Locale;

public class UnitFormatter {
    public static final String SEC = "sec";
    public static final String KB = "kb";
    public static final String GB ="GB";
    public static final String MB = "MB";
    public static final String EURC = "eurc";
    public static final String EURO ="default-euro";
    public static final String EURO_NS ="default-euro-nosign";
    public static final String RON = "Lei";
    public static final String BANI = "bani";



    private static String formatFloat(float f) {
        // Values within 0.004 of a whole number print without decimals, so 12.003 gives "12" while
        // 12.5 gives "12.50". Locale.ROOT keeps the dot as the decimal separator.
        float diff = Math.abs(Math.round(f) - f);
        if (diff < 0.004) {
            return String.format(Locale.ROOT, "%.0f", f);
        }

        return String.format(Locale.ROOT, "%.2f", f);
    }


    public static String format(String unit, Double value) {
        // A null unit just rounds the value, and NaN gives "0" here because the NaN check comes
        // later. A null value throws NullPointerException on unboxing, both here and at the NaN
        // check below.
        if (unit == null)
            return String.valueOf(Math.round((double)value));

        if(Double.isNaN(value)){
            return "";
        }
        if (unit.equalsIgnoreCase(UnitFormatter.KB)) {

            // 1048576 kb is 1 GB. Below that the value is shown as rounded MB, so 5120 gives
            // "5MB"; from there up it is shown as GB with one decimal in the default locale, so
            // 1572864 gives "1.5GB".
            if(value<1048576.0){
                return  String.valueOf(Math.round(Double.valueOf(value / 1024))) +MB;
            }
            else{
                Double newValue=Double.valueOf(value/1048576);
                return String.format(Locale.getDefault(), "%.1f",newValue)+GB;
            }

        }
        if (unit.equalsIgnoreCase(UnitFormatter.SEC)) {
            // Converts seconds to minutes rounded half up, so 90 gives "2".
            return String.valueOf(Math.round(Double.valueOf(value / 60)));
        }
        if (unit.equalsIgnoreCase(UnitFormatter.EURC)) {
            // Converts cents to euros, so 1250 gives "12.50€".
            return formatFloat((float)(value / 100))+"\u20ac";
        }
        if(unit.equalsIgnoreCase(UnitFormatter.EURO)){
            return formatFloat((float)(value /1))+"\u20ac";
        }
        if(unit.equalsIgnoreCase(UnitFormatter.EURO_NS)){
            return formatFloat((float)(value /1));
        }
        if (unit.equalsIgnoreCase(UnitFormatter.BANI)) {
            return formatFloat((float)(value / 100));
        }
        if (unit.equalsIgnoreCase(UnitFormatter.RON)) {
            return String.valueOf(Math.round(value));
        }
        // Units not matched above, such as MB or GB, fall through to a plain rounded value.
        return String.valueOf(Math.round(value));

    }
}
