package com.v3d.equalcore.internal.kpi;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.data.common.EQBattery;
import com.v3d.equalcore.external.manager.result.data.common.EQGateway;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.data.common.EQRadio;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.data.common.EQWiFi;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.database.DatabaseManager;
import com.v3d.equalcore.internal.enums.EQServiceFactory;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;
import com.v3d.equalcore.internal.utils.ValueFormatter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Base class of every KPIs in equal core
 */
public abstract class EQKpiBase implements EQCommonData, EQKpiInterface {

    /**
     * Version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Common part for all type of KPIs: Activity
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_activity",
            columnDefinition = "integer references activity_kpipart (activity_part_id) on delete cascade")
    protected EQActivityKpiPart mActivity = new EQActivityKpiPart();

    /**
     * Common part for all type of KPIs: RadioInfos_start
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_radio_start",
            columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
    protected EQRadioKpiPart mRadioInfoStart = new EQRadioKpiPart();

    /**
     * Common part for all type of KPIs: RadioInfos_end
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_radio_end",
            columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
    protected EQRadioKpiPart mRadioInfoEnd = new EQRadioKpiPart();

    /**
     * Common part for all type of KPIs: WiFiInfos_start
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_wifi_start",
            columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade")
    protected EQWiFiKpiPart mWifiInfoStart = new EQWiFiKpiPart();

    /**
     * Common part for all type of KPIs: WiFiInfos_end
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_wifi_end",
            columnDefinition = "integer references wifi_kpipart (wifi_part_id) on delete cascade")
    protected EQWiFiKpiPart mWifiInfoEnd = new EQWiFiKpiPart();

    /**
     * Common part for all type of KPIs: Technology_start
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_techno_start",
            columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade")
    protected EQTechnologyKpiPart mTechnologyStart = new EQTechnologyKpiPart();

    /**
     * Common part for all type of KPIs: Technology_end
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_techno_end",
            columnDefinition = "integer references technology_kpipart (technology_part_id) on delete cascade")
    protected EQTechnologyKpiPart mTechnologyEnd = new EQTechnologyKpiPart();


    /**
     * The Session id.
     */
    @DatabaseField(columnName = "kpibase_session_id")
    protected Long mSessionId = null;

    /**
     * The scenario id.
     */
    @DatabaseField(columnName = "kpibase_scenario_id")
    protected Long mScenarioId = null;

    /**
     * Common part for all type of KPIs: BatteryInfos_start
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_battery_start",
            columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade")
    private EQBatteryKpiPart mBatteryInfoStart = new EQBatteryKpiPart();

    /**
     * Common part for all type of KPIs: BatteryInfos_end
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_battery_end",
            columnDefinition = "integer references battery_kpipart (battery_part_id) on delete cascade")
    private EQBatteryKpiPart mBatteryInfoEnd = new EQBatteryKpiPart();

    /**
     * Common part for all type of KPIs: SimInfos
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_sim",
            columnDefinition = "integer references sim_kpipart (sim_part_id) on delete cascade")
    protected EQSimKpiPart mSimInfos = new EQSimKpiPart();

    /**
     * Common part for all type of KPIs: GPSInfos
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_gps",
            columnDefinition = "integer references gps_kpipart (gps_part_id) on delete cascade")
    private EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();

    /**
     * Common part for all type of KPIs: GatewayKpiPart
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_gateway",
            columnDefinition = "integer references gateway_kpipart (gateway_part_id) on delete cascade")
    private GatewayKpiPart mGatewayKpiPart = new GatewayKpiPart();

    /**
     * Common part for all type of KPIs: CustomKpiPart
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_custom_field",
            columnDefinition = "integer references custom_kpipart (custom_kpipart_id) on delete cascade")
    private EQCustomKpiPart mCustomKpiPart = new EQCustomKpiPart();

    /**
     * The Kpi version
     */
    @DatabaseField(columnName = "kpibase_kpi_version")
    private String mKpiVersion = null;
    /**
     * The Service.
     */
    @DatabaseField(columnName = "kpibase_service", dataType = DataType.ENUM_STRING)
    private EQService mService = null;
    /**
     * The Service Name.
     */
    @DatabaseField(columnName = "kpibase_service_name")
    private String mServiceName = null;
    /**
     * Captured from the default timezone when the object is created. A later change of the default
     * does not affect KPIs that already exist.
     */
    @DatabaseField(columnName = "kpibase_timezone_id")
    private String mTimezoneId = TimeZone.getDefault().getID();
    /**
     * The mode
     */
    @DatabaseField(columnName = "kpibase_service_mode", dataType = DataType.ENUM_INTEGER)
    private EQServiceMode mMode;

