package com.v3d.equalcore.external.manager.alerting.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.alerting.result.DurationOutgoingCalls;

import java.util.Date;

/**
 * Manager for voice
 *
 */
public interface EQAlertingVoiceManager extends EQManagerInterface{

	/**
	 * Allow to know the cumulate duration of outgoing calls from a specific date
	 * @param aFromDate Date starting point to cumulate duration of outgoing calls
	 * @return The duration of outgoing calls from a specific date
	 */
	@SuppressWarnings("unused")
	DurationOutgoingCalls getDurationOutgoingCalls(Date aFromDate);


    /**
     * Request to delete the data before timestamp
     * @param timestamp limit to delete data
     * @return true if the request is accepted
     */
    boolean clearVoiceData(long timestamp);
}
