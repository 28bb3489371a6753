// Stand-in for the V3D EQualOne SDK: result of a configuration update request.
package com.v3d.equalcore.external.manager.configuration;

import com.v3d.equalcore.external.error.DqaError;

public interface ConfigurationUpdateListener {

    /** A new configuration was received; its timestamp is given. */
    void onConfigurationUpdated(long configurationTimestamp);

    /** The configuration held is already the latest one. */
    void onConfigurationUpToDate();

    void onError(DqaError error);
}