    /**
     * The connection id
     */
    @DatabaseField(columnName = "kpibase_connection_id")
    private Integer mConnectionId = null;
    /**
     * The Iteration number.
     */
    @DatabaseField(columnName = "kpibase_iteration")
    private Integer mIteration = null;

    /**
     * The campaign ID.
     */
    @DatabaseField(columnName = "kpibase_campaign_id")
    private Integer mCampaignId = null;
    /**
     * The group number.
     */
    @DatabaseField(columnName = "kpibase_group_id")
    private int mGroupId = 0;
    /**
     * The kpi trigger event.
     */
    @DatabaseField(columnName = "kpibase_event_id", dataType = DataType.ENUM_INTEGER)
    private EQKpiEvents mEventId = null;
    /**
     * The raw data associated to a KPI.
     */
    private Collection<EQRawDataBase> mRawData = new ArrayList<>();

    /**
     * Whether the KPI has been sent.
     */
    @DatabaseField(columnName = "kpibase_sent")
    private boolean mSent = false;
    /**
     * The device information KPI part.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, columnName = "kpibase_device_information",
            columnDefinition = "integer references DeviceInformation (device_information_id) on delete cascade")
    private DeviceInformationKpiPart mDeviceInformationKpiPart = new DeviceInformationKpiPart();

    // DO NOT SERIALIZE THIS
    private transient HashMap<Class<? extends EQKpiInterface>, Integer> initalizedData = new HashMap<>();

    /**
     * Constructor.
     *
     * @param service the service.
     * @param mode    the mode.
     */
    public EQKpiBase(EQService service, EQServiceMode mode) {
        // Service name and KPI version are derived from the service only here. Calling setService
        // later does not update them.
        mService = service;
        mServiceName = EQServiceFactory.getInternalService(mService).getServiceName();
        mMode = mode;
        mKpiVersion = EQServiceFactory.getInternalService(mService).getKpiVersion();
        // The session id is the creation time in milliseconds. getDate and the CSV session columns
        // depend on it.
        mSessionId = System.currentTimeMillis();
        // The scenario id defaults to the session id until setScenarioId replaces it.
        mScenarioId = mSessionId;
    }

    /**
     * No-argument constructor used when rows are loaded from the database. Service, mode and
     * session id stay null until populated, so getDate and getScenarioId throw
     * NullPointerException on unboxing before then.
     */
    public EQKpiBase() {
    }

    /**
     * Copy constructor.
     *
     * @param source the KPI to copy.
     */
    public EQKpiBase(EQKpiBase source) {
        // Every KPI part is copied into a new instance, so changes to the copy's parts do not
        // reach the source.
        this.mActivity = new EQActivityKpiPart(source.mActivity);

        this.mBatteryInfoStart = new EQBatteryKpiPart(source.mBatteryInfoStart);

        this.mBatteryInfoEnd = new EQBatteryKpiPart(source.mBatteryInfoEnd);

        this.mSimInfos = new EQSimKpiPart(source.mSimInfos);

        this.mRadioInfoStart = new EQRadioKpiPart(source.mRadioInfoStart);

        this.mRadioInfoEnd = new EQRadioKpiPart(source.mRadioInfoEnd);

        this.mWifiInfoStart = new EQWiFiKpiPart(source.mWifiInfoStart);

        this.mWifiInfoEnd = new EQWiFiKpiPart(source.mWifiInfoEnd);

        this.mGpsInfos = new EQGpsKpiPart(source.mGpsInfos);

        this.mTechnologyStart = new EQTechnologyKpiPart(source.mTechnologyStart);

        this.mTechnologyEnd = new EQTechnologyKpiPart(source.mTechnologyEnd);

        this.mGatewayKpiPart = new GatewayKpiPart(source.mGatewayKpiPart);

        this.mCustomKpiPart = new EQCustomKpiPart(source.mCustomKpiPart);

        // Session and scenario ids are shared, so the copy keeps the source's date and CSV ids.
        this.mSessionId = source.mSessionId;

        this.mKpiVersion = source.mKpiVersion;
        this.mService = source.mService;
        this.mServiceName = source.mServiceName;
        // Timezone comes from the source, not from the current default.
        this.mTimezoneId = source.mTimezoneId;
        this.mMode = source.mMode;

        this.mScenarioId = source.mScenarioId;

        this.mConnectionId = source.mConnectionId;
        this.mIteration = source.mIteration;
        this.mCampaignId = source.mCampaignId;
        this.mEventId = source.mEventId;
        // Raw data is not copied: both KPIs share the same list, so an addRawData on either is
        // seen by both. Group id is not carried over and the copy keeps 0.
        this.mRawData = source.mRawData;

        this.mSent = source.mSent;

        this.mDeviceInformationKpiPart = new DeviceInformationKpiPart(source.mDeviceInformationKpiPart);

        // Fresh, empty refresh cache, so the first update on each part of the copy reloads it from
        // the database.
        this.initalizedData = new HashMap<>();
    }


