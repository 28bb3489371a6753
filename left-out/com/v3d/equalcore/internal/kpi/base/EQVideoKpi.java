/*
 * Stores one video streaming measurement as an ORMLite row in the video_kpi table and answers the
 * EQVideoData getters from the video part that it owns. Each measurement getter reads the video
 * part, and the IP address part is used only when the KPI is formatted. Nullable throughput values
 * from the part come back as 0.0, so callers always get plain doubles. getDuration reuses the
 * session time that the part holds.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQVideoData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;

/**
 * Video KPI Definition
 *
 */
@DatabaseTable(tableName="video_kpi")
public class EQVideoKpi extends EQKpiBaseFull implements EQVideoData
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * !!! DO NOT CHANGE THOSE ATTRIBUTES, SQLITE DATABASE IS LINKED TO THEIR NAME
	 */	
	@DatabaseField(columnName = "video_id", generatedId = true) 
    private int mId;
	
	/**
	 * Foreign key to the video part row. Because of foreignAutoCreate, the part is inserted
	 * together with this KPI. The cascade clause deletes this row when the part row is deleted.
	 * foreignAutoRefresh loads the part's fields whenever this KPI is read back.
	 */
	@DatabaseField(columnName="video_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references video_kpipart (video_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private EQVideoKpiPart mVideoKpiPart = new EQVideoKpiPart();
	
	/**
	 * Foreign key to the IP address part, with the same auto-create, refresh and cascade rules as
	 * the video part.
	 */
	@DatabaseField(columnName="video_ip_address_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references ipaddress_kpipart (ipaddress_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();


	/**
	 * ORMLite builds instances through a no-argument constructor when it reads rows. New
	 * measurements go through the mode constructor, which also sets the service and the
	 * aggregation priority.
	 */
	@Deprecated
	public EQVideoKpi()
	{
		super();
	}
	
	/**
	 * Creates a new instance of EQVideoKpi.
	 *
	 * @param pMode the mode
	 */
	public EQVideoKpi(EQServiceMode pMode) 
	{
		// Tags the measurement as VIDEO_STREAMING and hands BEARER_AND_WIFI to the base class as
		// its aggregation priority.
		super(EQService.VIDEO_STREAMING, pMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
		
	}

	/**
	 * Replaces the owned part. The argument must not be null, because every getter below
	 * dereferences the part without a check.
	 */
	public void setVideoKpiPart(EQVideoKpiPart pVideoKpiPart) 
	{
		mVideoKpiPart = pVideoKpiPart;
	}
	
	/**
	 * @return the video KPI part
	 */
	public EQVideoKpiPart getVideoKpiPart() 
	{
		return mVideoKpiPart;
	}
	
	/**
	 * @return the ip address KPI part
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart() 
	{
		return mIpAddressKpiPart;
	}

	@Override
	public String getFormattedKpi() 
	{
		final String lFormattedKpi;

		// The video part's formatted fields, then a single semicolon, then the IP part's formatted
		// fields.
		lFormattedKpi = getVideoKpiPart().formatKpi() + ";"+getIpAddressKpiPart().formatKpi();
		return lFormattedKpi;
	}
	
	@Override
	public long getDuration() 
	{
		// Duration and session time are the same value, both read from the video part.
		return getSessionTime();
	}

	@Override
	public int getId() 
	{
		return mId;
	}

	@Override
	public int getBufferingCount() 
	{
		return getVideoKpiPart().getBufferingCount();
	}

	@Override
	public long getInitBufferingTime() 
	{
		return getVideoKpiPart().getInitBufferingTime();
	}

	@Override
	public long getRebufferingTime() 
	{
		return getVideoKpiPart().getRebufferingTime();
	}

	@Override
	public long getReproductionTime() 
	{
		return getVideoKpiPart().getReproductionTime();
	}

	@Override
	public long getServiceAccessTime() 
	{
		return getVideoKpiPart().getServiceAccessTime();
	}

	@Override
	public long getSessionTime() 
	{
		return getVideoKpiPart().getSessionTime();
	}

	@Override
	public int getTerminationCode() 
	{
		// The termination code is the part's end id.
		return getVideoKpiPart().getEndId();
	}

	@Override
	public double getThroughputBuffering() 
	{
		// The part returns a boxed Double that may be null, and null is reported as 0.0 so
		// unboxing cannot fail. The other throughput getters below follow the same pattern.
		Double lThroughputBuffering = getVideoKpiPart().getThroughputBuffering();
		if(null == lThroughputBuffering)
		{
			lThroughputBuffering = 0.0;
		}
		return lThroughputBuffering;
	}

	@Override
	public double getThroughputMaxBuffering() 
	{
		Double lThroughputMaxBuffering = getVideoKpiPart().getThroughputMaxBuffering();
		if(null == lThroughputMaxBuffering)
		{
			lThroughputMaxBuffering = 0.0;
		}
		return lThroughputMaxBuffering;
	}

	@Override
	public double getThroughputMaxReproduction() 
	{
		Double lThroughputMaxReproduction = getVideoKpiPart().getThroughputMaxReproduction();
		if(null == lThroughputMaxReproduction)
		{
			lThroughputMaxReproduction = 0.0;
		}
		return lThroughputMaxReproduction;
	}

	@Override
	public double getThroughputMinBuffering() 
	{
		Double lThroughputMinBuffering = getVideoKpiPart().getThroughputMinBuffering();
		if(null == lThroughputMinBuffering)
		{
			lThroughputMinBuffering = 0.0;
		}
		return lThroughputMinBuffering; 
	}

	@Override
	public double getThroughputMinReproduction() 
	{
		Double lThroughputMinReproduction = getVideoKpiPart().getThroughputMinReproduction();
		if(null == lThroughputMinReproduction)
		{
			lThroughputMinReproduction = 0.0;
		}
		return lThroughputMinReproduction; 
	}

	@Override
	public double getThroughputReproduction() 
	{
		Double lThroughputReproduction = getVideoKpiPart().getThroughputReproduction();
		if(null == lThroughputReproduction)
		{
			lThroughputReproduction = 0.0;
		}
		return lThroughputReproduction;
	}

	@Override
	public long getVideoDuration() 
	{
		// The duration is unboxed without a null check, so the part's duration must be set before
		// this is called.
		return getVideoKpiPart().getDuration().longValue();
	}

	@Override
	public String getVideoId() 
	{
		return getVideoKpiPart().getVideoId();
	}

	@Override
	public String getVideoProtocol() 
	{
		return getVideoKpiPart().getProtocol();
	}

	@Override
	public String getVideoProvider() 
	{
		// The provider is read from the part's service field.
		return getVideoKpiPart().getService();
	}

	@Override
	public int getVideoQuality() 
	{
		// Reports 0 when the part has no end quality; otherwise the boxed value is narrowed to an
		// int.
		int lQuality = 0;
		if(getVideoKpiPart().getProtoQualityEnd() != null)
		{
			lQuality = getVideoKpiPart().getProtoQualityEnd().intValue();
		}
		
		return lQuality;
	}

	@Override
	public long getVolume() 
	{
		return getVideoKpiPart().getVolume();
	}
}
