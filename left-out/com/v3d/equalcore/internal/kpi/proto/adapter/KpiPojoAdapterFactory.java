/*
 * Dispatches a KPI to the adapter matching its runtime type and returns the resulting protobuf
 * message, all through one lazily created shared instance. generatePojoFromKpi tests the types in
 * a fixed order, builds a new adapter for the first match and returns its message. Snapshot KPIs
 * yield null instead. Any exception raised during conversion, including the one for an unknown
 * type, reaches the caller wrapped in the checked PojoAdapterException, so callers handle a single
 * exception type.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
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
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.base.EventQuestionnaireKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ApplicationKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ApplicationStatisticsKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.BootKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ComlinkKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ConnectionKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.CoverageKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.DataAppKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.EventQuestionnaireKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.FtpKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.HandsFreeKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.HttpKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.IshoKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.MailKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.MmsKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.NetstatKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.PingKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.SmsKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.TbmKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.TicketKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.VideoKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.VoiceKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.WebKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SurveyPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TicketAnswerStatusPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TicketMessagePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TicketStatusPojoAdapter;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.ticket.EQTicketMessageKpi;
import com.v3d.equalcore.internal.kpi.ticket.TicketAnswerStatusKpi;
import com.v3d.equalcore.internal.kpi.ticket.TicketStatusKpi;

/**
 * Generate protocol buffer pojo object
 */
public class KpiPojoAdapterFactory {

    /**
     * Holds the single instance and stays null until the first getInstance() call.
     */
    private static KpiPojoAdapterFactory sAdapterFactory = null;

    //Private constructor as it is a singleton
    private KpiPojoAdapterFactory() {}

    //Get singleton instance
    public static KpiPojoAdapterFactory getInstance() {
        // The first call creates the instance; every later call finds the field set and gets the
        // same object back.
        if(sAdapterFactory == null)
            sAdapterFactory = new KpiPojoAdapterFactory();

        // The factory keeps no per-call state, since each conversion builds its own adapter, so
        // the one instance can serve every call.
        return sAdapterFactory;
    }

    /**
     * Returns the converted message, or null for an EQSnapshotKpi, the only case where this method
     * itself returns null. Whatever an adapter returns is passed through unchecked. A null kpi
     * matches no instanceof test, so it ends as a PojoAdapterException wrapping
     * UnsupportedOperationException.
     */
    public Message generatePojoFromKpi(EQKpiInterface kpi) throws PojoAdapterException {

        // Only the first matching instanceof branch runs. If one listed type extends another, the
        // subtype must be tested above its supertype, or it would reach the supertype's adapter.
        // For example, the ticket status, answer status and message checks all run before the
        // EQTicketKpi check. A type that matches nothing falls to the final else and throws.
        try {
            //Try to get as a EQKpi object
            if (kpi instanceof EQHttpKpi)
                return new HttpKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQFtpKpi)
                return new FtpKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof ShooterKpi)
                return new ShooterKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof ScoringKpi)
                return new ScoringKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQApplicationKpi)
                return new ApplicationKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQApplicationStatisticsKpi)
                return new ApplicationStatisticsKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQBootKpi)
                return new BootKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQComlinkKpi)
                return new ComlinkKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQConnectionKpi)
                return new ConnectionKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQCoverageKpi)
                return new CoverageKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQDataAppKpi)
                return new DataAppKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQIshoKpi)
                return new IshoKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQMailKpi)
                return new MailKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQMmsKpi)
                return new MmsKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQNetstatKpi)
                return new NetstatKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQPingKpi)
                return new PingKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQSmsKpi)
                return new SmsKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQSnapshotKpi) // Snapshot kpi are not converted
                return null;
            else if (kpi instanceof EQTbmKpi)
                return new TbmKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EventQuestionnaireKpi)
                return new EventQuestionnaireKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQVideoKpi)
                return new VideoKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQVoiceKpi)
                return new VoiceKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQWebKpi)
                return new WebKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQSurveyKpi)
                return new SurveyPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof TicketStatusKpi)
                return new TicketStatusPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof TicketAnswerStatusKpi)
                return new TicketAnswerStatusPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQTicketMessageKpi)
                return new TicketMessagePojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQTicketKpi)
                return new TicketKpiPojoAdapter().generatePOJO(kpi);
            else if (kpi instanceof EQHandsFreeKpi)
                return new HandsFreeKpiPojoAdapter().generatePOJO(kpi);
            else
                throw new UnsupportedOperationException("Unsupported kpi type");

        }
        //Thrown this to the caller
        catch(Exception e) {
            // Catching Exception also catches runtime exceptions, such as an adapter's "Wrong Kpi
            // type" UnsupportedOperationException or a ClassCastException from its casts, and
            // keeps the original as the cause. Errors are not Exceptions and pass through
            // unwrapped.
            throw new PojoAdapterException("Exception during Pojo conversion", e);
        }


    }


    /**
     * Exception thrown when a KPI can not be converted to a Pojo
     */
    public class PojoAdapterException extends Exception {
        /**
         * PojoAdapterException is a non-static inner class, so each instance belongs to an
         * enclosing factory, here the one running generatePojoFromKpi. Its constructor is
         * package-private, so code outside this package can catch
         * KpiPojoAdapterFactory.PojoAdapterException but cannot create one.
         */
        PojoAdapterException(String message, Throwable t) { super(message,t); }
    }


}