    /**
     * Checks that every KPI part is set.
     *
     * @return {@code true} if all the KPI parts are set, {@code false} otherwise.
     */
    public boolean isSanityChecked() {
        // Used to check that every foreign part needed by the non-null columns is present. The
        // device information part is not included in this check.
        return mBatteryInfoStart != null && mBatteryInfoEnd != null && mSimInfos != null
                && mRadioInfoStart != null && mRadioInfoEnd != null && mWifiInfoStart != null
                && mWifiInfoEnd != null && mGpsInfos != null && mTechnologyStart != null
                && mTechnologyEnd != null && mActivity
                != null && mGatewayKpiPart != null && mCustomKpiPart != null;
    }

    /**
     * Getter of the EQ activity information.
     *
     * @return {@link EQActivityKpiPart}
     */
    public EQActivityKpiPart getActivity() {
        return mActivity;
    }

    @Override
    public EQNetworkGeneration getAggTechnoBegin() {
        // Services whose generation comes from the radio part rather than the technology bearer.
        // The list matches the services that read radio technology in formatKpi, so the two should
        // change together.
        if (mService == EQService.VOICE || mService == EQService.SMS || mService == EQService.MMS || mService == EQService.COVERAGE || mService == EQService.ISHO || mService == EQService.NETSTAT)
        {
            return ProtoEnumConverter.generationConverter.convert(getRadioInfoStart().getTechnology());
        }

        return ProtoEnumConverter.generationConverter.convert(getTechnologyStart().getTechnologyBearer());
    }

    @Override
    public EQNetworkGeneration getAggTechnoEnd() {
        // Same service list as getAggTechnoBegin, applied to the end-of-KPI parts.
        if (mService == EQService.VOICE || mService == EQService.SMS || mService == EQService.MMS || mService == EQService.COVERAGE || mService == EQService.ISHO || mService == EQService.NETSTAT)
        {
            return ProtoEnumConverter.generationConverter.convert(getRadioInfoEnd().getTechnology());
        }

        return ProtoEnumConverter.generationConverter.convert(getTechnologyEnd().getTechnologyBearer());
    }

    /**
     * Getter of the EQ battery information at the beginning.
     *
     * @return the {@link EQBatteryKpiPart} representing the battery information at the beginning.
     */
    @Override
    public EQBattery getBatteryBegin() {
        return getBatteryInfoStart();
    }

    /**
     * Getter of the EQ battery information at the end.
     *
     * @return the {@link EQBatteryKpiPart} representing the battery information at the end.
     */
    @Override
    public EQBattery getBatteryEnd() {
        return getBatteryInfoEnd();
    }

    /**
     * Getter of the EQ battery information at the end.
     *
     * @return the {@link EQBatteryKpiPart} representing the battery information at the end.
     */
    public EQBatteryKpiPart getBatteryInfoEnd() {
        return mBatteryInfoEnd;
    }

    /**
     * Getter of the EQ battery information at the beginning.
     *
     * @return the {@link EQBatteryKpiPart} representing the battery information at the beginning.
     */
    public EQBatteryKpiPart getBatteryInfoStart() {
        return mBatteryInfoStart;
    }

    /**
     * Getter of the campaign id.
     *
     * @return the {@link Integer} representing the campaign id.
     */
    public Integer getCampaignId() {
        return mCampaignId;
    }

    /**
     * Getter of the custom KPI part.
     *
     * @return the {@link EQCustomKpiPart} representing the custom KPI part.
     */
    public EQCustomKpiPart getCustomKpiPart() {
        return mCustomKpiPart;
    }

    /**
     * Getter of the KPI date.
     *
     * @return the {@link Date} representing the KPI date.
     */
    @Override
    public Date getDate() {
        // The date is the session id read as epoch milliseconds. A null session id throws on
        // unboxing.
        return new Date(this.getSessionId());
    }

    /**
     * Getter of the device information KPI part.
     *
     * @return the {@link DeviceInformationKpiPart} representing the device information KPI part.
     */
    public DeviceInformationKpiPart getDeviceInformationKpiPart() {
        return mDeviceInformationKpiPart;
    }

