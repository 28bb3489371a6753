package com.v3d.equalcore.internal.utils;

import android.content.Context;

import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.provider.impl.wifi.WifiInfoHelper;

/**
 * Utility class used to do some checks in different managers.
 *
 */
public class EQManagerUtils {

    /**
     * Exception raised when WIFI mode is enabled
     *
     */
    public static class WiFiModeEnabledException extends EQFunctionalException {

        /**
         * Constructs a new {@link EQFunctionalException} thrown because WiFi mode is enabled while WiFi is not connected
         */
        WiFiModeEnabledException() {
            super(2001, "WiFi mode enabled");

        }

    }

    /**
     * Exception raised when the roaming mode is enabled
     *
     */
    public static class RoamingModeEnabledException extends EQFunctionalException {

        /**
         * Constructs a new {@link EQFunctionalException} thrown when the user is roaming but does not want to use it
         */
        RoamingModeEnabledException() {
            super(2004, "Roaming mode enabled");

        }

    }


    /**
     *
     * @param context        Context to get the method to know connectivity status
     * @param providerFactory   Provider factory get the last radio kpi part
     * @param isWifiAccess      true if the mode WIFI is enable
     * @param roamingMode       RoamingMode Mode of roaming
     * @return                  return true if success throw WiFiModeEnabledException or RoamingModeEnabledException if roaming enable and not allowed
     * @throws WiFiModeEnabledException exception if WiFi mode is enabled and WiFi is not connected.
     * @throws RoamingModeEnabledException exception if the device is currently in roaming and the roaming mode is not allowed
     */
    public static boolean checkNetworkAccess(Context context, ProviderFactory providerFactory, boolean isWifiAccess, RoamingMode roamingMode) throws WiFiModeEnabledException, RoamingModeEnabledException {

        // The WiFi status and a freshly filled radio part are read live on every call.
        EQWiFiStatus wifiStatus = new WifiInfoHelper(context).getWifiInfo().getWifiStatus();
        EQRadioKpiPart radioPart = providerFactory.fillKpiPart(new EQRadioKpiPart());

        // This never returns false. It either returns true or throws.
        return checkConnectivityModes(wifiStatus, isWifiAccess, radioPart.getNetworkStatus(), roamingMode);

    }


    /**
     * Test device connectivity modes
     *
     * @param wifiStatus       WiFi status
     * @param isWifiAccess     true to select the access Wifi only
     * @param networkStatus    current network status
     * @param roamingMode      roaming mode
     * @return                 return true if success throw WiFiModeEnabledException or RoamingModeEnabledException if roaming enable and not allowed
     * @throws WiFiModeEnabledException exception if WiFi mode is enabled and WiFi is not connected.
     * @throws RoamingModeEnabledException exception if the device is currently in roaming mode and it is not allowed
     */
    static boolean checkConnectivityModes(EQWiFiStatus wifiStatus, boolean isWifiAccess, EQNetworkStatus networkStatus, RoamingMode roamingMode) throws WiFiModeEnabledException, RoamingModeEnabledException {

        // The WiFi check runs first, so when both conditions fail the caller gets
        // WiFiModeEnabledException.
        if (wifiStatus != EQWiFiStatus.CONNECTED && isWifiAccess) {
            throw new WiFiModeEnabledException();
        }

        // National and international roaming are treated alike. OFF always rejects roaming, and
        // WIFI_ONLY allows roaming only while WiFi is CONNECTED. Example: roaming with WIFI_ONLY,
        // WiFi disconnected and isWifiAccess false throws RoamingModeEnabledException.
        if ((networkStatus == EQNetworkStatus.ROAMING || networkStatus == EQNetworkStatus.ROAMING_INTERNATIONAL)
                && (roamingMode == RoamingMode.OFF || (roamingMode == RoamingMode.WIFI_ONLY && wifiStatus != EQWiFiStatus.CONNECTED))) {
            throw new RoamingModeEnabledException();
        }

        return true;

    }
}
