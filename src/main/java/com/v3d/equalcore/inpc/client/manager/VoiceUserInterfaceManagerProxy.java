/*
 * Routes EQVoiceManager calls to two delegates. Call issues, general information and top contacts
 * are read from the voice cube connector. Clearing voice data and managing instant-data listeners
 * go to the instant-data AIDL interface through its voice-specific methods. Both top-contacts
 * overloads reach the connector, and the longer one also forwards a filtering and a result limit.
 * No state is kept beyond the two references, and isAvailable returns true unconditionally.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import sdk.client.ipc.manager.proxy.remote.VoiceUserInterfaceCubeConnector;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQVoiceManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsFiltering;
import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsGrouping;
import com.v3d.equalcore.external.manager.result.data.cube.CallIssues;
import com.v3d.equalcore.external.manager.result.data.cube.GeneralInformation;
import com.v3d.equalcore.external.manager.result.data.cube.TopContacts;

/**
 * This class is used as a proxy and implements EQVoiceManager.
 * For every method of EQVoiceManager it calls the {@link InstantDataUserInterfaceAIDL}
 * or {@link VoiceUserInterfaceCubeConnector} methods to perform the proxying.
 */
public class VoiceUserInterfaceManagerProxy implements EQVoiceManager, RemoteProxy {

    private final VoiceUserInterfaceCubeConnector mVoiceUserInterfaceCubeConnector;
    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    /**
     * Package-private, so only code in this package constructs it; neither argument is
     * null-checked.
     */
    VoiceUserInterfaceManagerProxy(VoiceUserInterfaceCubeConnector cubeConnector, InstantDataUserInterfaceAIDL instantDataUserInterfaceAIDL) {
        mVoiceUserInterfaceCubeConnector = cubeConnector;
        mInstantDataUserInterfaceAIDL = instantDataUserInterfaceAIDL;
    }


    @Override
    public boolean clearVoiceDate(long timestamp) {
        return mInstantDataUserInterfaceAIDL.clearVoiceData(timestamp);
    }

    @Override
    public CallIssues getCallIssues(long timestamp) {
        return mVoiceUserInterfaceCubeConnector.getCallIssues(timestamp);
    }

    @Override
    public GeneralInformation getGeneralInformation(long timestamp) {
        return mVoiceUserInterfaceCubeConnector.getGeneralInformation(timestamp);
    }

    @Override
    public TopContacts getTopContacts(EQTopContactsGrouping grouping, long timestamp) {
        return mVoiceUserInterfaceCubeConnector.getTopContacts(grouping, timestamp);
    }


    @Override
    public void registerInstantDataListener(InstantDataListener listener) {
        // Uses the voice-specific registration of the instant-data interface, while the technology
        // proxy calls the technology-specific one on the same interface type.
        mInstantDataUserInterfaceAIDL.registerVoiceListener(listener);
    }

    @Override
    public void unregisterInstantDataListener(InstantDataListener listener) {
        mInstantDataUserInterfaceAIDL.unregisterVoiceListener(listener);
    }

    @Override
    public TopContacts getTopContacts(EQTopContactsGrouping grouping, EQTopContactsFiltering filtering, long timestamp, int limit) {
        // limit is forwarded as given with no range check here, and grouping and filtering are
        // passed as objects rather than converted to ordinals.
        return mVoiceUserInterfaceCubeConnector.getTopContacts(grouping, filtering, timestamp, limit);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
