package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.provider.EQEventTimelineNetworkModel;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Part giving information about the latest network
 */
@DatabaseTable(tableName = EQNetworkKpiPart.TABLE_NAME)
public class EQNetworkKpiPart extends KpiPart {

    final String TAG = "EQ-Network-TEST";
    public static final String FIELD_ID = "network_part_id";

    /**
     * Table name
     */
    public static final String TABLE_NAME = "network_kpipart";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    @DatabaseField(columnName = "network_number")
    private Integer mIshoNumber = null;
    @DatabaseField(columnName = "network_2g_time_value")
    private Long m2GTimeValue = null;
    @DatabaseField(columnName = "network_3g_time_value")
    private Long m3GTimeValue = null;
    @DatabaseField(columnName = "network_4g_time_value")
    private Long m4GTimeValue = null;
    @DatabaseField(columnName = "network_cellular_time_value")
    private Long mCellularTimeValue = null;
    @DatabaseField(columnName = "network_wifi_time_value")
    private Long mWifiTimeValue = null;
    /**
     * Neither the priority nor the event list is annotated, so neither is stored. A part built
     * with the no-arg constructor has no priority, and normForEvent then selects the technology
     * norm.
     */
    private EQPriorirtyAggregate mPriority = null;


    private ArrayList<EQEventTimelineNetworkModel> mEventsList = null;

    /**
     * No-argument constructor required for Ormlite
     */
    public EQNetworkKpiPart() {

        // The counters start at 0 and the list empty, so every getter and computeTimeValues can
        // unbox without null checks.
        mIshoNumber = 0;
        m2GTimeValue = 0L;
        m3GTimeValue = 0L;
        m4GTimeValue = 0L;
        mCellularTimeValue = 0L;
        mWifiTimeValue = 0L;

        mEventsList = new ArrayList<>();
    }

    public EQNetworkKpiPart(EQPriorirtyAggregate pPriority) {

        mIshoNumber = 0;
        m2GTimeValue = 0L;
        m3GTimeValue = 0L;
        m4GTimeValue = 0L;
        mCellularTimeValue = 0L;
        mWifiTimeValue = 0L;

        mEventsList = new ArrayList<>();

        this.mPriority = pPriority;
    }

    /**
     * BEARER selects the radio norm; every other priority selects the technology norm.
     */
    private EQNetworkGeneration normForEvent(EQEventTimelineNetworkModel event) {
        if (mPriority == EQPriorirtyAggregate.BEARER) {
            return event.getRadioNorm();
        } else {
            return event.getTechnologyNorm();
        }
    }

