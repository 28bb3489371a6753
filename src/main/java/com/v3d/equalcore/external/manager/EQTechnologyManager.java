package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.result.data.cube.BestTechnologyMap;
import com.v3d.equalcore.external.manager.result.data.cube.MeanTechnologyMap;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;

/**
 * All technology method would be call from this object
 */
public interface EQTechnologyManager extends EQManagerInterface {

	/**
	 * Get the mean technology statistics
	 * @param technologyType Technology to get
	 * @param timeInterval Interval
	 * @return Represent statistic of technology
	 */
	@SuppressWarnings("unused")
	MeanTechnologyMap getMeanTechnologyMap(int technologyType, long timeInterval);

    /**
     * Return best technology statistics
     * @param technologyType Technology to get
     * @param timeInterval Interval
     * @return Represent statistic of technology
     */
    @SuppressWarnings("unused")
    BestTechnologyMap getBestTechnologyMap(int technologyType, long timeInterval);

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
    boolean clearTechnologyData(long timestamp);
}
