/*
 * Extends the base conversion for EQKpiBaseFull inputs. The base Kpi message is copied, its
 * radio_begin is replaced by the full radio part, and a network part is added.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Network;
import fr.v3d.model.proto.RadioBegin;

public class KpiFullPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface kpi) {

        //Try to cast Kpi interface
        if(!(kpi instanceof EQKpiBaseFull)) throw new UnsupportedOperationException("Wrong Kpi type");

        //Cast
        EQKpiBaseFull base_full = (EQKpiBaseFull)kpi;

        // The base adapter checks for EQKpiBase too, and throws UnsupportedOperationException if
        // that check fails.
        Message parent_pojo = new KpiBasePojoAdapter().generatePOJO(kpi);

        // This must follow the base conversion, which fills radio_begin from the light radio part;
        // setting it here overwrites that value.
        return ((Kpi)parent_pojo).newBuilder()
                .radio_begin((RadioBegin) new RadioBeginFullPojoAdapter().generatePOJO(base_full.getRadioInfoStart()))
                .network((Network) new NetworkPojoAdapter().generatePOJO(base_full.getNetworkInfos()))
                .build();
    }
}
