/*
 * Turns a hands-free detection result into a stored row of handsfree_kpi. The result is split into
 * a hands-free part (voice status, screen state, count, duration, type, proximity and timestamp)
 * and the context parts inherited from the base class (Wi-Fi, technology, radio and activity).
 * Constructors either take each value separately or read them from a HandsFreeDetectionModel. Both
 * copy the Wi-Fi, network generation and radio values into the start part and the end part alike.
 * The EQHandsFreeData getters then read straight from these parts, mostly from the hands-free
 * part.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQHandsFreeData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeType;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.equalcore.external.manager.result.enums.ProximityType;
import com.v3d.equalcore.internal.handsfreedetection.cube.HandsFreeDetectionModel;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQHandsFreeKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

/**
 * The hands-free part column is not nullable. Its on delete cascade clause means that deleting the
 * referenced handsfree_kpipart row also removes this KPI row.
 */
@DatabaseTable(tableName = "handsfree_kpi")
public class EQHandsFreeKpi extends EQKpiBase implements EQHandsFreeData {

    private static final long serialVersionUID = 1L;

    /**
     * Internal identifier used in db
     */
    @DatabaseField(columnName = "handsfree_id", generatedId = true)
    private int mId;

    /**
     * Hands free specific part
     */
    @DatabaseField(columnName = "handsfree_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references handsfree_kpipart (handsfree_part_id) on delete cascade", canBeNull = false)
    private EQHandsFreeKpiPart mKpiPart;

	/**
	 * Constructor using serviceMode.
	 * @param pServiceMode : SLM or Smartphone.
	 */
	public EQHandsFreeKpi(EQService pService, EQServiceMode pServiceMode) {
		// The caller chooses the service and mode. The hands-free part starts empty and is filled
		// later.
		super(pService, pServiceMode);
        mKpiPart = new EQHandsFreeKpiPart();

	}
	
	/**
	 * used by ORM !!
	 */
    public EQHandsFreeKpi(){
		// ORMLite needs this no-argument constructor to build the rows it reads. When
		// foreignAutoRefresh loads the stored part, it replaces this placeholder.
		mKpiPart = new EQHandsFreeKpiPart();
	}
	
	/**
	 * Constructor created with parameters.
	 *  @param pVoiceStatus {@link HandsFreeVoiceStatus}
	 * @param pScreenOn allows to know is the screen is activated.
	 * @param pCount number of HandsFree Session.
	 * @param pDuration duration of HandsFree.
	 * @param pHandsFreeType see the {@link HandsFreeType}.
	 * @param pNetworkStatus see the {@link EQNetworkStatus}.
	 * @param pNetworkGeneration see the {@link EQNetworkGeneration}.
	 * @param pProximityType see the {@link ProximityType}.
	 * @param pTimestamp timestamp of the HandsFree.
	 * @param pUserActivity user activity.
     */
    public EQHandsFreeKpi(HandsFreeVoiceStatus pVoiceStatus, Boolean pScreenOn,
                          EQActivityType pUserActivity, int pCount, long pDuration,
                          HandsFreeType pHandsFreeType, EQNetworkStatus pNetworkStatus,
                          EQNetworkGeneration pNetworkGeneration, ProximityType pProximityType,
                          Long pTimestamp, EQWiFiStatus pWifiStatus) {

		// The service is fixed to HANDSFREE_DETECTION and the mode to SLM, whatever the data
		// passed in.
		super(EQService.HANDSFREE_DETECTION, EQServiceMode.SLM);

        // The inherited Wi-Fi, radio and activity parts are used here without being created, so
        // the base constructor must already have set them up. Each start/end pair gets the same
        // value, so start and end describe one state.
        mWifiInfoStart.setWifiStatus(pWifiStatus);
        mWifiInfoEnd.setWifiStatus(pWifiStatus);

        // The technology parts are built new from the network generation instead of being set on
        // an existing part.
        mTechnologyStart = new EQTechnologyKpiPart( pNetworkGeneration);
        mTechnologyEnd = new EQTechnologyKpiPart( pNetworkGeneration);

        mRadioInfoStart.setNetState(pNetworkStatus);
        mRadioInfoEnd.setNetState(pNetworkStatus);

        // Activity has a single part, with no start/end pair.
        mActivity.setActivityType(pUserActivity);

        // The timestamp is a Long that may be null, and it is handed to the part unchanged.
        mKpiPart = new EQHandsFreeKpiPart(pVoiceStatus, pScreenOn, pCount, pDuration, pHandsFreeType,
                pProximityType, pTimestamp);

    }
	/**
	 * Constructor created with a {@link HandsFreeDetectionModel}.
	 *@param pHandsFreeData data of HandsFree.
     */
	public EQHandsFreeKpi(HandsFreeDetectionModel pHandsFreeData) {
        // Same fixed service and mode as the value-by-value constructor, but every value is read
        // from the detection model.
        super(EQService.HANDSFREE_DETECTION, EQServiceMode.SLM);

        mWifiInfoStart.setWifiStatus(pHandsFreeData.getWiFiStatus());
        mWifiInfoEnd.setWifiStatus(pHandsFreeData.getWiFiStatus());

        mTechnologyStart = new EQTechnologyKpiPart( pHandsFreeData.getNetworkGeneration());
        mTechnologyEnd = new EQTechnologyKpiPart( pHandsFreeData.getNetworkGeneration());

        mRadioInfoStart.setNetState(pHandsFreeData.getNetstate());
        mRadioInfoEnd.setNetState(pHandsFreeData.getNetstate());

        mActivity.setActivityType(pHandsFreeData.getActivityType());

        // The scenario id and the session id both take the detection timestamp. For example, two
        // detections stamped with the same value share both ids.
        mScenarioId = (pHandsFreeData.getTimestamp());
        mSessionId = (pHandsFreeData.getTimestamp());

        // The model's call status becomes the part's voice status, which getVoiceState reads back.
        mKpiPart = new EQHandsFreeKpiPart(pHandsFreeData.getCallStatus(),
                pHandsFreeData.isScreenOn(), pHandsFreeData.getCount(),
                pHandsFreeData.getDuration(), pHandsFreeData.getHandsFreeType(),
                pHandsFreeData.getProximityType(), pHandsFreeData.getTimestamp());

	}
	
