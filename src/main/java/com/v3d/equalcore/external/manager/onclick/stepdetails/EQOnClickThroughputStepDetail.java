package com.v3d.equalcore.external.manager.onclick.stepdetails;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;

/**
 * Throuhgput configuration
 */
public interface EQOnClickThroughputStepDetail extends EQOnClickStepDetail{

    /**
     * Return configuration depending to the technology
     * @param pNetWorkDetailedTechnology Technology to retrun configuration
     * @return Step configuration that match parameter technology
     */
    @SuppressWarnings("unused")
   EQOnClickFtpStepDetail getStepDetail(EQNetworkDetailedGeneration pNetWorkDetailedTechnology);


    /**
     * Allow to know if the step is a download step or not
     * @return true if it is a download step
     */
    boolean isDownload();
}
