/*
 * Converts an EQGpsKpiPart into a Gps protobuf message, but only when the part carries a known
 * location status. The message holds provider, coordinates, altitude, accuracy, speed, time,
 * state, detailed location, confidence and postal address fields. Each value passes through
 * ProtocolBufferWrapper.getValue, and the status is first mapped by ProtoEnumConverter.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.external.manager.result.enums.EQLocationStatus;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.Gps;

public class GpsPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EQGpsKpiPart => Gps
        if(pObject instanceof EQGpsKpiPart)
        {
            EQGpsKpiPart eqGpsKpiPart = (EQGpsKpiPart) pObject;

            // The status must be non-null and not EQLocationStatus.UNKNOWN. equals is called on
            // the status, so the null test must stay first to avoid a NullPointerException.
            if(eqGpsKpiPart.getStatus()!=null && !eqGpsKpiPart.getStatus().equals(EQLocationStatus.UNKNOWN))
            {
                // The gate reads getStatus, while gps_state is filled from getProtoStatus through
                // ProtoEnumConverter.convert.
                return new Gps.Builder().
                        gps_provider(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoProvider())).
                        gps_lat(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoLatitude())).
                        gps_lon(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoLongitude())).
                        gps_alt(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoAltitude())).
                        gps_radius(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoAccuracy())).
                        gps_alt_accuracy(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoAltitudeAccuracy())).
                        gps_speed(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoSpeed())).
                        gps_tm(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoTime())).
                        gps_state(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(eqGpsKpiPart.getProtoStatus()))).
                        detailed_location(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoDetailedLocation())).
                        location_confidence(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoLocationConfidence())).
                        address(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoAddress())).
                        zip_code(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoZipCode())).
                        city(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoCity())).
                        country_code(ProtocolBufferWrapper.getValue(eqGpsKpiPart.getProtoCountryCode())).
                        build();
            }
        }
        else
        {
            // Null and non-GPS parts throw here, so only a GPS part can ever yield the null below.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }

        // Returned for a GPS part whose status is null or UNKNOWN; no partial message is built.
        return null;
    }
}
