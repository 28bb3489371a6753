package remote.service.client.manager.proxy.connector;

import android.os.Bundle;

import com.v3d.equalcore.external.ClusterStatus;
import com.v3d.equalcore.external.CouponListener;
import com.v3d.equalcore.external.manager.configuration.ConfigurationUpdateListener;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;

import java.util.List;

/**
 * Connector to the agent information of the SDK service. Enums travel as ordinals, URLs as
 * strings and scenario steps as bundles (key "DATA").
 */
public interface AgentInfoAIDL {

    boolean activateBatteryProtection();

    int getAbsoluteMaxSizeDefinedForSpooler();

    String getAgentVersion();

    int getBatteryProtectionDisableDelay();

    int getBatteryProtectionLevel();

    String getClusterId();

    ClusterStatus getClusterStatus();

    int getConfigurationId();

    long getConfigurationTimestamp();

    EQLiveData getCurrentConditions(int[] liveDataOrdinals);

    String getDownloadUrlAgent();

    String getDqaId();

    String getFolder();

    int getMaxDurationDefinedForSpooler();

    int getRelativeMaxSizeDefinedForSpooler();

    String getSMSCGatewayNumber();

    List<Bundle> getScenarioChainedTests();

    String getServerURL();

    boolean isBatteryProtectionActive();

    boolean isBatteryProtectionEnabled();

    boolean isIdleDataCollect();

    boolean isLicenseActive();

    boolean isLocationEnabledFromConfiguration(int service, int serviceMode);

    boolean isLocationEnabledFromGlobalConfiguration();

    boolean isReportDataEnabledInRoaming();

    boolean isRoamingProtectionActive();

    boolean isRoamingProtectionEnabled();

    boolean isSchedulingProtectionActive();

    boolean isServiceActive(int serviceMode, int service);

    void setBatteryProtectionDisableDelay(int delay);

    void setClusterId(String clusterId);

    void submitCoupon(String couponId, CouponListener listener);

    void updateConfiguration(ConfigurationUpdateListener listener);
}
