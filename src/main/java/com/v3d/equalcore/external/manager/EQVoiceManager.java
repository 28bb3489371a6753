package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsFiltering;
import com.v3d.equalcore.external.manager.result.data.cube.EQTopContactsGrouping;
import com.v3d.equalcore.external.manager.result.data.cube.TopContacts;
import com.v3d.equalcore.external.manager.result.data.cube.CallIssues;
import com.v3d.equalcore.external.manager.result.data.cube.GeneralInformation;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;

/**
 * Each timeInterval counts back from the moment of the call, so repeated calls with the same value
 * cover a moving window. The second getTopContacts overload adds filtering and a cap on how many
 * contacts come back.
 */
public interface EQVoiceManager extends EQManagerInterface {


	/**
	 * get General Information
	 * @param timeInterval elapsed time to get information from now
	 * @return GeneralInformation
	 */
	@SuppressWarnings("unused")
	GeneralInformation getGeneralInformation(long timeInterval);

	/**
	 * get Call Issue
	 * @param timeInterval elapsed time to get information from now
	 * @return CallIssues
	 */
	@SuppressWarnings("unused")
	CallIssues getCallIssues(long timeInterval);
	
	/**
	 * get Top contact information
	 * @param timeInterval elapsed time to get information from now
	 * @return TopContacts
	 */
	@SuppressWarnings("unused")
	TopContacts getTopContacts(EQTopContactsGrouping grouping, long timeInterval);

	/**
	 * get Top contact filtered
	 *
	 * @param aGrouping the grouping calls
	 * @param aFiltering How to filter up
	 * @param timeInterval elapsed time to get information from now
	 * @param aLimit The limit of the returned contacts
	 * @return TopContacts
	 */
	@SuppressWarnings("unused")
	TopContacts getTopContacts(EQTopContactsGrouping aGrouping, EQTopContactsFiltering aFiltering, long timeInterval, int aLimit);
	
	/**
	 * Register instant data listener
	 * @param aListener Listener that receive data update
	 */
	@SuppressWarnings("unused")
	void registerInstantDataListener(InstantDataListener aListener);

	
	/**
	 * Remove instant data listener
	 * @param aListener Listener that receive data update
	 */
	@SuppressWarnings("unused")
	void unregisterInstantDataListener(InstantDataListener aListener);

    /**
     * Request to delete the data before timestamp
     * @param timestamp limit to delete data
     * @return true if the request is accepted
     */
    boolean clearVoiceDate(long timestamp);

}
