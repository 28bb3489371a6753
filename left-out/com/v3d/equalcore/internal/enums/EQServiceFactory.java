/*
 * Translates the public EQService and EQServiceMode enums into internal enums through two static
 * HashMaps that are filled once when each internal enum class is initialized. Both getters fall
 * back to the UNKNOWN constant when no entry exists, so they never return null. Each internal
 * service constant bundles a service identifier, a default KPI version, the name used in
 * configuration and the KPI class to instantiate, and each mode constant carries an integer key.
 */
package com.v3d.equalcore.internal.enums;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.base.EQDataAppKpi;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.base.EQIshoKpi;
import com.v3d.equalcore.internal.kpi.base.EQMailKpi;
import com.v3d.equalcore.internal.kpi.base.EQMmsKpi;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.EQSmsKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.base.EventQuestionnaireKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Factory to retrieve EQService enumerations
 */
public class EQServiceFactory {

    /**
     * Return the internal service from public service input
     * @param pService The public service
     * @return The internal service (UNKNOWN if no mapping was found)
     */
    public static EQServiceInternal getInternalService(EQService pService){
        // A service with no entry yields null here and becomes UNKNOWN below; a null argument ends
        // the same way, because HashMap.get(null) finds no null key.
        EQServiceInternal lFoundService = EQServiceInternal.serviceLookup.get(pService);
        return lFoundService==null? EQServiceInternal.UNKNOWN : lFoundService;
    }

    /**
     * Return the internal service mode from public mode input
     * @param pMode The public mode
     * @return The internal mode (UNKNOWN if no mapping was found)
     */
    public static EQServiceModeInternal getInternalServiceMode(EQServiceMode pMode){
        // Same fallback as for services: OCM, SSM and SLM are the only keys, so any other value or
        // null gives UNKNOWN.
        EQServiceModeInternal lFoundMode = EQServiceModeInternal.modeLookup.get(pMode);
        return lFoundMode==null? EQServiceModeInternal.UNKNOWN : lFoundMode;
    }

    /**
     * Internal service modes
     */
    public enum EQServiceModeInternal implements Serializable {
        /**
         * Keys differ from declaration order, so ordinal() cannot replace getKey(): OCM has
         * ordinal 1 but key 3, and SLM has ordinal 3 but key 1.
         */
        UNKNOWN(0), OCM(3), SSM(2), SLM(1);

        /** Lookup  */
        private static final HashMap<EQServiceMode, EQServiceModeInternal> modeLookup = new HashMap<>();

        static {
            // Static fields of an enum are initialized after its constants, so OCM, SSM and SLM
            // already exist here; UNKNOWN gets no entry and is reachable only as the fallback.
            modeLookup.put(EQServiceMode.OCM, OCM);
            modeLookup.put(EQServiceMode.SSM, SSM);
            modeLookup.put(EQServiceMode.SLM, SLM);
        }

        /** The key defining a enum type, used to store it
         * Define a specific key for each type
         */
        private int mKey;

        /**
         * Constructor
         */
        EQServiceModeInternal(int pKey){
            // Set once per constant and never changed afterwards, since no setter exists.
            mKey = pKey;
        }

        /** Getter */
        public int getKey(){
            return mKey;
        }
    }

    /**
     * Available services enumeration
     * The table below explains how to add a new EQService :
     *
     *
     * ConfigName     | valueExample |  content
     *
     * mServiceName   |  "VO"        |  Service identifier
     * mKpiVersion    |  "10.0.11"   |  Default KPI version
     * mConfigName    |  "voice"     |  The service name as set in the configuration
     * mServiceObject |  Class       |  "EQVoiceKpi.class"
     *
     */
    public enum EQServiceInternal implements Serializable {

