// Stand-in for Fetch2 (not served): download priority.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
