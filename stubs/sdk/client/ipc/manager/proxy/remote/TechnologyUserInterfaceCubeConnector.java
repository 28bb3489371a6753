// Stand-in for the V3D EQualOne SDK: connector to the technology data cube of the SDK service.
package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.manager.result.data.cube.BestTechnologyMap;
import com.v3d.equalcore.external.manager.result.data.cube.MeanTechnologyMap;

public interface TechnologyUserInterfaceCubeConnector {

    BestTechnologyMap getBestTechnologyMap(int technologyType, long timestamp);

    MeanTechnologyMap getMeanTechnologyMap(int technologyType, long timestamp);
}