        /** Fallback when no mapping exists */
        UNKNOWN("UN", "", "unknown" , EQKpiBase.class),
        /**
         * Arguments are, in order, service identifier, default KPI version, configuration name and
         * KPI class; VOICE therefore gives getServiceName "VO", getKpiVersion "10.0.11",
         * getConfigName "voice" and getServiceObject EQVoiceKpi.class.
         */
        VOICE("VO", "10.0.11", "voice" , EQVoiceKpi.class),
        WEB("WEB", "10.0.8", "web" , EQWebKpi.class),
        APPLICATION("APP", "10.0.7", "application" , EQApplicationKpi.class),
        ISHO("ISHO", "10.0.12", "isho" , EQIshoKpi.class),
        FTP("FTP", "10.0.9", "ftp" , EQFtpKpi.class),
        /**
         * Configuration names are not unique: HTTP here and DATA_APP below both use "throughput",
         * so a configuration name alone cannot tell them apart.
         */
        HTTP("HTTP", "10.0.11", "throughput" , EQHttpKpi.class),
        SHOOTER("MSCORE_SHOOTER", "10.0.11", "shooter" , ShooterKpi.class),
        SCORING("MSCORE_SCORING", "10.0.11", "scoring" , ScoringKpi.class),
        SMS("SMS", "30.0.8", "sms" , EQSmsKpi.class),
        MMS("MMS", "10.0.7", "mms" , EQMmsKpi.class),
        VIDEO_STREAMING("VSTREAM", "20.0.8", "video" , EQVideoKpi.class),
        CONNECTION("CONN", "10.0.8", "pdp" , EQConnectionKpi.class),
        MAIL("M", "10.0.6", "mail" , EQMailKpi.class),
        PING("PING", "10.0.12", "ping" , EQPingKpi.class),
        DATA_APP("DATA_APP", "10.0.7", "throughput" , EQDataAppKpi.class),
        COVERAGE("COVERAGE", "10.0.7", "coverage" , EQCoverageKpi.class),
        NETSTAT("COVERAGE_NETSTAT", "10.0.11", "netstat" , EQNetstatKpi.class),
        COMLINK("COMLINK", "1.0.1", "comlink_internal" , EQComlinkKpi.class),
        /** Event questionnaire */
        EVENT_QUESTIONNAIRE("SURVEY_SERVICE", "10.0.6", "event_questionnaire" , EventQuestionnaireKpi.class),
        TICKET("TICKET", "1.0.6", "tickets" , EQTicketKpi.class),
        /** Application statistcis KPI service */
        APPLICATIONS_STATISTICS("APP_VOL", "10.0.6", "application_statistics" , EQApplicationStatisticsKpi.class),
        /** Boot KPI */
        BOOT("I", "10.0.9", "boot" , EQBootKpi.class),
        /**
         * The three TBM constants share the configuration name "tbm" and EQTbmKpi.class and differ
         * only in their service identifier.
         */
        TBM_BATTERY("TBM_BATTERY", "10.0.7", "tbm" , EQTbmKpi.class),
        TBM_BEARER("TBM_BEARER", "10.0.7", "tbm" , EQTbmKpi.class),
        TBM_BEARER_AGG("TBM_BEARER_AGG", "10.0.7", "tbm" , EQTbmKpi.class),
        /**
         * CHAINED_TEST passes null for both version and KPI class, so getKpiVersion and
         * getServiceObject return null for it; code that instantiates a KPI from getServiceObject
         * must check for this case.
         */
        CHAINED_TEST("CHAINED_TEST", null, "chainedtests", null),
        /** Hands free detection KPI service */
        HANDSFREE_DETECTION("HANDS_FREE", "", "handsfree", EQHandsFreeKpi.class);

        /** The type name*/
        private String mServiceName;

        /** The name used in the configuration*/
        private String mConfigName;

        /** Default KPI version */
        private String mKpiVersion;

        /** The class to be used when instantiating this enum*/
        private Class<? extends EQKpiInterface> mServiceObject;

        /**
         * Constructor
         * @param pKpiVersion The type version
         * @param pServiceName The service name
         */
        private EQServiceInternal(String pServiceName, String pKpiVersion,
                                  String pConfigName, Class<? extends EQKpiInterface> pServiceObject) {
            // Fields are assigned as given with no null or empty checks, which is how CHAINED_TEST
            // keeps its nulls and UNKNOWN and HANDSFREE_DETECTION keep an empty version.
            mServiceName = pServiceName;
            mKpiVersion = pKpiVersion;
            mConfigName = pConfigName;
            mServiceObject = pServiceObject;
        }

