package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * Connector to the result manager of the SDK service: storage settings and removal of results.
 * Modes and services travel as ordinals, dates as milliseconds.
 */
public interface ResultManagerAIDL {

    void clearResult(EQCommonData data);

    void clearResults();

    void clearResults(long beforeDate);

    void clearResults(int serviceMode, int service);

    void clearResults(int serviceMode, int service, long beforeDate);

    boolean isEnabled(int serviceMode, int service);

    void setEnabled(int serviceMode, int[] services);

    boolean isEventEnable(int eventId);

    int getMaxStorageTime();

    void setMaxStorageTime(int numberOfDays);

    int getMinStoragePercentage();

    void setMinStoragePercentage(int percentage);

    int getMinStorageSize();

    void setMinStorageSize(int size);
}
