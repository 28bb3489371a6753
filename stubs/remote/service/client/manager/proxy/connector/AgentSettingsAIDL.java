// Stand-in for the V3D EQualOne SDK: connector to the agent settings of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.inpc.aidl.callback.KpiOverloadCallback;

public interface AgentSettingsAIDL {

    String getCustomValue(String type, int key);

    boolean setCustomValue(String type, int key, String value);

    boolean removeCustomValue(String type, int key);

    boolean isHttpEncryptionEnabled();

    boolean isLambert2Enabled();

    void setLambert2Enabled(boolean enabled);

    boolean isOverloadedKpi(String kpiName);

    boolean overloadKpi(String kpiName, KpiOverloadCallback callback);

    boolean overloadKpi(String kpiName, KpiOverloadCallback callback, boolean overwriteLocalConfiguration);

    boolean removeOverloadedKpi(String kpiName);
}
