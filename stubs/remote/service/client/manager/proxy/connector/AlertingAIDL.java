// Stand-in for the V3D EQualOne SDK: connector to the alerting engine of the SDK service.
package remote.service.client.manager.proxy.connector;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.alert.ApplicationVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.BatteryAlert;
import com.v3d.equalcore.external.manager.alerting.alert.CellularVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.NoCoverageAlert;
import com.v3d.equalcore.external.manager.alerting.alert.OutgoingCallDurationAlert;
import com.v3d.equalcore.external.manager.alerting.alert.RoamingVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.WifiVolumeAlert;

import java.util.List;

public interface AlertingAIDL {

    void clearAlertingDataFromCubes();

    boolean clearBatteryData(long id);

    boolean clearVoiceData(long id);

    boolean clearVolumeData(long id);

    void createOrUpdateAlert(Alert alert);

    void removeAlert(Alert alert);

    List<Alert> getAlerts();

    ApplicationVolumeAlert getApplicationVolumeAlert(long id);

    List<ApplicationVolumeAlert> getApplicationVolumeAlerts();

    BatteryAlert getBatteryAlert(long id);

    List<BatteryAlert> getBatteryAlerts();

    CellularVolumeAlert getCellularVolumeAlert(long id);

    List<CellularVolumeAlert> getCellularVolumeAlerts();

    NoCoverageAlert getNoCoverageAlert(long id);

    List<NoCoverageAlert> getNoCoverageAlerts();

    OutgoingCallDurationAlert getOutgoingCallDurationAlert(long id);

    List<OutgoingCallDurationAlert> getOutgoingCallDurationAlerts();

    RoamingVolumeAlert getRoamingVolumeAlert(long id);

    List<RoamingVolumeAlert> getRoamingVolumeAlerts();

    WifiVolumeAlert getWifiVolumeAlert(long id);

    List<WifiVolumeAlert> getWifiVolumeAlerts();

    ApplicationVolumeAlert prepareApplicationVolumeAlert();

    BatteryAlert prepareBatteryAlert();

    CellularVolumeAlert prepareCellularVolumeAlert();

    NoCoverageAlert prepareNoCoverageAlert();

    OutgoingCallDurationAlert prepareOutgoingCallDurationAlert();

    RoamingVolumeAlert prepareRoamingVolumeAlert();

    WifiVolumeAlert prepareWifiVolumeAlert();
}