    /**
     * Getter of the duration property.
     *
     * @return the duration.
     */
    @Override
    public abstract long getDuration();

    /**
     * Getter of the connection id
     *
     * @return the {@link Integer} representing the connection id.
     */
    public Integer getConnectionId() {
        return mConnectionId;
    }

    /**
     * Getter of the event trigger id.
     *
     * @return the {@link EQKpiEvents} representing the event trigger id.
     */
    public EQKpiEvents getEventTriggerId() {
        return mEventId;
    }

    /**
     * Getter of the gateway information.
     *
     * @return the {@link EQGateway} representing the gateway information.
     */
    @Override
    public EQGateway getGateway() {
        return getGatewayKpiPart();
    }

    /**
     * Getter of the gateway traces KPI part.
     *
     * @return the {@link GatewayKpiPart} representing the gateway traces KPI part.
     */
    public GatewayKpiPart getGatewayKpiPart() {
        return mGatewayKpiPart;
    }

    /**
     * Getter of the EQ GPS information.
     *
     * @return {@link EQGpsKpiPart}
     */
    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    /**
     * Getter of the group id.
     *
     * @return the group id.
     */
    public int getGroupId() {
        return mGroupId;
    }

    public Integer getIteration() {
        return mIteration;
    }

    @Override
    public Integer getIterationIndex() {
        return getIteration();
    }

    /**
     * Getter of the formatted KPI.
     *
     * @return the {@link String} representing the KPI.
     */
    protected abstract String getFormattedKpi();

    /**
     * Getter of the property kpiVersion.
     *
     * @return the {@link String} representing the KPI version.
     */
    public String getKpiVersion() {
        return mKpiVersion;
    }

    /**
     * Getter of the label of the KPI.
     *
     * @return the {@link String} representing the label.
     */
    public String getLabel() {
        // Default label. Subclasses are expected to override it.
        return "Unknown kpi type";
    }

    /**
     * Getter of the location.
     *
     * @return the {@link EQGpsKpiPart} representing the location.
     */
    @Override
    public EQLocation getLocation() {
        return getGpsInfos();
    }

    /**
     * Getter of the EQ service mode.
     *
     * @return the {@link EQServiceMode} representing the EQ service mode.
     */
    @Override
    public EQServiceMode getMode() {
        return mMode;
    }

    /**
     * Getter of the property radioInfoStart.
     *
     * @return the {@link EQRadioKpiPart} representing the property radioInfoStart.
     */
    @Override
    public EQRadio getRadioBegin() {
        return getRadioInfoStart();
    }

    /**
     * Getter of the property radioInfoEnd.
     *
     * @return the {@link EQRadioKpiPart} representing the property radioInfoEnd.
     */
    @Override
    public EQRadio getRadioEnd() {
        return getRadioInfoEnd();
    }

    /**
     * Getter of the property radioInfoEnd.
     *
     * @return the {@link EQRadioKpiPart} representing the property radioInfoEnd.
     */
    public EQRadioKpiPart getRadioInfoEnd() {
        return mRadioInfoEnd;
    }

    /**
     * Getter of the property radioInfoStart.
     *
     * @return the {@link EQRadioKpiPart} representing the property radioInfoStart.
     */
    public EQRadioKpiPart getRadioInfoStart() {
        return mRadioInfoStart;
    }

    /**
     * Getter of the raw data associated to the KPI.
     *
     * @return the list of raw data associated to the KPI.
     */
    public ArrayList<EQRawDataBase> getRawData() {
        // The cast holds because the field is only ever set to an ArrayList, by its initializer or
        // by addRawDataList.
        return (ArrayList<EQRawDataBase>) mRawData;
    }

    @Override
    public long getScenarioId() {
        // Unboxes mScenarioId, so it throws NullPointerException while the scenario id is null.
        return this.mScenarioId;
    }

    /**
     * Getter of the EQ service.
     *
     * @return {@link EQService}
     */
    @Override
    public EQService getService() {
        return mService;
    }

    public String getServiceName() {
        return mServiceName;
    }

    /**
     * Getter of property sessionInfos.
     *
     * @return the {@link Long} representing the property sessionInfos.
     */
    public Long getSessionId() {
        return mSessionId;
    }

    /**
     * Getter of the EQ sim information.
     *
     * @return {@link EQSimKpiPart}
     */
    @Override
    public EQSim getSim() {
        return getSimInfos();
    }

    /**
     * Getter of the EQ sim information.
     *
     * @return {@link EQSimKpiPart}
     */
    public EQSimKpiPart getSimInfos() {
        return mSimInfos;
    }

