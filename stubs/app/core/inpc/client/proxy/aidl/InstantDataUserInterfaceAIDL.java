// Stand-in for the V3D EQualOne SDK: connector to the live data and data cubes of the SDK service.
package app.core.inpc.client.proxy.aidl;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;

public interface InstantDataUserInterfaceAIDL {

    void clearDataFromCubes();

    boolean clearApplicationsStatisticsData(long id);

    void registerInstantDataListener(InstantDataListener listener);

    void unregisterInstantDataListener(InstantDataListener listener);

    boolean clearBatteryData(long id);

    void registerBatteryListener(InstantDataListener listener);

    void unregisterBatteryListener(InstantDataListener listener);

    boolean clearCoverageData(long id);

    void registerCoverageListener(InstantDataListener listener);

    void unregisterCoverageListener(InstantDataListener listener);

    boolean clearDataPerformanceData(long id);

    void registerDataPerformanceListener(InstantDataListener listener);

    void unregisterDataPerformanceListener(InstantDataListener listener);

    boolean clearHandsFreeData(long id);

    void registerHandsFreeListener(InstantDataListener listener);

    void unregisterHandsFreeListener(InstantDataListener listener);

    boolean clearTechnologyData(long timestamp);

    void registerTechnologyListener(InstantDataListener listener);

    void unregisterTechnologyListener(InstantDataListener listener);

    boolean clearVoiceData(long timestamp);

    void registerVoiceListener(InstantDataListener listener);

    void unregisterVoiceListener(InstantDataListener listener);
}
