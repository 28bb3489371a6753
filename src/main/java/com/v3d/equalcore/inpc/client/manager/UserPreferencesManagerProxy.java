/*
 * Forwards every EQUserPreferencesManager call except isAvailable to a single delegate given at
 * construction and returns its result unchanged. Getters return the delegate's billing period or
 * booleans. Setters pass the new value and return the delegate's boolean. The two per-service
 * location methods first convert their EQServiceMode and EQService arguments to ordinal ints. No
 * value is cached, so each read goes to the delegate.
 */
package com.v3d.equalcore.inpc.client.manager;

import sdk.client.ipc.manager.proxy.remote.UserPreferencesManagerAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.EQUserPreferencesManager;
import com.v3d.equalcore.external.manager.user.EQBillingPeriod;

/**
 * This class is used as a proxy and implements EQUserPreferencesManager.
 * For every method of EQUserPreferencesManager it calls the {@link UserPreferencesManagerAIDL}'s method
 * to perform the proxying.
 */
public class UserPreferencesManagerProxy implements EQUserPreferencesManager, RemoteProxy {

    /**
     * This is the sole collaborator. It is never null-checked, so constructing with null defers
     * the failure to the first forwarded call.
     */
    private UserPreferencesManagerAIDL mUserPreferencesManagerAIDLProxy;

    public UserPreferencesManagerProxy(UserPreferencesManagerAIDL userPreferencesManagerAIDLProxy) {
        mUserPreferencesManagerAIDLProxy = userPreferencesManagerAIDLProxy;
    }

    @Override
    public EQBillingPeriod getBillingPeriod() {
        return mUserPreferencesManagerAIDLProxy.getBillingPeriod();
    }

    @Override
    public boolean isLocationEnabled() {
        // The no-argument overload has no service scope; the two-argument overload further down
        // selects a setting per service mode and service.
        return mUserPreferencesManagerAIDLProxy.isLocationEnabled();
    }

    @Override
    public boolean isMessagesEnabled() {
        return mUserPreferencesManagerAIDLProxy.isMessagesEnabled();
    }

    @Override
    public boolean isReportDataEnabled() {
        return mUserPreferencesManagerAIDLProxy.isReportDataEnabled();
    }

    @Override
    public boolean isReportDataEnabledInRoaming() {
        return mUserPreferencesManagerAIDLProxy.isReportDataEnabledInRoaming();
    }

    @Override
    public boolean isSurveyEnabled() {
        return mUserPreferencesManagerAIDLProxy.isSurveyEnabled();
    }

    @Override
    public boolean isTestsSynchronizationEnabled() {
        return mUserPreferencesManagerAIDLProxy.isTestsSynchronizationEnabled();
    }

    @Override
    public boolean isWiFiModeEnabled() {
        return mUserPreferencesManagerAIDLProxy.isWiFiModeEnabled();
    }

    @Override
    public boolean setBillingPeriod(EQBillingPeriod billingPeriod) {
        // The EQBillingPeriod object is handed over as is, with no conversion, unlike the enum
        // arguments of the per-service overloads below.
        return mUserPreferencesManagerAIDLProxy.setBillingPeriod(billingPeriod);

    }

    @Override
    public boolean setLocationEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setLocationEnabled(enabled);

    }

    @Override
    public boolean setMessageEnable(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setMessageEnable(enabled);

    }

    @Override
    public boolean setReportDataEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setReportDataEnabled(enabled);

    }

    @Override
    public boolean setReportDataEnabledInRoaming(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setReportDataEnabledInRoaming(enabled);

    }

    @Override
    public boolean setSurveyEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setSurveyEnabled(enabled);

    }

    @Override
    public boolean setTestsSynchronizationEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setTestsSynchronizationEnabled(enabled);

    }

    @Override
    public boolean setWiFiModeEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.setWiFiModeEnabled(enabled);
    }

    @Override
    public boolean isLocationEnabled(EQServiceMode serviceMode, EQService service) {
        // Converts both enums with ordinal(), so the ints sent depend on constant declaration
        // order; reordering EQServiceMode or EQService constants changes which setting is read. A
        // null serviceMode or service throws NullPointerException before the delegate is called.
        return mUserPreferencesManagerAIDLProxy.isLocationEnabled(serviceMode.ordinal(), service.ordinal());
    }

    @Override
    public boolean setLocationEnabled(EQServiceMode serviceMode, EQService service, boolean enabled) {
        // Uses the same ordinal conversion as the getter above, so both stay consistent only while
        // the enum declarations keep their order.
        return mUserPreferencesManagerAIDLProxy.setLocationEnabled(serviceMode.ordinal(), service.ordinal(), enabled);
    }

    @Override
    public boolean isAvailable() {
        // Reports availability as a constant true without asking the delegate.
        return true;
    }
}