    /**
     * Rebuilds all counters from the event list. They are reset first so repeated calls (toString
     * calls this whenever events exist) do not accumulate, and any value passed to the setters is overwritten.
     */
    public synchronized void computeTimeValues() {
        this.mIshoNumber = 0;
        this.m2GTimeValue = 0L;
        this.m3GTimeValue = 0L;
        this.m4GTimeValue = 0L;
        this.mCellularTimeValue = 0L;
        this.mWifiTimeValue = 0L;

        // Sorts in place by time. Collections.sort is stable, so events with equal times keep
        // insertion order.
        Collections.sort(mEventsList, new Comparator<EQEventTimelineNetworkModel>() {
            @Override
            public int compare(EQEventTimelineNetworkModel left, EQEventTimelineNetworkModel right) {
                return Long.compare(left.getTime(), right.getTime());
            }
        });

        EQEventTimelineNetworkModel oldEvent = null;
        // Each gap between consecutive events is credited to the earlier event's norm. The last
        // event gets no time because nothing follows it. Example: 2G at 0, 3G at 1000, WIFI at
        // 4000 gives 2G=1000, 3G=3000, WiFi=0, cellular=4000 and one handover.
        for (EQEventTimelineNetworkModel newEvent : mEventsList) {
            if (oldEvent != null) {
                EQNetworkGeneration oldNorm = normForEvent(oldEvent);
                switch (oldNorm) {
                    case NORM_2G:
                        this.m2GTimeValue = this.m2GTimeValue + (newEvent.getTime() - oldEvent.getTime());
                        break;
                    case NORM_3G:
                        this.m3GTimeValue = this.m3GTimeValue + (newEvent.getTime() - oldEvent.getTime());
                        break;
                    case NORM_4G:
                        this.m4GTimeValue = this.m4GTimeValue + (newEvent.getTime() - oldEvent.getTime());
                        break;
                    case WIFI:
                        this.mWifiTimeValue = this.mWifiTimeValue + (newEvent.getTime() - oldEvent.getTime());
                        break;
                    // Time under any other norm is counted in no bucket, not even cellular.
                    default:
                    	break;

                }
                EQNetworkGeneration newNorm = normForEvent(newEvent);
                // A handover counts only when the norm changes between two non-WiFi norms. Moves
                // to or from WiFi are never counted.
                if (oldNorm != EQNetworkGeneration.WIFI && newNorm != EQNetworkGeneration.WIFI && oldNorm != newNorm) {
                    mIshoNumber = mIshoNumber + 1;
                }
            }
            oldEvent = newEvent;
        }

        // Cellular is always derived as 2G+3G+4G, so setCellularTimeValue lasts only until the
        // next recompute.
        this.mCellularTimeValue = this.m2GTimeValue + this.m3GTimeValue + this.m4GTimeValue;


    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * Get the time connected to 2G
     *
     * @return the time connected to 2G
     */
    public Long get2GTimeValue() {
        return (m2GTimeValue != null) ? m2GTimeValue : 0L;
    }

    /**
     * get the time connected to 3G
     *
     * @return the time connected to 3G
     */
    public Long get3GTimeValue() {
        return (m3GTimeValue != null) ? m3GTimeValue : 0L;
    }

    /**
     * get the time connected to 4G
     *
     * @return the time connected to 4G
     */
    public Long get4GTimeValue() {
        return (m4GTimeValue != null) ? m4GTimeValue : 0L;
    }

    /**
     * get the time connected to a cellular network (2G + 3G + 4G)
     *
     * @return the time connected to a cellular network (2G + 3G + 4G)
     */
    public Long getCellularTimeValue() {
        return (mCellularTimeValue != null) ? mCellularTimeValue : 0L;
    }

    @Override
    public int getId() {
        return mId;
    }

    public Integer getIshoNumber() {
        return (mIshoNumber != null) ? mIshoNumber : 0;
    }

    /**
     * Get the time connected to 2G
     *
     * @return the time connected to 2G
     */
    public Long getProto2GTimeValue() {
        return m2GTimeValue;
    }

    /**
     * get the time connected to 3G
     *
     * @return the time connected to 3G
     */
    public Long getProto3GTimeValue() {
        return m3GTimeValue;
    }

    /**
     * get the time connected to 4G
     *
     * @return the time connected to 4G
     */
    public Long getProto4GTimeValue() {
        return m4GTimeValue;
    }

    /**
     * get the time connected to a cellular network (2G + 3G + 4G)
     *
     * @return the time connected to a cellular network (2G + 3G + 4G)
     */
    public Long getProtoCellularTimeValue() {
        return mCellularTimeValue;
    }

    public Integer getProtoIshoNumber() {
        return mIshoNumber;
    }

    public Long getProtoWifiTimeValue() {
        return mWifiTimeValue;
    }

    /**
     * get the time connected to a Wifi network
     *
     * @return the time connected to a Wifi network
     */
    public Long getWifiTimeValue() {
        return (mWifiTimeValue != null) ? mWifiTimeValue : 0L;
    }

    /**
     * Set the time connected to 2G
     *
     * @param twoGTimeValue the time connected to 2G
     */
    public void set2GTimeValue(Long twoGTimeValue) {
        this.m2GTimeValue = twoGTimeValue;
    }

    /**
     * Set the time connected to 3G
     *
     * @param threeGTimeValue the time connected to 3G
     */
    public void set3GTimeValue(Long threeGTimeValue) {
        this.m3GTimeValue = threeGTimeValue;
    }

    /**
     * Set the time connected to 4G
     *
     * @param fourGTimeValue the time connected to 4G
     */
    public void set4GTimeValue(Long fourGTimeValue) {
        this.m4GTimeValue = fourGTimeValue;
    }

    /**
     * Set the time connected to a cellular network (2G + 3G + 4G)
     *
     * @param cellularTimeValue the time connected to a cellular network (2G +  3G +4G)
     */
    public void setCellularTimeValue(Long cellularTimeValue) {
        this.mCellularTimeValue = cellularTimeValue;
    }

    public void setIshoNumber(Integer ishoNumber) {
        this.mIshoNumber = ishoNumber;
    }

    /**
     * Set the time connected to a Wifi network
     *
     * @param wifiTimeValue the time connected to a Wifi network
     */
    public void setWifiTimeValue(Long wifiTimeValue) {
        this.mWifiTimeValue = wifiTimeValue;
    }

    @Override
    public String toString() {


        // When events exist this recomputes, and so overwrites the fields as a side effect of formatting.
        if (!mEventsList.isEmpty()) {
            computeTimeValues();
        }

        StringBuilder strBuilder = new StringBuilder();
        // Both branches write isho;2G;3G;4G;cellular;wifi. The getters never return null, so the
        // unboxing comparisons cannot throw.
        if (getIshoNumber() == 0 && get2GTimeValue() == 0 &&
                get3GTimeValue() == 0 && get4GTimeValue() == 0
                && getCellularTimeValue() == 0 && getWifiTimeValue() == 0) {
            strBuilder.append(0);
            strBuilder.append(";");
            strBuilder.append(0);
            strBuilder.append(";");
            strBuilder.append(0);
            strBuilder.append(";");
            strBuilder.append(0);
            strBuilder.append(";");
            strBuilder.append(0);
            strBuilder.append(";");
            strBuilder.append(0);

        } else {
            strBuilder.append(getIshoNumber());
            strBuilder.append(";");
            strBuilder.append(get2GTimeValue());
            strBuilder.append(";");
            strBuilder.append(get3GTimeValue());
            strBuilder.append(";");
            strBuilder.append(get4GTimeValue());
            strBuilder.append(";");
            strBuilder.append(getCellularTimeValue());
            strBuilder.append(";");
            strBuilder.append(getWifiTimeValue());
        }

        return strBuilder.toString();
    }

    public synchronized void addEvent(EQNetworkType oldNetworkType, EQNetworkType newNetworkType) {


        // getNorm is called on both arguments, so a null network type throws before anything is
        // added.
        EQLogger.log(TAG, "update(", oldNetworkType.getNorm(), ",",
                newNetworkType.getNorm(), ")");


        // Events are only appended here; computeTimeValues puts them in time order.
        mEventsList.add(new EQEventTimelineNetworkModel(
                ProtoEnumConverter.converter.convert(oldNetworkType),
                ProtoEnumConverter.converter.convert(newNetworkType)));

    }

    /**
     * With an explicit timestamp, events may arrive out of order, because computeTimeValues sorts
     * them by time before use.
     */
    public synchronized void addEvent(EQNetworkType oldNetworkType, EQNetworkType newNetworkType, long timestamp) {


        EQLogger.log(TAG, "update(", oldNetworkType.getNorm(), ",",
                newNetworkType.getNorm(), ")");


        mEventsList.add(new EQEventTimelineNetworkModel(
                ProtoEnumConverter.converter.convert(oldNetworkType),
                ProtoEnumConverter.converter.convert(newNetworkType), timestamp));

    }
}
