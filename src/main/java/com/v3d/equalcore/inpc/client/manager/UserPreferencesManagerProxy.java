package com.v3d.equalcore.inpc.client.manager;

import sdk.client.ipc.manager.proxy.remote.UserPreferencesManagerAIDL;
import sdk.client.ipc.manager.proxy.BeaconsContract;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.EQUserPreferencesManager;
import com.v3d.equalcore.external.manager.user.EQBillingPeriod;

/**
 * This class is used as a proxy and implements EQUserPreferencesManager.
 * For every method of EQUserPreferencesManager it calls the {@link UserPreferencesManagerAIDL}'s method
 * to perform the proxying.
 */
public class UserPreferencesManagerProxy implements EQUserPreferencesManager, BeaconsContract {

    private UserPreferencesManagerAIDL mUserPreferencesManagerAIDLProxy;

    public UserPreferencesManagerProxy(UserPreferencesManagerAIDL userPreferencesManagerAIDLProxy) {
        // Not null-checked, so a null AIDL proxy fails with a NullPointerException on the first
        // getter or setter called.
        mUserPreferencesManagerAIDLProxy = userPreferencesManagerAIDLProxy;
    }

    @Override
    public EQBillingPeriod getBillingPeriod() {
        // Every getter forwards to the AIDL proxy, and no preference value is cached here, so each
        // call reaches the remote side.
        return mUserPreferencesManagerAIDLProxy.k();
    }

    @Override
    public boolean isLocationEnabled() {
        return mUserPreferencesManagerAIDLProxy.e();
    }

    @Override
    public boolean isMessagesEnabled() {
        return mUserPreferencesManagerAIDLProxy.h();
    }

    @Override
    public boolean isReportDataEnabled() {
        return mUserPreferencesManagerAIDLProxy.d();
    }

    @Override
    public boolean isReportDataEnabledInRoaming() {
        return mUserPreferencesManagerAIDLProxy.i();
    }

    @Override
    public boolean isSurveyEnabled() {
        return mUserPreferencesManagerAIDLProxy.f();
    }

    @Override
    public boolean isTestsSynchronizationEnabled() {
        return mUserPreferencesManagerAIDLProxy.j();
    }

    @Override
    public boolean isWiFiModeEnabled() {
        return mUserPreferencesManagerAIDLProxy.g();
    }

    @Override
    public boolean setBillingPeriod(EQBillingPeriod billingPeriod) {
        // Setters return the remote boolean as is, and no local state changes whatever it reports.
        return mUserPreferencesManagerAIDLProxy.a(billingPeriod);

    }

    @Override
    public boolean setLocationEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.b(enabled);

    }

    @Override
    public boolean setMessageEnable(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.e(enabled);

    }

    @Override
    public boolean setReportDataEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.a(enabled);

    }

    @Override
    public boolean setReportDataEnabledInRoaming(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.f(enabled);

    }

    @Override
    public boolean setSurveyEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.c(enabled);

    }

    @Override
    public boolean setTestsSynchronizationEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.g(enabled);

    }

    @Override
    public boolean setWiFiModeEnabled(boolean enabled) {
        return mUserPreferencesManagerAIDLProxy.d(enabled);
    }

    @Override
    public boolean isLocationEnabled(EQServiceMode serviceMode, EQService service) {
        // The service-scoped location flag sends ordinals, so its meaning depends on the
        // declaration order of EQServiceMode and EQService. A null argument throws before the
        // remote call.
        return mUserPreferencesManagerAIDLProxy.a(serviceMode.ordinal(), service.ordinal());
    }

    @Override
    public boolean setLocationEnabled(EQServiceMode serviceMode, EQService service, boolean enabled) {
        // Same ordinal mapping as the getter. The enabled flag is passed unchanged and the remote
        // boolean is returned.
        return mUserPreferencesManagerAIDLProxy.a(serviceMode.ordinal(), service.ordinal(), enabled);
    }

    @Override
    public boolean isAvailable() {
        // Always true, with no check of the remote side.
        return true;
    }
}
