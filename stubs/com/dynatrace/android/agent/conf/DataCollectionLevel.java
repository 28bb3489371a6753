// Stand-in for the Dynatrace agent (not served): collection levels, from least to most data.
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel {
    OFF, PERFORMANCE, USER_BEHAVIOR
}
