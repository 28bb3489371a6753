// Stand-in for the trust badge library (not served): whether the user allowed an element.
package com.orange.essentials.otb.model.type;

public enum UserPermissionStatus {
    GRANTED, NOT_GRANTED
}
