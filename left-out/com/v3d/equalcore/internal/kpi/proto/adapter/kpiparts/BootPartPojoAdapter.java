/*
 * Builds a Wire Boot message from an EQDeviceKpiPart, covering the operating system, device model
 * and identifiers, storage, screen, app and SDK versions, and permission state. Every getter is
 * passed through ProtocolBufferWrapper.getValue into one chained builder, which is built once and
 * returned. Two values are converted on the way: the SDK level into a string and the cluster error
 * enum into its ordinal. Non-device inputs throw UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Boot;

/**
 * Stateless; each generatePOJO call creates its own Boot.Builder.
 */
public class BootPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        // A null pojo fails instanceof and goes to the throw, so the builder chain never receives
        // null input.
        if (pojo instanceof EQDeviceKpiPart) {
            // os_sdk is sent as text: a non-null getProtoOsSdkVersion() becomes String.valueOf of
            // it, so 29 becomes "29", and null stays null rather than becoming the string "null".
            // cluster_id_error is the ordinal of getProtoClusterIdError(), which is dereferenced
            // without a null check, so that getter must not return null. Reordering its enum
            // constants changes the number sent.
            EQDeviceKpiPart deviceKpi = (EQDeviceKpiPart) pojo;

            //Initialize builder
            Boot.Builder loBootBuilder = new Boot.Builder()
                    .os_name(ProtocolBufferWrapper.getValue(deviceKpi.getProtoOs()))
                    .model(ProtocolBufferWrapper.getValue(deviceKpi.getProtoModel()))
                    .os_version(ProtocolBufferWrapper.getValue(deviceKpi.getProtoOsVersion()))
                    .os_build(ProtocolBufferWrapper.getValue(deviceKpi.getProtoOsBuild()))
                    .os_sdk(ProtocolBufferWrapper.getValue(deviceKpi.getProtoOsSdkVersion() != null ? String.valueOf(deviceKpi.getProtoOsSdkVersion()) : null))
                    .os_kernel(ProtocolBufferWrapper.getValue(deviceKpi.getProtoKernelVersion()))
                    .os_radio(ProtocolBufferWrapper.getValue(deviceKpi.getProtoRadioLayerVersion()))
                    .manufacturer(ProtocolBufferWrapper.getValue(deviceKpi.getProtoManufacturer()))
                    .firmware(ProtocolBufferWrapper.getValue(deviceKpi.getProtoFirmware()))
                    .root(ProtocolBufferWrapper.getValue(deviceKpi.getProtoRoot()))
                    .uid(ProtocolBufferWrapper.getValue(deviceKpi.getProtoDeviceUID()))
                    .imei(ProtocolBufferWrapper.getValue(deviceKpi.getProtoDeviceIMEI()))
                    .internal_free_hdd_pct(ProtocolBufferWrapper.getValue(deviceKpi.getProtoRelativeFreeInternalHddSpace()))
                    .internal_free_hdd(ProtocolBufferWrapper.getValue(deviceKpi.getProtoInternalFreeHddSpace()))
                    .internal_hdd_size(ProtocolBufferWrapper.getValue(deviceKpi.getProtoInternalTotalHddSize()))
                    .dqa_version(ProtocolBufferWrapper.getValue(deviceKpi.getProtoDqaVersionCode()))
                    .dqa_name(ProtocolBufferWrapper.getValue(deviceKpi.getProtoDqaVersionName()))
                    .dqa_conf(ProtocolBufferWrapper.getValue(deviceKpi.getProtoConfigVersion()))
                    .app_name(ProtocolBufferWrapper.getValue(deviceKpi.getProtoApplicationName()))
                    .app_origin(ProtocolBufferWrapper.getValue(deviceKpi.getProtoApplicationProvider()))
                    .sdk_version(ProtocolBufferWrapper.getValue(deviceKpi.getProtoSdkVersion()))
                    .screen_height(ProtocolBufferWrapper.getValue(deviceKpi.getProtoScreenHeight()))
                    .screen_width(ProtocolBufferWrapper.getValue(deviceKpi.getProtoScreenWidth()))
                    .screen_density(ProtocolBufferWrapper.getValue(deviceKpi.getProtoScreenDensity()))
                    .tac(ProtocolBufferWrapper.getValue(deviceKpi.getProtoTypeAllocationCode()))
                    .opt_in(ProtocolBufferWrapper.getValue(deviceKpi.getProtoOptIn()))
                    .multi_app(ProtocolBufferWrapper.getValue(deviceKpi.getProtoMultiApp()))
                    .cluster_id_error(ProtocolBufferWrapper.getValue(deviceKpi.getProtoClusterIdError().ordinal()))
                    .number_of_sim_slot(ProtocolBufferWrapper.getValue(deviceKpi.getProtoDeviceNumberOfSimSlot()))
                    .permission_status(ProtocolBufferWrapper.getValue(deviceKpi.getProtoPermissions()));


            // tac, opt_in, multi_app, number_of_sim_slot and permission_status are copied as they
            // are, with no conversion beyond getValue, before the single build call.
            return loBootBuilder.build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
