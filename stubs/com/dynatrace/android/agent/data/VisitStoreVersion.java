// Stand-in for the Dynatrace agent (not served): where sessions are split.
package com.dynatrace.android.agent.data;

public enum VisitStoreVersion {
    V1_SERVER_SPLITTING, V2_AGENT_SPLITTING
}
