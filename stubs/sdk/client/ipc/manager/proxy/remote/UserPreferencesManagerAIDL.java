// Stand-in for the V3D EQualOne SDK: connector to the user preferences of the SDK service.
package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.manager.user.EQBillingPeriod;

public interface UserPreferencesManagerAIDL {

    EQBillingPeriod getBillingPeriod();

    boolean setBillingPeriod(EQBillingPeriod billingPeriod);

    boolean isLocationEnabled();

    boolean setLocationEnabled(boolean enabled);

    boolean isLocationEnabled(int serviceMode, int service);

    boolean setLocationEnabled(int serviceMode, int service, boolean enabled);

    boolean isMessagesEnabled();

    boolean setMessageEnable(boolean enabled);

    boolean isReportDataEnabled();

    boolean setReportDataEnabled(boolean enabled);

    boolean isReportDataEnabledInRoaming();

    boolean setReportDataEnabledInRoaming(boolean enabled);

    boolean isSurveyEnabled();

    boolean setSurveyEnabled(boolean enabled);

    boolean isTestsSynchronizationEnabled();

    boolean setTestsSynchronizationEnabled(boolean enabled);

    boolean isWiFiModeEnabled();

    boolean setWiFiModeEnabled(boolean enabled);
}