    /**
     * Getter of the EQ technology information at the end.
     *
     * @return {@link EQTechnologyKpiPart}
     */
    public EQTechnologyKpiPart getTechnologyEnd() {
        return mTechnologyEnd;
    }

    /**
     * Getter of the EQ technology information at the beginning.
     *
     * @return {@link EQTechnologyKpiPart}
     */
    public EQTechnologyKpiPart getTechnologyStart() {
        return mTechnologyStart;
    }

    public String getTimezone() {
        return mTimezoneId;
    }

    @Override
    public EQWiFi getWiFiBegin() {
        return getWifiInfoStart();
    }

    @Override
    public EQWiFi getWiFiEnd() {
        return getWifiInfoEnd();
    }

    /**
     * Getter of the property wifiInfoEnd.
     *
     * @return the {@link EQWiFiKpiPart} representing the property wifiInfoEnd.
     */
    public EQWiFiKpiPart getWifiInfoEnd() {
        return mWifiInfoEnd;
    }

    /**
     * Getter of the property wifiInfoStart.
     *
     * @return the {@link EQWiFiKpiPart} representing the property wifiInfoStart.
     */
    public EQWiFiKpiPart getWifiInfoStart() {
        return mWifiInfoStart;
    }

    /**
     * Flag to know if the KPI has been sent or not.
     * @return {@code true} if the kpi has been sent, {@code false} otherwise.
     */
    public boolean isSent() {
        return mSent;
    }

    /**
     * Setter of the EQ activity information.
     *
     * @param activity the {@link EQActivityKpiPart} representing the EQ activity information.
     */
    public void setActivity(EQActivityKpiPart activity) {
        // Null is ignored and the current part is kept, so the non-null foreign column always has
        // a part to reference. The same rule applies to the other part setters below that check
        // for null.
        if ((activity != null)) {
            mActivity = activity;
        }
    }

    /**
     * Setter of the EQ battery information at the end.
     *
     * @param batteryInfoEnd the {@link EQBatteryKpiPart} representing the EQ battery information at the end.
     */
    public void setBatteryInfoEnd(EQBatteryKpiPart batteryInfoEnd) {
        if ((batteryInfoEnd != null)) {
            mBatteryInfoEnd = batteryInfoEnd;
        }
    }

    /**
     * Setter of the EQ battery information at the beginning.
     *
     * @param batteryInfoStart the {@link EQBatteryKpiPart} representing the EQ battery information at the beginning.
     */
    public void setBatteryInfoStart(EQBatteryKpiPart batteryInfoStart) {
        if ((batteryInfoStart != null)) {
            mBatteryInfoStart = batteryInfoStart;
        }
    }

    /**
     * Setter of the campaign id.
     *
     * @param campaignId the {@link Integer} representing the campaign id.
     */
    public void setCampaignId(Integer campaignId) {
        mCampaignId = campaignId;
    }

    /**
     * Setter of the KPI custom part.
     *
     * @param customKpiPart the {@link EQCustomKpiPart} representing the KPI custom part.
     */
    public void setCustomKpiPart(EQCustomKpiPart customKpiPart) {
        if ((customKpiPart != null)) {
            mCustomKpiPart = customKpiPart;
        }
    }

    /**
     * Setter of the device information KPI part.
     *
     * @param deviceInformationKpiPart the {@link DeviceInformationKpiPart} representing the device information KPI part.
     */
    public void setDeviceInformationKpiPart(DeviceInformationKpiPart deviceInformationKpiPart) {
        if ((deviceInformationKpiPart != null)) {
            mDeviceInformationKpiPart = deviceInformationKpiPart;
        }
    }

    /**
     * Setter of the event triggered id.
     *
     * @param eventId the {@link EQKpiEvents} representing the trigger event id.
     */
    public void setEventId(EQKpiEvents eventId) {
        mEventId = eventId;
    }

    /**
     * Setter of the gateway traces KPI part.
     *
     * @param gatewayKpiPart the {@link GatewayKpiPart} representing the EQ gateway traces KPI part.
     */
    public void setGatewayKpiPart(GatewayKpiPart gatewayKpiPart) {
        // Unlike the other part setters, this one accepts null, and isSanityChecked then returns
        // false.
        mGatewayKpiPart = gatewayKpiPart;
    }

    /**
     * Setter of the EQ GPS information.
     *
     * @param gpsInfos the {@link EQGpsKpiPart} representing the EQ GPS information.
     */
    public void setGpsInfos(EQGpsKpiPart gpsInfos) {
        if ((gpsInfos != null)) {
            mGpsInfos = gpsInfos;
        }
    }

