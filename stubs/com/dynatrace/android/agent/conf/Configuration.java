// Stand-in for the Dynatrace agent (not served): the agent's start configuration.
package com.dynatrace.android.agent.conf;

public class Configuration {
    public final AgentMode mode;

    public Configuration(AgentMode mode) {
        this.mode = mode;
    }
}