        /**
         * Getting function
         * @return
         */
        public String getConfigName() {
            // Not unique across constants; see HTTP and DATA_APP, and the three TBM entries.
            return mConfigName;
        }

        /**
         * Getting function
         * @return
         */
        public String getKpiVersion() {
            // Empty for UNKNOWN and HANDSFREE_DETECTION, and null for CHAINED_TEST.
            return mKpiVersion;
        }

        /**
         * Getting function
         * @return
         */
        public String getServiceName(){
            // The service identifier, for example "VO" for VOICE or "MSCORE_SHOOTER" for SHOOTER.
            return mServiceName;
        }

        public Class<? extends EQKpiInterface> getServiceObject(){
            // Null for CHAINED_TEST; UNKNOWN returns EQKpiBase.class rather than null.
            return mServiceObject;
        }

        /** Lookup  */
        private static final HashMap<EQService, EQServiceInternal> serviceLookup = new HashMap<>();

        static {
            // Runs after all constants are built. Each public service maps to the internal
            // constant of the same name, and every internal constant except UNKNOWN appears
            // exactly once as a value.
            serviceLookup.put(EQService.VOICE, EQServiceInternal.VOICE);
            serviceLookup.put(EQService.APPLICATION, EQServiceInternal.APPLICATION);
            serviceLookup.put(EQService.HTTP, EQServiceInternal.HTTP);
            serviceLookup.put(EQService.SHOOTER, EQServiceInternal.SHOOTER);
            serviceLookup.put(EQService.SCORING, EQServiceInternal.SCORING);
            serviceLookup.put(EQService.VIDEO_STREAMING, EQServiceInternal.VIDEO_STREAMING);
            serviceLookup.put(EQService.WEB, EQServiceInternal.WEB);
            serviceLookup.put(EQService.SMS, EQServiceInternal.SMS);
            serviceLookup.put(EQService.ISHO, EQServiceInternal.ISHO);
            serviceLookup.put(EQService.CONNECTION, EQServiceInternal.CONNECTION);
            serviceLookup.put(EQService.MAIL, EQServiceInternal.MAIL);
            serviceLookup.put(EQService.PING, EQServiceInternal.PING);
            serviceLookup.put(EQService.COVERAGE, EQServiceInternal.COVERAGE);
            serviceLookup.put(EQService.FTP, EQServiceInternal.FTP);
            serviceLookup.put(EQService.NETSTAT, EQServiceInternal.NETSTAT);
            serviceLookup.put(EQService.MMS, EQServiceInternal.MMS);
            serviceLookup.put(EQService.EVENT_QUESTIONNAIRE, EQServiceInternal.EVENT_QUESTIONNAIRE);
            serviceLookup.put(EQService.DATA_APP, EQServiceInternal.DATA_APP);
            serviceLookup.put(EQService.TICKET, EQServiceInternal.TICKET);
            serviceLookup.put(EQService.APPLICATIONS_STATISTICS, EQServiceInternal.APPLICATIONS_STATISTICS);
            serviceLookup.put(EQService.BOOT, EQServiceInternal.BOOT);
            serviceLookup.put(EQService.COMLINK, EQServiceInternal.COMLINK);
            serviceLookup.put(EQService.TBM_BATTERY, EQServiceInternal.TBM_BATTERY);
            serviceLookup.put(EQService.TBM_BEARER, EQServiceInternal.TBM_BEARER);
            serviceLookup.put(EQService.TBM_BEARER_AGG, EQServiceInternal.TBM_BEARER_AGG);
            serviceLookup.put(EQService.CHAINED_TEST, EQServiceInternal.CHAINED_TEST);
            // A new service needs both a constant above and an entry in this block; without the
            // entry, getInternalService returns UNKNOWN for it.
            serviceLookup.put(EQService.HANDSFREE_DETECTION, EQServiceInternal.HANDSFREE_DETECTION);
        }
    }

}
