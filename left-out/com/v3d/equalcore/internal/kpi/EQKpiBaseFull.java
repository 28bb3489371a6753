/*
 * Extends the base KPI with a network-information part and builds the semicolon-separated record
 * shared by full KPIs. The network part is stored through ORMLite as a required foreign column
 * that is created and refreshed together with the KPI row. formatKpi writes the common parts in a
 * fixed order, picks how technology is written from the service, and then appends the subclass
 * text from getFormattedKpi. setNetworkInfos ignores null, so a part that is already held is never
 * cleared.
 */
package com.v3d.equalcore.internal.kpi;

import com.j256.ormlite.field.DatabaseField;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

/**
 * Base class for a Full Kpi
 * 
 */
public abstract class EQKpiBaseFull extends EQKpiBase implements EQKpiInterface {

	//VARIABLE
	/**
	 * UID serialisation
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Network informations
	 */
	@DatabaseField(columnName = "kpibase_network_infos", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private EQNetworkKpiPart mNetworkInfos;
	
	/**
	 * Constructor
	 */
	public EQKpiBaseFull(){}
	
	/**
	 * Constructor
	 * 
	 * @param service Service associated to this kpi
	 * @param mode Service mode
	 * @param networkPriority Wifi/bearer aggregation strategy
	 */
	public EQKpiBaseFull(EQService service, EQServiceMode mode, EQPriorirtyAggregate networkPriority){
		super(service, mode);	
		// Only this constructor creates the network part. The no-arg constructor leaves it null
		// until it is set or loaded.
		mNetworkInfos = new EQNetworkKpiPart(networkPriority);
	}

	@Override
	public String formatKpi() {
		StringBuilder sb = new StringBuilder();
		sb.append(globalInfoToString());
		sb.append(getBatteryInfoStart()).append(";").append(getBatteryInfoEnd());
		sb.append(";").append(getSimInfos());
		// Voice, SMS, MMS and ISHO write the radio technology norm through ProtoEnumConverter.
		// When radio info is absent, the field is written empty, so "A;B" becomes "A;B;;" and the
		// column count stays fixed.
		if(getService()==EQService.VOICE || getService()==EQService.SMS || getService()==EQService.MMS || getService()==EQService.ISHO){
			sb.append(";").append(getRadioInfoStart() != null ? ProtoEnumConverter.converter.convert(getRadioInfoStart().getTechnology().getNorm()) : "")
			.append(";").append(getRadioInfoEnd() != null ? ProtoEnumConverter.converter.convert(getRadioInfoEnd().getTechnology().getNorm()) : "");
		}else if(getService()==EQService.COVERAGE || getService()==EQService.NETSTAT){
			// Coverage and netstat use the technology key
			sb.append(";").append(getRadioInfoStart() != null ? getRadioInfoStart().getTechnology().getKey() : "")
			.append(";").append(getRadioInfoEnd() != null ? getRadioInfoEnd().getTechnology().getKey() : "");
		}else {
			// Every other service writes the stored start and end technology values as they are.
			sb.append(";").append(getTechnologyStart()).append(";").append(getTechnologyEnd());
		}
		// When radio info is missing, a new EQRadioKpiPartExtended stands in, so its columns still
		// appear in the record.
		sb.append(";").append(getRadioInfoStart())
		.append(";").append(getRadioInfoStart() != null ? getRadioInfoStart().getRadioKpiPartExtended() : new EQRadioKpiPartExtended())
		.append(";").append(getRadioInfoEnd())
		.append(";").append(getRadioInfoEnd() != null ? getRadioInfoEnd().getRadioKpiPartExtended() : new EQRadioKpiPartExtended())
		.append(";").append(getWifiInfoStart()).append(";").append(getWifiInfoEnd())
		.append(";").append(getNetworkInfos()).append(";").append(getGpsInfos())
		.append(";").append(getActivity()).append(";").append(getCustomKpiPart());

		//Add the available KPI
		String formattedKpi = getFormattedKpi();
		// A null subclass text adds no trailing separator, so the record simply ends after the
		// custom part.
		if (formattedKpi != null) {
			sb.append(";").append(formattedKpi);
		}
		return sb.toString();
	}

	/**
	 * @return the mNetworkInfos
	 */
	public EQNetworkKpiPart getNetworkInfos() {
		return mNetworkInfos;
	}
	
	
	/**
	 * @param networkInfos the networkInfos to set
	 */
	public void setNetworkInfos(EQNetworkKpiPart networkInfos) {
		if (networkInfos != null) {
			mNetworkInfos = networkInfos;
		}
	}
	
	@Override
	public String toString() {
		return "EQKpiBaseFull{mNetworkInfos=" + mNetworkInfos + "} "+ super.toString();
	}	
}
