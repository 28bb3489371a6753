// Stand-in for Fetch2 (not served): the networks a download may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
