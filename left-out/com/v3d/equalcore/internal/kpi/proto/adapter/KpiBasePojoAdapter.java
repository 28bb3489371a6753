/*
 * Converts an EQKpiBase into a protobuf Kpi message in three stages. First,
 * MandatoryKpiPojoAdapter supplies the timestamp, type and timezone. Next, a builder copied from
 * that message adds identifiers wrapped by ProtocolBufferWrapper. Finally, one part adapter per
 * sub-part fills the nested messages. The home gateway and fixed line parts are added only when
 * the KPI carries a gateway part, and KpiFullPojoAdapter starts from the message built here.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.enums.EQServiceFactory;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.FixedLinePartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.HomeGatewayPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Activity;
import fr.v3d.model.proto.BatteryBegin;
import fr.v3d.model.proto.BatteryEnd;
import fr.v3d.model.proto.Custom;
import fr.v3d.model.proto.DeviceInformation;
import fr.v3d.model.proto.FixedLine;
import fr.v3d.model.proto.Gps;
import fr.v3d.model.proto.HomeGateway;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.RadioBegin;
import fr.v3d.model.proto.RadioEnd;
import fr.v3d.model.proto.Sim;
import fr.v3d.model.proto.TechnologyBegin;
import fr.v3d.model.proto.TechnologyEnd;
import fr.v3d.model.proto.WifiBegin;
import fr.v3d.model.proto.WifiEnd;

/**
 * Keeps no fields, so every conversion depends only on its argument, and a new instance per call,
 * as KpiFullPojoAdapter uses, behaves the same as a shared one.
 */
public class KpiBasePojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Anything that is not an EQKpiBase, null included, is rejected with
     * UnsupportedOperationException before any work starts. Building continues from newBuilder()
     * on the mandatory message, so its fields carry over. The scenario id goes from milliseconds
     * to seconds by integer division: 12345678 becomes 12345, and the last 678 ms are lost.
     * Identifiers pass through ProtocolBufferWrapper, so a null value leaves its field null. For
     * example, with no event trigger the event id is null. Each sub-part is converted by a freshly
     * created adapter.
     */
    @Override
    public Message generatePOJO(EQKpiInterface kpi) {

        //Try to cast Kpi interface
        if(!(kpi instanceof EQKpiBase)) throw new UnsupportedOperationException("Wrong Kpi type");

        //Cast
        EQKpiBase base = (EQKpiBase)kpi;

        //Normalize date value as second instead of milliseconds
        long scenario_date_id_s = base.getScenarioId()/1000;

        //Generate as first the Pojo for Mandatory Kpi
        Message parent_pojo = new MandatoryKpiPojoAdapter().generatePOJO(kpi);

        //Afterwards created the rest of the object
        Kpi.Builder builder = ((Kpi)parent_pojo).newBuilder()
        //Ids and Numbers
                .mode_id(ProtocolBufferWrapper.getValue(EQServiceFactory.getInternalServiceMode(base.getMode()).getKey()))
                .scenario_id(ProtocolBufferWrapper.getValue(scenario_date_id_s))
                .event_id(ProtocolBufferWrapper.getValue(base.getEventTriggerId() != null ? base.getEventTriggerId().getServerId() : null))
                .connection_id(ProtocolBufferWrapper.getValue(base.getConnectionId()))
                .iteration(ProtocolBufferWrapper.getValue(base.getIteration()))
                .campaign_id(ProtocolBufferWrapper.getValue(base.getCampaignId()))
                .group_id(ProtocolBufferWrapper.getValue(base.getGroupId()))

                //Sub parts
                .sim((Sim) new SimPojoAdapter().generatePOJO(base.getSimInfos()))
                .battery_begin((BatteryBegin) new BatteryBeginPojoAdapter().generatePOJO(base.getBatteryInfoStart()))
                .battery_end((BatteryEnd) new BatteryEndPojoAdapter().generatePOJO(base.getBatteryInfoEnd()))
                .techno_begin((TechnologyBegin) new TechnoBeginPojoAdapter().generatePOJO(base))
                .techno_end((TechnologyEnd) new TechnoEndPojoAdapter().generatePOJO(base))
                .radio_begin((RadioBegin) new RadioBeginLightPartPojoAdapter().generatePOJO(base.getRadioInfoStart()))
                .radio_end((RadioEnd) new RadioEndPojoAdapter().generatePOJO(base.getRadioInfoEnd()))
                .wifi_begin((WifiBegin) new WifiBeginPojoAdapter().generatePOJO(base.getWifiInfoStart()))
                .wifi_end((WifiEnd) new WifiEndPojoAdapter().generatePOJO(base.getWifiInfoEnd()))
                .gps((Gps) new GpsPojoAdapter().generatePOJO(base.getGpsInfos()))
                .activity((Activity) new ActivityPartPojoAdapter().generatePOJO(base.getActivity()))
                .custom((Custom) new CustomPartPojoAdapter().generatePOJO(base.getCustomKpiPart()))
                .device_information((DeviceInformation) new DeviceInformationPojoAdapter().generatePOJO(base.getDeviceInformationKpiPart()));

        //Home gateway is an optional part, so it is included only when present
        GatewayKpiPart gateway = base.getGatewayKpiPart();
        // When getGatewayKpiPart() returns null, neither home_gateway nor fixed_line is set. Both
        // then keep their value from the mandatory message, which does not set them.
        if(gateway != null) {
            // Both nested messages come from the same gateway part through separate adapters, so a
            // change to that part reaches both fields.
            builder
                    .home_gateway((HomeGateway) new HomeGatewayPartPojoAdapter().generatePOJO(gateway))
                    .fixed_line((FixedLine) new FixedLinePartPojoAdapter().generatePOJO(gateway));
        }

        //Finally build the object
        return builder.build();

    }
}
