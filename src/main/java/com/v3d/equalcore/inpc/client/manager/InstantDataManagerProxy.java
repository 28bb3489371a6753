/*
 * Serves as the client's single entry to instant data. From one factory it takes the instant-data
 * interface and one cube for each of seven domains: application statistics, hands-free, voice,
 * coverage, technology, data performance and battery. It builds a proxy for each domain and
 * returns those same instances from its getters. Every sub-proxy gets the same instant-data
 * interface, so clearing and listener calls from all of them go to one remote object, while reads
 * go to each domain's own cube. Clearing all cubes at once is the only remote call this class
 * makes itself.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import remote.service.client.manager.proxy.RemoteProxy;
import app.core.inpc.client.proxy.InstantDataFactory;

import com.v3d.equalcore.external.manager.EQApplicationStatisticsManager;
import com.v3d.equalcore.external.manager.EQBatteryManager;
import com.v3d.equalcore.external.manager.EQCoverageManager;
import com.v3d.equalcore.external.manager.EQDataPerformanceManager;
import com.v3d.equalcore.external.manager.EQHandsFreeManager;
import com.v3d.equalcore.external.manager.EQInstantDataManager;
import com.v3d.equalcore.external.manager.EQTechnologyManager;
import com.v3d.equalcore.external.manager.EQVoiceManager;

/**
 * client call chain
 *
 * implementation of {@link EQInstantDataManager}
 */
public class InstantDataManagerProxy implements EQInstantDataManager, RemoteProxy {

    private final InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;
    private final EQApplicationStatisticsManager mApplicationStatisticsManager;
    private final EQHandsFreeManager mHandsFreeManager;
    private final EQVoiceManager mVoiceManager;
    private final EQCoverageManager mCoverageManager;
    private final EQTechnologyManager mTechnologyManager;
    private final EQDataPerformanceManager mDataPerformanceManager;
    private final EQBatteryManager mBatteryManager;

    public InstantDataManagerProxy(InstantDataFactory instantDataFactory) {

        // Must be assigned first: the lines below pass this final field to each sub-proxy, and
        // Java rejects reading a final field by its simple name before it is definitely assigned.
        this.mInstantDataUserInterfaceAIDL = instantDataFactory.getInstantDataAIDL();

        // Each sub-proxy is built once here and never replaced, so each getter returns the same
        // object for the life of this proxy.
        mApplicationStatisticsManager = new ApplicationStatisticsManagerProxy(instantDataFactory.getApplicationStatisticsCube(),mInstantDataUserInterfaceAIDL);
        mHandsFreeManager = new HandsFreeManagerProxy(instantDataFactory.getHandsFreeCube(),mInstantDataUserInterfaceAIDL);
        mVoiceManager = new VoiceUserInterfaceManagerProxy(instantDataFactory.getVoiceCube(),mInstantDataUserInterfaceAIDL);
        mCoverageManager = new CoverageUserInterfaceManagerProxy(instantDataFactory.getCoverageCube(),mInstantDataUserInterfaceAIDL);
        mTechnologyManager = new TechnologyUserInterfaceManagerProxy(instantDataFactory.getTechnologyCube(),mInstantDataUserInterfaceAIDL);
        mDataPerformanceManager = new DataPerformanceUserInterfaceManagerProxy(instantDataFactory.getDataPerformanceCube(),mInstantDataUserInterfaceAIDL);
        mBatteryManager = new BatteryUserInterfaceManagerProxy(instantDataFactory.getBatteryCube(),mInstantDataUserInterfaceAIDL);
    }

    @Override
    public void clearDataFromCubes() {
        // Unlike each sub-manager's clear by logic identifier, this clears cube data in a single
        // remote call and takes no identifier.
        mInstantDataUserInterfaceAIDL.clearDataFromCubes();
    }

    @Override
    public EQApplicationStatisticsManager getApplicationsStatisticsManager() {
        return  mApplicationStatisticsManager;
    }

    @Override
    public EQBatteryManager getBatteryManager() {
        return mBatteryManager;
    }

    @Override
    public EQCoverageManager getCoverageManager() {
        return mCoverageManager;
    }

    @Override
    public EQDataPerformanceManager getDataPerformanceManager() {
        return mDataPerformanceManager;
    }

    @Override
    public EQHandsFreeManager getHandsFreeManager() {
        return mHandsFreeManager;
    }

    @Override
    public EQTechnologyManager getTechnologyManager() {
        return mTechnologyManager;
    }

    @Override
    public EQVoiceManager getVoiceManager() {
        return mVoiceManager;
    }

    @Override
    public boolean isAvailable() {
        // Always true.
        return true;
    }
}