    /**
     * Setter of the group id.
     *
     * @param id the group id.
     */
    public void setGroupId(final int id) {
        mGroupId = id;
    }

    public void setIteration(Integer iteration) {
        mIteration = iteration;
    }

    /**
     * Setter of the EQ service mode.
     *
     * @param mode the {@link EQServiceMode} representing the EQ service mode.
     */
    public void setMode(EQServiceMode mode) {
        mMode = mode;
    }

    /**
     * Setter of the property radioInfoEnd.
     *
     *
     * @param radioInfoEnd the {@link EQRadioKpiPart} representing the property radioInfoEnd.
     */
    public void setRadioInfoEnd(EQRadioKpiPart radioInfoEnd) {
        if ((radioInfoEnd != null)) {
            mRadioInfoEnd = radioInfoEnd;
        }
    }

    /**
     * Setter of the property radioInfoStart.
     *
     *
     * @param radioInfoStart the {@link EQRadioKpiPart} representing the property radioInfoStart.
     */
    public void setRadioInfoStart(EQRadioKpiPart radioInfoStart) {
        if ((radioInfoStart != null)) {
            mRadioInfoStart = radioInfoStart;
        }
    }

    public void setScenarioId(Long scenarioId) {
        mScenarioId = scenarioId;
    }

    /**
     * Setter of the flag to know if the KPI has been sent or not.
     * @param sent {@code true} if the kpi has been sent, {@code false} otherwise.
     */
    public void setSent(boolean sent) {
        mSent = sent;
    }

    /**
     * Setter of the EQ service.
     *
     * @param service {@link EQService}
     */
    public void setService(EQService service) {
        // Only the enum changes. Service name and KPI version keep the values set from the
        // original service.
        mService = service;
    }

    /**
     * Setter of the property sessionInfos.
     *
     * @param mSessionId the {@link Long} representing the property sessionInfos.
     */
    public void setSessionId(Long mSessionId) {
        // Also changes getDate and the session columns of formatKpi, but not the scenario id.
        this.mSessionId = mSessionId;
    }

    /**
     * Setter of the EQ sim information.
     *
     * @param simInfos the {@link EQSimKpiPart} representing the EQ sim information.
     */
    public void setSimInfos(EQSimKpiPart simInfos) {
        if ((simInfos != null)) {
            mSimInfos = simInfos;
        }
    }

    /**
     * Setter of the EQ technology information at the end.
     *
     * @param technologyEnd the {@link EQTechnologyKpiPart} representing the EQ technology information at the end.
     */
    public void setTechnologyEnd(EQTechnologyKpiPart technologyEnd) {
        if ((technologyEnd != null)) {
            mTechnologyEnd = technologyEnd;
        }
    }

    /**
     * Setter of the EQ technology information at the beginning.
     *
     * @param technologyStart the {@link EQTechnologyKpiPart} representing the EQ technology information at the beginning.
     */
    public void setTechnologyStart(EQTechnologyKpiPart technologyStart) {
        if ((technologyStart != null)) {
            mTechnologyStart = technologyStart;
        }
    }

    /**
     * Setter of the property wifiInfoEnd.
     *
     *
     * @param wifiInfoEnd the {@link EQWiFiKpiPart} representing the property wifiInfoEnd.
     */
    public void setWifiInfoEnd(EQWiFiKpiPart wifiInfoEnd) {
        if ((wifiInfoEnd != null)) {
            mWifiInfoEnd = wifiInfoEnd;
        }
    }

    /**
     * Setter of the property wifiInfoStart.
     *
     *
     * @param wifiInfoStart the {@link EQWiFiKpiPart} representing the property wifiInfoStart.
     */
    public void setWifiInfoStart(EQWiFiKpiPart wifiInfoStart) {
        if ((wifiInfoStart != null)) {
            mWifiInfoStart = wifiInfoStart;
        }
    }

