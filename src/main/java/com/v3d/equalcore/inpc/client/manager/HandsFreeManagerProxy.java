/*
 * Supplies hands-free usage statistics to the client. Every duration query, and the data listing,
 * takes a start and end time and is forwarded unchanged to the hands-free cube, which returns the
 * map or list. Clearing data by logic identifier and adding or removing instant-data listeners go
 * instead to the shared instant-data interface, through its hands-free-specific methods. The proxy
 * keeps no state besides these two references, so repeated calls always reach the remote side.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.HandsFreeCube;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQHandsFreeManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.full.EQHandsFreeData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeType;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.equalcore.external.manager.result.enums.ProximityType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * client call chain
 * implementation of {@link EQHandsFreeManager}
 */
public class HandsFreeManagerProxy implements EQHandsFreeManager, RemoteProxy {

    private final HandsFreeCube mHandsFreeCube;

    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    /**
     * Package-private; InstantDataManagerProxy creates the single instance it hands out and passes
     * in the instant-data interface it shares with the other manager proxies.
     */
    HandsFreeManagerProxy(HandsFreeCube handsFreeCube, InstantDataUserInterfaceAIDL instantDataUserInterfaceAIDL) {
        this.mHandsFreeCube = handsFreeCube;
        this.mInstantDataUserInterfaceAIDL = instantDataUserInterfaceAIDL;
    }

    @Override
    public void registerInstantDataListener(InstantDataListener iListeners){
        mInstantDataUserInterfaceAIDL.registerHandsFreeListener(iListeners);
    }

    @Override
    public void unregisterInstantDataListener(InstantDataListener iListeners){
        mInstantDataUserInterfaceAIDL.unregisterHandsFreeListener(iListeners);
    }

    @Override
    public HashMap<ProximityType, Long> getDurationByProximityType(Long startDate, Long endDate) {
       // Start and end are boxed Long values and reach the cube as given, null included, with no
       // check here.
       return mHandsFreeCube.getDurationByProximityType(startDate,endDate);
    }

    @Override
    public HashMap<HandsFreeType, Long> getDurationByHandsFreeType(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByHandsFreeType(startDate,endDate);
    }

    @Override
    public HashMap<EQNetworkGeneration, Long> getDurationByAggregateBearer(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByAggregateBearer(startDate,endDate);
    }

    @Override
    public HashMap<EQNetworkStatus, Long> getDurationByNetstate(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByNetstate(startDate,endDate);
    }

    @Override
    public HashMap<EQWiFiStatus, Long> getDurationByWifiStatus(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByWifiStatus(startDate,endDate);
    }

    @Override
    public HashMap<HandsFreeVoiceStatus, Long> getDurationByVoiceCallStatus(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByVoiceCallStatus(startDate,endDate);
    }

    /**
     * Returns a map keyed by network status, like getDurationByNetstate, but calls the cube's
     * user-location query.
     */
    @Override
    public HashMap<EQNetworkStatus, Long> getDurationByUserLocation(Long startDate, Long endDate) {
        return mHandsFreeCube.getDurationByUserLocation(startDate,endDate);
    }

    @Override
    public boolean clearHandsFreeData(long logicId) {
        // Clears by logic identifier rather than by time range, and the remote call's boolean is
        // returned unchanged.
        return mInstantDataUserInterfaceAIDL.clearHandsFreeData(logicId);
    }

    /**
     * The returned map is keyed by SIM slot identifier as an integer, with the cube's long values.
     */
    @Override
    public Map<Integer,Long> getDurationBySimSlotIdentifier(Long startTime, Long endTime) {
        return mHandsFreeCube.getDurationBySimSlotIdentifier(startTime,endTime);
    }

    @Override
    public List<EQHandsFreeData> listHandsFreeData(Long startTime, Long endTime) {
        return mHandsFreeCube.listHandsFreeData(startTime,endTime);
    }

    @Override
    public boolean isAvailable() {
        // Always true.
        return true;
    }
}
