package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.full.EQHandsFreeData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeType;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.equalcore.external.manager.result.enums.ProximityType;

import java.util.List;
import java.util.Map;

/**
 * This interface allow to interact hands free data-
 *
 *
 */
public interface EQHandsFreeManager extends EQManagerInterface
{
    /**
     * This method list all hands-free data.
     *
     * @param startDate start date
     * @param endDate   end date
     * @return all collected data
     *
     */
    List<EQHandsFreeData> listHandsFreeData(Long startDate, Long endDate);

    /**
     * This method get duration activated by hands free type.
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link HandsFreeType}
     *
     */
    Map<HandsFreeType, Long> getDurationByHandsFreeType(Long minDate, Long maxDate);

    /**
     * This method duration per state activated .
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link EQNetworkStatus}
     *
     */
    Map<EQNetworkStatus, Long> getDurationByNetstate(Long minDate, Long maxDate);

    /**
     * This method duration per call status.
     *
     * @param startDate start date
     * @param endDate   end date
     * @return map of duration of state per {@link HandsFreeVoiceStatus}.
     *
     */
    Map<HandsFreeVoiceStatus, Long> getDurationByVoiceCallStatus(Long startDate, Long endDate);

    /**
     * This method get duration activated by aggregation
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link EQNetworkGeneration}
     *
     */
    Map<EQNetworkGeneration, Long> getDurationByAggregateBearer(Long minDate, Long maxDate);

    /**
     * This method duration per proximity.
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link ProximityType}.
     *
     */
    Map<ProximityType, Long> getDurationByProximityType(Long minDate, Long maxDate);

    /**
     * This method get duration activated by sim.
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per SIM slot identifier
     *
     */
    Map<Integer, Long> getDurationBySimSlotIdentifier(Long minDate, Long maxDate);

    /**
     * This method get duration by user location
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link EQNetworkStatus}
     *
     */
    Map<EQNetworkStatus, Long> getDurationByUserLocation(Long minDate, Long maxDate);

    /**
     * This method duration per states.
     *
     * @param minDate min date of period
     * @param maxDate max date of period
     * @return map of duration of state per {@link EQWiFiStatus}
     *
     */
    Map<EQWiFiStatus, Long> getDurationByWifiStatus(Long minDate, Long maxDate);


    /**
     * This method allows to register an listener to get instant data about HandsFree.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
	
    void registerInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allows to unregister a listener to get instant data about HandsFree.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void unregisterInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allow to clear the hands free data for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearHandsFreeData(long uid);
}
