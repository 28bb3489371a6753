package app.core.inpc.client.proxy;

import app.core.inpc.client.proxy.aidl.CoverageCubeConnector;
import app.core.inpc.client.proxy.aidl.DataPerformanceCubeConnector;
import app.core.inpc.client.proxy.aidl.HandsFreeCube;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import remote.service.client.manager.proxy.connector.ApplicationStatisticsCube;
import remote.service.client.manager.proxy.connector.BatteryUserInterfaceCubeConnector;
import sdk.client.ipc.manager.proxy.remote.TechnologyUserInterfaceCubeConnector;
import sdk.client.ipc.manager.proxy.remote.VoiceUserInterfaceCubeConnector;

/**
 * The connectors of the live data manager of the SDK service and of its data cubes.
 */
public interface InstantDataFactory {

    InstantDataUserInterfaceAIDL getInstantDataAIDL();

    ApplicationStatisticsCube getApplicationStatisticsCube();

    HandsFreeCube getHandsFreeCube();

    VoiceUserInterfaceCubeConnector getVoiceCube();

    CoverageCubeConnector getCoverageCube();

    TechnologyUserInterfaceCubeConnector getTechnologyCube();

    DataPerformanceCubeConnector getDataPerformanceCube();

    BatteryUserInterfaceCubeConnector getBatteryCube();
}
