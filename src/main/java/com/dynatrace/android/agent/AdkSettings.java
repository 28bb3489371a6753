package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.PrivacyConfiguration;

/**
 * Process-wide agent settings: the start configuration and the privacy configuration in force.
 */
public final class AdkSettings {
    private static final AdkSettings INSTANCE = new AdkSettings();

    private Configuration configuration;
    private PrivacyConfiguration privacyConfiguration = new PrivacyConfiguration(false);

    private AdkSettings() {
    }

    public static AdkSettings getInstance() {
        return INSTANCE;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public PrivacyConfiguration getPrivacyConfiguration() {
        return privacyConfiguration;
    }

    public void setPrivacyConfiguration(PrivacyConfiguration privacyConfiguration) {
        this.privacyConfiguration = privacyConfiguration;
    }
}
