/*
 * Turns a web-browsing KPI part into a Wire Web protobuf message. It reads each getProto… getter
 * of EQWebKpiPart, passes the value through ProtocolBufferWrapper.getValue and sets the matching
 * builder field. A KPI of any other type is refused with an exception.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Web;

public class WebPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpi) 
	{
		// A null kpi also fails this test and reaches the exception.
		if(kpi instanceof EQWebKpiPart)
		{
			EQWebKpiPart web_part = (EQWebKpiPart)kpi;
			
			
			
			// The A and B getter pairs feed fields whose names follow no single pattern.
			// ip_setup_time takes IpServiceAccessA while ip_service_access takes IpServiceAccessB,
			// and transfer_time takes TransferTimeA while transfer_time_b takes TransferTimeB.
			// th_a and th_b take MeanDataRateA and MeanDataRateB. Downloaded and uploaded sizes go
			// to vol_do and vol_up, separate from the content size in size_kbyte.
			return new Web.Builder()
				.terminaison_id(ProtocolBufferWrapper.getValue(web_part.getProtoEndId()))
				.terminaison_code(ProtocolBufferWrapper.getValue(web_part.getProtoExtendedCode()))
				.terminaison_codemsg(ProtocolBufferWrapper.getValue(web_part.getProtoTerminationCode()))
				.size_kbyte(ProtocolBufferWrapper.getValue(web_part.getProtoContentSize()))
				.vol_do(ProtocolBufferWrapper.getValue(web_part.getProtoDownloadedSize()))
				.vol_up(ProtocolBufferWrapper.getValue(web_part.getProtoUploadedSize()))
				.th_a(ProtocolBufferWrapper.getValue(web_part.getProtoMeanDataRateA()))
				.th_b(ProtocolBufferWrapper.getValue(web_part.getProtoMeanDataRateB()))
				.nb_obj(ProtocolBufferWrapper.getValue(web_part.getProtoElementNumber()))
				.nb_obj_err(ProtocolBufferWrapper.getValue(web_part.getProtoElementNumberError()))
				.url(ProtocolBufferWrapper.getValue(web_part.getProtoHttpUrl()))
				.timeout(ProtocolBufferWrapper.getValue(web_part.getProtoTimeout()))
				.pdp_setup_time(ProtocolBufferWrapper.getValue(web_part.getProtoPdpSetupTime()))
				.ip_setup_time(ProtocolBufferWrapper.getValue(web_part.getProtoIpServiceAccessA()))
				.http_setup_time(ProtocolBufferWrapper.getValue(web_part.getProtoHttpSetuptime()))
				.transfer_time(ProtocolBufferWrapper.getValue(web_part.getProtoTransferTimeA()))
				.release_time(ProtocolBufferWrapper.getValue(web_part.getProtoReleaseTime()))
				.pdp_release_time(ProtocolBufferWrapper.getValue(web_part.getProtoPdpReleaseTime()))
				.ip_service_access(ProtocolBufferWrapper.getValue(web_part.getProtoIpServiceAccessB()))
				.service_access_a(ProtocolBufferWrapper.getValue(web_part.getProtoServiceAccessA()))
				.service_access_b(ProtocolBufferWrapper.getValue(web_part.getProtoServiceAccessB()))
				.transfer_time_b(ProtocolBufferWrapper.getValue(web_part.getProtoTransferTimeB()))
				.session_time(ProtocolBufferWrapper.getValue(web_part.getProtoSessionTime()))
				
				.build();
		}
		else{
			// The rejected object is rendered with toString() through concatenation, so a null
			// argument shows as "null".
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}
		
	}

}