    /**
     * Getter of the global information directly usable to be serialized in a csv file.
     *
     * @return the {@link String} representing the global information directly usable to be serialized in a csv file.
     */
    protected String globalInfoToString() {
        // Session id is kept in milliseconds but written here in whole seconds. For example,
        // 1234567890123 ms becomes 1234567890. A null id is written as the two-character marker \N
        // rather than an empty field.
        String sessionId = mSessionId != null ? ValueFormatter.format(Long.valueOf(mSessionId / 1000L)) : "\\N";

        // Scenario id follows the same rule: milliseconds divided by 1000, or \N when null.
        String scenarioId = mScenarioId != null ? ValueFormatter.format(Long.valueOf(mScenarioId / 1000L)) : "\\N";

        // The order of these fields is the column layout of the CSV line, so any change shifts
        // every later column. In order: session id in seconds, KPI version, service name,
        // timezone, mode key, scenario id in seconds, then the event server id, or -1 when no
        // event is set. After those come connection id, iteration and campaign id. The line ends
        // with the raw session id in milliseconds and a trailing ";" that the next part relies on.
        String globalInfoContent = sessionId + ";" + ValueFormatter.format(
                (Object) mKpiVersion) + ";" + ValueFormatter.format((Object) mServiceName) + ";" + ValueFormatter.format(
                (Object) mTimezoneId) + ";" + EQServiceFactory.getInternalServiceMode(mMode).getKey() + ";" + scenarioId + ";" + (mEventId != null ? ValueFormatter.format(Integer.valueOf(mEventId.getServerId())) : ValueFormatter.format(Integer.valueOf(-1))) + ";" + ValueFormatter.format(
                mConnectionId) + ";" + ValueFormatter.format(mIteration) + ";" + ValueFormatter.format(
                mCampaignId) + ";" + ValueFormatter.format(mSessionId) + ";";

        return globalInfoContent;
    }

    /**
     * Adds a raw data to the list of raw data generated during the KPI.
     * @param rawData a raw data item
     */
    public void addRawData(EQRawDataBase rawData) {
        // Appends to whatever list is current, which may be a list shared with a copy or one
        // handed to addRawDataList.
        mRawData.add(rawData);
    }

    /**
     * Replaces the list of raw data generated during the KPI.
     * @param rawData a list of raw data items
     */
    public void addRawDataList(ArrayList<EQRawDataBase> rawData) {
        // Keeps a reference to the caller's list rather than copying it, so later additions here
        // also change the caller's list.
        mRawData = rawData;
    }

    /**
     * Adds a raw data list to the list of raw data generated during the KPI.
     * @param rawData a list of raw data items
     */
    public void addRawData(ArrayList<EQRawDataBase> rawData) {
        // Appends every element in order. A null list throws NullPointerException.
        mRawData.addAll(rawData);
    }

    @Override
    public String formatKpi() {
        StringBuilder kpiContent = new StringBuilder();

        kpiContent.append(globalInfoToString());

        // Battery parts come first after the global fields, start before end.
        kpiContent.append(getBatteryInfoStart());
        kpiContent.append(";");
        kpiContent.append(getBatteryInfoEnd());

        kpiContent.append(";");
        kpiContent.append(getSimInfos());

        // Each branch writes exactly two technology fields, so the column count is the same for
        // every service. Only the source and the encoding differ. Voice, SMS, MMS and ISHO take
        // the radio technology and convert its norm.
        if (mService == EQService.VOICE || mService == EQService.SMS
                || mService == EQService.MMS || mService == EQService.ISHO) {
            kpiContent.append(";");
            kpiContent.append(ProtoEnumConverter.normConverter.convert(getRadioInfoStart().getTechnology().getNorm()));
            kpiContent.append(";");
            kpiContent.append(ProtoEnumConverter.normConverter.convert(getRadioInfoEnd().getTechnology().getNorm()));
        } else if (mService == EQService.COVERAGE || mService == EQService.NETSTAT) {
            kpiContent.append(";");
            kpiContent.append(getRadioInfoStart().getTechnology().getKey());
            kpiContent.append(";");
            kpiContent.append(getRadioInfoEnd().getTechnology().getKey());
        } else if (mService == EQService.APPLICATIONS_STATISTICS) {
            kpiContent.append(";");
            kpiContent.append(ProtoEnumConverter.normConverter.convert(getTechnologyStart().getTechnologyBearer().getNorm()));
            kpiContent.append(";");
            kpiContent.append(ProtoEnumConverter.normConverter.convert(getTechnologyEnd().getTechnologyBearer().getNorm()));
        } else {
            // Every other service writes the full technology parts through their toString.
            kpiContent.append(";");
            kpiContent.append(getTechnologyStart());
            kpiContent.append(";");
            kpiContent.append(getTechnologyEnd());
        }


        kpiContent.append(";");
        // Radio start and end parts are always written in full, even for services that already
        // wrote their technology above.
        kpiContent.append(getRadioInfoStart());

        kpiContent.append(";");
        kpiContent.append(getRadioInfoEnd());

        kpiContent.append(";");
        // Falls back to an empty extended radio part, so the column is still filled when there is
        // no end radio part.
        kpiContent.append(getRadioInfoEnd() != null ? getRadioInfoEnd().getRadioKpiPartExtended() : new EQRadioKpiPartExtended());

        kpiContent.append(";");
        kpiContent.append(getWifiInfoStart());

        kpiContent.append(";");
        kpiContent.append(getWifiInfoEnd());

        kpiContent.append(";");
        // The parts from here to the gateway are written in a fixed order that matches the CSV
        // layout.
        kpiContent.append(getGpsInfos());

        kpiContent.append(";");
        kpiContent.append(getActivity());

        kpiContent.append(";");
        kpiContent.append(getCustomKpiPart());

        kpiContent.append(";");
        kpiContent.append(getGatewayKpiPart());

        //Get specific infos from child KPI
        String formattedInfos = getFormattedKpi();
        // A subclass returns null to add no trailing fields. In that case the line ends right
        // after the gateway part, with no extra separator.
        if (formattedInfos != null) {
            kpiContent.append(";");
            kpiContent.append(formattedInfos);
        }
        // The result is one ";"-separated line: global fields, then the common parts, then the
        // subclass fields.
        return kpiContent.toString();
    }

