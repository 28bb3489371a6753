// Stand-in for the V3D EQualOne SDK: connector to the application statistics cube of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.result.data.full.ApplicationStatistic;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.statistics.VolumesExchangedData;

import java.util.List;

public interface ApplicationStatisticsCube {

    VolumesExchangedData getApplicationsVolumesExchanged(Long startDate, Long endDate);

    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate);

    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName);

    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName,
                                                         EQNetworkGeneration generation);

    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName,
                                                         EQNetworkGeneration generation, Boolean includeUnknown);
}