	/**
	 * Constructor created with a {@link HandsFreeDetectionModel}, building every part itself.
	 *@param pHandsFreeData data of HandsFree.
     */
	public EQHandsFreeKpi(HandsFreeDetectionModel pHandsFreeData, boolean importFromCube) {
		
		// No base constructor is called explicitly here, so every context part is created new
		// before being set. This constructor also sets no service, mode, scenario id or session
		// id.
		mWifiInfoStart = new EQWiFiKpiPart();
		mWifiInfoStart.setWifiStatus(pHandsFreeData.getWiFiStatus());
		
		mWifiInfoEnd = new EQWiFiKpiPart();
		mWifiInfoEnd.setWifiStatus(pHandsFreeData.getWiFiStatus());
		
		mTechnologyStart = new EQTechnologyKpiPart( pHandsFreeData.getNetworkGeneration());
		mTechnologyEnd = new EQTechnologyKpiPart( pHandsFreeData.getNetworkGeneration());
		
		mRadioInfoStart = new EQRadioKpiPart();
		mRadioInfoStart.setNetState(pHandsFreeData.getNetstate());
		
		mRadioInfoEnd = new EQRadioKpiPart();
		mRadioInfoEnd.setNetState(pHandsFreeData.getNetstate());

		mActivity = new EQActivityKpiPart();
		mActivity.setActivityType(pHandsFreeData.getActivityType());
		
		mKpiPart = new EQHandsFreeKpiPart(pHandsFreeData.getCallStatus(),
                pHandsFreeData.isScreenOn(), pHandsFreeData.getCount(),
                pHandsFreeData.getDuration(), pHandsFreeData.getHandsFreeType(),
                pHandsFreeData.getProximityType(), pHandsFreeData.getTimestamp());

	}
	
	/**
	 * Return hands free kpi part.
	 * @return Hands free kpi part.
	 */
	public EQHandsFreeKpiPart getKpiPart(){
		return mKpiPart;
	}
	
	/**
	 * Duration is the hands-free duration stored in the part.
	 */
	@Override
	public long getDuration() {
		return mKpiPart.getDuration();
	}

	@Override
	protected String getFormattedKpi() {
		// The formatted text is whatever the hands-free part's toString produces.
		return mKpiPart.toString();
	}

	@Override
	public Integer getEventsCount() {
		// The events count is the number of hands-free sessions stored in the part.
		return mKpiPart.getCount();
	}

	@Override
	public HandsFreeType getHandsFreeType(){
		return mKpiPart.getHandsFreeType();
	}

	@Override
	public Boolean isScreenOn() {
		return mKpiPart.getScreenOn();
	}

	@Override
	public ProximityType getProximityType(){
		return mKpiPart.getProximityType();
	}

    @Override
    public EQActivityType getUserActivity() {
        // Returns null instead of failing when no activity part is set.
        if(mActivity!= null) {
            return mActivity.getActivityType();
        }else {
            return null;
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public HandsFreeVoiceStatus getVoiceState() {
        // The voice state comes from the call status kept in the hands-free part.
        return mKpiPart.getCallStatus();
    }
	
	

	
}
