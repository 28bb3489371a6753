package app.core.inpc.client.proxy.aidl;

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
 * Connector to the hands-free data cube of the SDK service: durations in milliseconds per state.
 */
public interface HandsFreeCube {

    HashMap<ProximityType, Long> getDurationByProximityType(Long startDate, Long endDate);

    HashMap<HandsFreeType, Long> getDurationByHandsFreeType(Long startDate, Long endDate);

    HashMap<EQNetworkGeneration, Long> getDurationByAggregateBearer(Long startDate, Long endDate);

    HashMap<EQNetworkStatus, Long> getDurationByNetstate(Long startDate, Long endDate);

    HashMap<EQWiFiStatus, Long> getDurationByWifiStatus(Long startDate, Long endDate);

    HashMap<HandsFreeVoiceStatus, Long> getDurationByVoiceCallStatus(Long startDate, Long endDate);

    HashMap<EQNetworkStatus, Long> getDurationByUserLocation(Long startDate, Long endDate);

    Map<Integer, Long> getDurationBySimSlotIdentifier(Long startDate, Long endDate);

    List<EQHandsFreeData> listHandsFreeData(Long startDate, Long endDate);
}
