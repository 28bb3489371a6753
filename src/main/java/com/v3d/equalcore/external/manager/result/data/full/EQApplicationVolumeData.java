package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.data.EQResultBase;

/**
 * @brief This class represents the network statistics of applications since the device was booted.
 */
public interface EQApplicationVolumeData extends EQResultBase, EQCommonData {

	/**
	 * get the free field information
	 *
	 * @return the free field information
	 */
	public Integer getFreeFieldInfo();
}
