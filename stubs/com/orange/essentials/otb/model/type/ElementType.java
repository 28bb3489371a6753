// Stand-in for the trust badge library (not served): an Android permission or data the app keeps.
package com.orange.essentials.otb.model.type;

public enum ElementType {
    PERMISSIONS, APP_DATA
}
