/*
 * Root Gson model of the server configuration, where each JSON key maps to a field through
 * SerializedName and nested sections have their own model classes. Several sections get default
 * instances, so their getters stay non-null when the key is absent. Others, such as application,
 * boot, coverage, voice and chained tests, stay null. Getters add small conversions: URL strings
 * become URL objects, with null on malformed text, the notification thresholds parse from strings,
 * and a missing cluster status reads as MASTER.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.external.ClusterStatus;
import com.v3d.equalcore.internal.configuration.server.model.boot.Boot;
import com.v3d.equalcore.internal.configuration.server.model.event.questionnaire.EventQuestionnaires;
import com.v3d.equalcore.internal.configuration.server.model.mscore.Mscore;
import com.v3d.equalcore.internal.configuration.server.model.slm.Application;
import com.v3d.equalcore.internal.configuration.server.model.slm.Coverage;
import com.v3d.equalcore.internal.configuration.server.model.slm.HandsFree;
import com.v3d.equalcore.internal.configuration.server.model.slm.Isho;
import com.v3d.equalcore.internal.configuration.server.model.slm.Mms;
import com.v3d.equalcore.internal.configuration.server.model.slm.Netstat;
import com.v3d.equalcore.internal.configuration.server.model.slm.Pdp;
import com.v3d.equalcore.internal.configuration.server.model.slm.Sms;
import com.v3d.equalcore.internal.configuration.server.model.slm.Voice;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.equalcore.internal.configuration.server.model.survey.Surveys;
import com.v3d.equalcore.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.net.MalformedURLException;
import java.net.URL;

public class Configuration {

    /**
     * These are the values for gpsstatus; that field has no initializer, so an absent key leaves
     * 0, which equals GPS_STATUS_DISABLED.
     */
    public static final int GPS_STATUS_ENABLED = 1;
    public static final int GPS_STATUS_DISABLED = 0;

    /**
     * Fields without an initializer, like this one, stay null when the JSON lacks their key, so
     * callers of these getters must handle null.
     */
    @Expose
    @SerializedName("application")
    private Application application;

    @SerializedName("application_statistics") @Expose private ApplicationStatistics applicationStatistics;

    @SerializedName("apn")
    @Expose private String apn;

    @SerializedName("batteryprotection") @Expose private BatteryProtection mBatteryProtection = new BatteryProtection();

    @SerializedName("boot") @Expose private Boot boot;

    /**
     * -1 marks a campaign id absent from the JSON.
     */
    @SerializedName("campaignid") @Expose private int campaignid = -1;


    @Expose
    @SerializedName("clusterstatus")
    private ClusterStatus clusterStatus;

    @SerializedName("confurl") @Expose private String confurl;

    /**
     * Defaults to false, so confurl keeps its own scheme unless the server sets this flag.
     */
    @Expose
    @SerializedName("confurlforcehttp")
    private boolean confurlforcehttp = false;

    @Expose
    @SerializedName("coverage")
    private Coverage coverage;

    @SerializedName("dqatype")
    @Expose private String dqatype;

    @Expose @SerializedName("dqaurl")
    private String dqaurl;


    @Expose @SerializedName("dqalastversion")
    private int dqalastversion = -1;
    /**
     * Values for idledatacollect; only ACTIVE (1) is tested, in isIdleDataCollect.
     */
    private static final int LICENSE_IDLE_DATA_COLLECT_INACTIVE = 0;

    @SerializedName("event_questionnaires") @Expose private EventQuestionnaires mEventQuestionnaires;

    @SerializedName("fieldtests")
    @Expose private FieldTests mFieldTests;
    private static final int LICENSE_IDLE_DATA_COLLECT_ACTIVE = 1;

    @SerializedName("gps") @Expose private Gps gps = new Gps();

    @SerializedName("gpsstatus") @Expose private int gpsstatus;

    /**
     * Group id reads 0 when the key is absent.
     */
    @SerializedName("groupid") @Expose private int mGroupId = 0;

    @SerializedName("gw") @Expose private String gw;
    @SerializedName("chainedtests")
    @Expose
    private ChainedTests mChainedTests;

    @SerializedName("handsfreestatistics") @Expose private HandsFree handsfree;

    /**
     * The default 0 equals LICENSE_IDLE_DATA_COLLECT_INACTIVE, so a missing key means idle data
     * collection is off.
     */
    @SerializedName("idledatacollect") @Expose private int mIdleDataCollect = 0;

    /**
     * Falls back to 3600 when the server sends no interval.
     */
    @SerializedName("interval") @Expose private int interval = 3600;

    @SerializedName("isho") @Expose private Isho isho;

    /**
     * Both notification thresholds are kept as text and parsed by their getters; the default "-1"
     * parses to -1, the same value the getters return on failure.
     */
    @SerializedName("kpinotificationsize") @Expose private String kpinotificationsize = "-1";

    @SerializedName("kpinotificationtime") @Expose private String kpinotificationtime = "-1";

    @SerializedName("license") @Expose private License license = new License();



    /**
     * Falls back to log level 5 when the key is absent.
     */
    @SerializedName("loglevel") @Expose private int loglevel = 5;

    @SerializedName("logurl") @Expose private String logurl;

    @SerializedName("mms") @Expose private Mms mms;



    @SerializedName("mscoreshooter")
    @Expose private Mscore mscore;

    @Expose @SerializedName("netstat") private Netstat netstat;

    @SerializedName("pdp") @Expose private Pdp pdp;

    @SerializedName("portalurl") @Expose private String portalurl;
    @SerializedName("scheduling")
    @Expose
    private Scheduling scheduling = new Scheduling();

    @SerializedName("sms") @Expose private Sms sms;

    @SerializedName("smsenrichment")
    @Expose private SmsEnrichment mSmsEnrichment = new SmsEnrichment();

    @Expose @SerializedName("spooler") private Spooler spooler = new Spooler();

    @Expose @SerializedName("spoolerlimit") private SpoolerLimit mSpoolerLimit = new SpoolerLimit();



    @SerializedName("comlink") @Expose private Comlink comlink = new Comlink();

    @SerializedName("surveys") @Expose private Surveys surveys = new Surveys();

    @SerializedName("ticket") @Expose private Ticket ticket = new Ticket();

    @SerializedName("timebasedmonitoring")
    @Expose private TimeBasedMonitoring mTimebasedmonitoring;

    @SerializedName("transitions") @Expose private Transitions transitions = new Transitions();

    /**
     * -1 marks a configuration that carried no version.
     */
    @SerializedName("version") @Expose private int version = -1;

    @SerializedName("voice") @Expose private Voice voice;

    @Expose
    @SerializedName("wifi")
    private Wifi mWifi = new Wifi();

    @Expose
    @SerializedName("datacollect")
    private DataCollect mDataCollect = new DataCollect();


    public String getApn() {
        return apn;
    }

    /**
     * @return the application configuration
     */
    public Application getApplication() {
        return application;
    }

    public ApplicationStatistics getApplicationStatistics() {
        return applicationStatistics;
    }



    public BatteryProtection getBatteryProtection() {
        // Never null unless the JSON sets the key to null, because the field starts with a default
        // instance whose threshold is -1.
        return mBatteryProtection;
    }

    /**
     * @return the boot configuration
     */
    public Boot getBoot() {
        return boot;
    }

    public int getCampaignid() {
        return campaignid;
    }

    /**
     * May be null, because mChainedTests has no default, unlike most other sections.
     */
    public ChainedTests getChainedTests() {
        return mChainedTests;
    }

    /**
     * @return the current cluster status
     */
    public ClusterStatus getClusterStatus() {
        // A missing or null cluster status is reported as MASTER, so callers never see null here.
        return (clusterStatus == null) ? ClusterStatus.MASTER : clusterStatus;
    }

    /**
     * @return the com link configuration
     */
    public Comlink getComlink() {
        return comlink;
    }

    public String getConfurl() {
        return confurl;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    /**
     * @return the data collect configuration
     */
    public DataCollect getDataCollect() {
        // The default instance has roaming OFF, so it applies when the server sends no datacollect
        // section.
        return mDataCollect;
    }

    public int getDqalastversion() {
        return dqalastversion;
    }

    public String getDqatype() {
        return dqatype;
    }

    public URL getDqaurl() {
        try {
            // Builds a new URL on each call; text without a known protocol, such as a bare host
            // name, makes the constructor throw, and the getter returns null.
            return new URL(dqaurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return the event questionnaires configuration
     */
    public EventQuestionnaires getEventQuestionnaires() {
        return mEventQuestionnaires;
    }

    /**
     * Null when the JSON has no "fieldtests" key, since this field has no default instance.
     */
    public FieldTests getFieldTests() {
        return mFieldTests;
    }

    public Gps getGps() {
        return gps;
    }

    /**
     * @return the GPS status
     */
    public int getGpsstatus() {
        return gpsstatus;
    }

    /**
     * @return the possible group id
     */
    public int getGroupId() {
        return mGroupId;
    }

    public String getGw() {
        return gw;
    }

    public HandsFree getHandsfree() {
        return handsfree;
    }

    public int getIdleDataCollect() {
        return mIdleDataCollect;
    }

    public int getInterval() {
        return interval;
    }

    public Isho getIsho() {
        return isho;
    }

    /**
     * Returns -1 for a null, empty or non-numeric value. "120" gives 120, but " 120" with a space gives
     * -1 because Integer.valueOf does not trim.
     */
    public int getKpinotificationsize() {
        if (kpinotificationsize == null || kpinotificationsize.isEmpty()) {
            return -1;
        }
        try {
            return Integer.valueOf(kpinotificationsize);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same parsing as getKpinotificationsize, including -1 for a null value.
     */
    public int getKpinotificationtime() {
        if (kpinotificationtime == null || kpinotificationtime.isEmpty()) {
            return -1;
        }
        try {
            return Integer.valueOf(kpinotificationtime);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * @return the license configuration
     */
    public License getLicense() {
        return license;
    }

    public int getLoglevel() {
        return loglevel;
    }

    public URL getLogurl() {
        // Same conversion as getDqaurl: a new URL per call, or null when the text is malformed.
        try {
            return new URL(logurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public Mms getMms() {
        return mms;
    }

    /**
     * @return the mscore shooter step
     */
    public Mscore getMscore() {
        return mscore;
    }

    public Netstat getNetstat() {
        return netstat;
    }

    public Pdp getPdp() {
        return pdp;
    }

    public URL getPortalurl() {
        // Same conversion as getDqaurl, returning null when the portal URL text is malformed.
        try {
            return new URL(portalurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return the scheduling configuration
     */
    public Scheduling getScheduling() {
        return scheduling;
    }

    public Sms getSms() {
        return sms;
    }

    public SmsEnrichment getSmsEnrichment() {
        return mSmsEnrichment;
    }

    public Spooler getSpooler() {
        return spooler;
    }

    public SpoolerLimit getSpoolerLimit() {
        return mSpoolerLimit;
    }

    public Surveys getSurveys() {
        return surveys;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public TimeBasedMonitoring getTimebasedmonitoring() {
        return mTimebasedmonitoring;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public int getVersion() {
        return version;
    }

    public Voice getVoice() {
        return voice;
    }

    public Wifi getWifi() {
        return mWifi;
    }





    /**
     * @return true if the overall confurl value should be forced to http, false otherwise
     */
    public boolean isConfurlforcehttp() {
        return confurlforcehttp;
    }

    public boolean isIdleDataCollect() {
        // Only the value 1 counts as active; 0, the default, and any other number such as 2 count
        // as inactive.
        return (mIdleDataCollect == LICENSE_IDLE_DATA_COLLECT_ACTIVE);
    }
}
