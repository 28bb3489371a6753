package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.alerting.result.ApplicationDataUsage;
import com.v3d.equalcore.internal.alerting.engine.request.AlertingEngineRequest;

/**
 * Application volume usage management interface.
 *
 */
public interface EQApplicationVolumeAlertingManager extends EQManagerInterface
{
    /**
     * This method allow to get data usage split per network type and per bearer.
     *
     * @param request: limit of list
     * @return full data usage details per network and type (real, application)
     * @see {@link ApplicationDataUsage} for more details.
     *
     */
    ApplicationDataUsage getDataUsagePerTypes(AlertingEngineRequest request);

    /**
     * This method allow to clear the application volume data for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearApplicationVolumeData(long uid);
}
