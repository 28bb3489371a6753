// Stand-in for the Dynatrace agent (not served): the agent's back-end modes.
package com.dynatrace.android.agent.conf;

public enum AgentMode {
    APP_MON, SAAS
}
