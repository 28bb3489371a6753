package com.v3d.equalcore.external.manager;

/**
 * Agent settings management interface.
 *
 */
public interface EQAgentSettingsManager extends EQManagerInterface
{
    //can set custom field double from 01 to 03.
    int CUSTOM_FIELD_DOUBLE_01 = 0;
    /**
     * Double keys are consecutive slot indices from 0 to 2, and setCustomDouble and
     * removeCustomDouble expect a key in that range.
     */
    int CUSTOM_FIELD_DOUBLE_02 = 1;
    /**
     * This is the last double slot and the upper bound of the double key range.
     */
    int CUSTOM_FIELD_DOUBLE_03 = 2;

    //can set custom field int from 01 to 03.
    int CUSTOM_FIELD_INTEGER_01 = 0;
    /**
     * Integer keys reuse the same 0 to 2 values as the double keys. A key names a slot only
     * together with the typed method it is passed to.
     */
    int CUSTOM_FIELD_INTEGER_02 = 1;
    /**
     * This is the upper bound of the integer key range expected by setCustomInt and
     * removeCustomInt.
     */
    int CUSTOM_FIELD_INTEGER_03 = 2;

    //can set custom field string from 01 to 03.
    int CUSTOM_FIELD_STRING_01 = 0;
    /**
     * String keys start again at 0, so CUSTOM_FIELD_STRING_02, CUSTOM_FIELD_INTEGER_02 and
     * CUSTOM_FIELD_DOUBLE_02 are all 1. The compiler cannot catch a key taken from the wrong
     * family.
     */
    int CUSTOM_FIELD_STRING_02 = 1;
    /**
     * This is the upper bound of the string key range expected by setCustomString and
     * removeCustomString.
     */
    int CUSTOM_FIELD_STRING_03 = 2;

    /**
     * Check whether or not Lambert II should be enabled locally.
     * This is bypassed if it is not supported by the configuration.
     *
     * @return the status of Lambert II
     *
     */
    boolean isLambert2Enabled();

    /**
     * Enable/Disable Lambert II locally (depending the configuration it may not be enabled).
     *
     * @param enabled true to enable it, false instead
     *
     */
    void setLambert2Enabled(boolean enabled);

    /**
     * Check whether or not HTTP encryption should be enabled.
     *
     * @return the status of HTTP encryption
     *
     */
    boolean isHttpEncryptionEnabled();

    /**
     * Integrate a custom field into loop setting int value
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_INTEGER_01 } to
     * {@link #CUSTOM_FIELD_INTEGER_03 }.
     *
     * @param key integrate a new custom field into it
     * @param value value to one care about
     * @return true if the field is well added
     *
     */
    boolean setCustomInt(int key, int value);

    /**
     * Remove a custom field using the key
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_INTEGER_01 } to
     * {@link #CUSTOM_FIELD_INTEGER_03 }.
     * @param key integrate a new custom field into it
     * @return true if the field is well removed
     *
     */
    boolean removeCustomInt(int key);

    /**
     * @param key key to get the value for
     * @param defaultValue default value if key is not found
     * @return The int value associated with key, or the input defaultValue if nothing has been found
     *
     */
    int getCustomInt(int key, int defaultValue);

    /**
     * Integrate a custom field into loop setting double value
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_DOUBLE_01 } to
     * {@link #CUSTOM_FIELD_DOUBLE_03 }.
     *
     * @param key   integrate a new custom field into it
     * @param value value to one care about
     * @return true if the field is well added
     *
     */
    boolean setCustomDouble(int key, double value);

    /**
     * Remove a custom field using the key
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_DOUBLE_01 } to
     * {@link #CUSTOM_FIELD_DOUBLE_03 }.
     * @param key integrate a new custom field into it
     * @return true if the field is well removed
     *
     */
    boolean removeCustomDouble(int key);

    /**
     * @param key key to get the value for
     * @param defaultValue default value if key is not found
     * @return The double value associated with key, or the input defaultValue if nothing has been found
     *
     */
    double getCustomDouble(int key, double defaultValue);

    /**
     * Integrate a custom field into loop setting String value
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_STRING_01 } to
     * {@link #CUSTOM_FIELD_STRING_03 }.
     *
     * @param key integrate a new custom field into it
     * @param value value to one care about
     * @return true if the field is well added
     *
     */
    boolean setCustomString(int key, String value);

    /**
     * Remove a custom field using the key
     * before integrate field check the the key is between {@link #CUSTOM_FIELD_STRING_01 } to
     * {@link #CUSTOM_FIELD_STRING_03 }.
     * @param key integrate a new custom field into it
     * @return true if the field is well removed
     *
     */
    boolean removeCustomString(int key);

    /**
     * @param key key to get the value for
     * @param defaultValue default value if key is not found
     * @return The String value associated with key, or the input defaultValue if nothing has been found
     *
     */
    String getCustomString(int key, String defaultValue);

    /**
     * Check if a KPI has its overloaded version.
     *
     * @param kpi name of the KPI
     * @return true if the KPI is overloaded
     */
    boolean isOverloadedKpi(String kpi);

    /**
     * Overload a KPI.
     *
     * @param kpiName name of the KPI
     * @param kpi overloaded KPI
     * @return true if the KPI is overloaded
     */
    boolean overloadKpi(String kpiName, KpiOverloader kpi);

    /**
     * Overload a KPI.
     *
     * @param kpiName name of the KPI
     * @param kpi overloaded KPI
     * @param marketWise
     * @return true if the KPI is overloaded
     */
    boolean overloadKpi(String kpiName, KpiOverloader kpi, boolean marketWise);

    /**
     * Remove an overloaded KPI.
     *
     * @param kpiName name of the KPI
     * @return true if the overloaded KPI is removed
     */
    boolean removeOverloadedKpi(String kpiName);
}
