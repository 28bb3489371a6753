// Stand-in for the V3D EQualOne SDK: connector to the coverage data cube of the SDK service.
package app.core.inpc.client.proxy.aidl;

import com.v3d.equalcore.external.manager.result.data.cube.CoverageData;
import com.v3d.equalcore.external.manager.result.data.cube.NetstatData;

public interface CoverageCubeConnector {

    CoverageData getCoverageData(long timestamp);

    NetstatData getNetstatData(long timestamp);
}
