package com.v3d.equalcore.internal.scenario.step.video.provider;

import java.net.URL;

/**
 * Object Video, wrapper between internal representation and external video Provider.
 */
public class EQVideo {

    /**
     * Video representation.
     */
    public enum Methodology {

        PRIVATE_API,

        WEB_URL
    }

    /**
     * Get video url. Not supported by this base class: always throws.
     *
     * @return Video url.
     */
    public URL getUrl() {
        // Throwing null makes the JVM raise a NullPointerException here, so this never returns.
        throw null;
    }
}