    /**
     * Generates a bundle holding this KPI.
     * @return a Bundle.
     */
    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        // The whole KPI is stored under the key "DATA" with Java serialization. The transient
        // refresh cache is not carried over and is null on the receiving side.
        bundle.putSerializable("DATA", this);
        return bundle;
    }

    @Override
    public String toString() {
        // Includes the refresh cache, which shows which part classes have already been reloaded
        // and under which id.
        return "EQKpiBase{" +
                "mActivity=" + mActivity +
                ", mRadioInfoStart=" + mRadioInfoStart +
                ", mRadioInfoEnd=" + mRadioInfoEnd +
                ", mWifiInfoStart=" + mWifiInfoStart +
                ", mWifiInfoEnd=" + mWifiInfoEnd +
                ", mTechnologyStart=" + mTechnologyStart +
                ", mTechnologyEnd=" + mTechnologyEnd +
                ", mSessionId=" + mSessionId +
                ", mScenarioId=" + mScenarioId +
                ", mBatteryInfoStart=" + mBatteryInfoStart +
                ", mBatteryInfoEnd=" + mBatteryInfoEnd +
                ", mSimInfos=" + mSimInfos +
                ", mGpsInfos=" + mGpsInfos +
                ", mGatewayKpiPart=" + mGatewayKpiPart +
                ", mCustomKpiPart=" + mCustomKpiPart +
                ", mKpiVersion='" + mKpiVersion + '\'' +
                ", mService=" + mService +
                ", mServiceName='" + mServiceName + '\'' +
                ", mTimezoneId='" + mTimezoneId + '\'' +
                ", mMode=" + mMode +
                ", mConnectionId=" + mConnectionId +
                ", mIteration=" + mIteration +
                ", mCampaignId=" + mCampaignId +
                ", mGroupId=" + mGroupId +
                ", mEventId=" + mEventId +
                ", mRawData=" + mRawData +
                ", mSent=" + mSent +
                ", mDeviceInformationKpiPart=" + mDeviceInformationKpiPart +
                ", initalizedData=" + initalizedData +
                '}';
    }

    /**
     * Refreshes a KPI part from its ORMLite DAO, at most once per class and id. Parts with an id
     * of 0 or less are not stored yet and come back as given. A SQLException is swallowed, so the
     * caller gets the part in whatever state it had.
     */
    protected EQKpiInterface update(EQKpiInterface mKpiInterface) {
        if (mKpiInterface.getId() > 0) {
            Class aClass = mKpiInterface.getClass();

            // Checking if not already up-to-date
            if (initalizedData == null || !initalizedData.containsKey(aClass) || (initalizedData.get(aClass) == null) || initalizedData.get(aClass).intValue() != mKpiInterface.getId()) {
                // Refreshing
                try {
                    // Reloads the part's columns in place through the DAO registered for its
                    // runtime class. The same object is returned, so callers keep working on one
                    // reference.
                    DatabaseManager.getInstance().getDatabase().getHelper().getDao(aClass).refresh(mKpiInterface);

                    // initalizedData is transient and is null after deserialization. In that state
                    // every call refreshes again and nothing is remembered. The cache is keyed by
                    // class only, so a start part and an end part of the same type overwrite each
                    // other's entry. Switching between them triggers a refresh each time.
                    if (initalizedData != null) {
                        initalizedData.put(aClass, mKpiInterface.getId());
                    }
                } catch (SQLException e) {
                    // Nothing
                }
            }
        }

        return mKpiInterface;
    }

}
