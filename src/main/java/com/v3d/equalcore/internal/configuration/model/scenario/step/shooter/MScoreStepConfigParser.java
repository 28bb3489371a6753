/*
 * Parses a text list of gateway targets into GatewayDataFetcherConfiguration objects. Entries are
 * separated by ';', and the fields within an entry by ',' in the order box type, protocol,
 * address. Each entry goes through the Builder, and any entry that fails to parse is dropped from
 * the result.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step.shooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MScoreStepConfigParser implements Serializable{

    GatewayDataFetcherConfiguration createGatewayDataFetcherConfiguration(String dataFetcherConfigurationString) {

        // A limit of -1 keeps trailing empty fields, so "bbox,https," splits into three items with
        // an empty third one, which leaves the address unset.
        String[] attributes = dataFetcherConfigurationString.split(",", -1);
        if ((attributes.length > 0) && (!attributes[0].isEmpty())) {

            GatewayDataFetcherConfiguration.Builder builder = new GatewayDataFetcherConfiguration.Builder();
            builder.setBoxType(attributes[0]);

            // split never yields null items; an unrecognised protocol such as "ftp" makes the
            // method fall through and return null without building.
            if ((attributes.length > 1) && (attributes[1] != null)) {

                GatewayDataFetcherConfiguration.Protocol protocol = GatewayDataFetcherConfiguration.Protocol.getProtocol(attributes[1]);

                if (protocol != null) {
                    builder.setProtocol(protocol);

                    if ((attributes.length > 2) && (!attributes[2].isEmpty())) {
                        builder.setAddress(attributes[2]);
                    }

                    return builder.build();
                }
            }
        }

        return null;
    }

    public List<GatewayDataFetcherConfiguration> getGatewayDataFetcherConfigurations(String dataFetcherConfigurationsString) {
        List<GatewayDataFetcherConfiguration> results = new ArrayList<>();

        // For "bbox,http,gw;x,https" the first entry builds, while the second gets null from
        // build() because "x" is no BoxType, so it is skipped; empty input gives one empty entry
        // and so an empty list.
        String[] gateways = dataFetcherConfigurationsString.split(";");
        for (String gateway : gateways) {
            GatewayDataFetcherConfiguration gatewayDataFetcherConfiguration = createGatewayDataFetcherConfiguration(gateway);

            if (gatewayDataFetcherConfiguration != null) {
                results.add(gatewayDataFetcherConfiguration);
            }
        }
        return results;
    }
}
