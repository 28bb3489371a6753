// Stand-in for the trust badge library (not served): the kinds of data an app may use.
package com.orange.essentials.otb.model.type;

public enum GroupType {
    ACCOUNT_CREDENTIALS, ACCOUNT_INFO, ADVERTISE, CALENDAR, CAMERA, CONTACTS, CUSTOM_DATA, HISTORY,
    IMPROVEMENT_PROGRAM, LOCATION, MICROPHONE, NOTIFICATIONS, PHONE, SENSORS, SMS, STORAGE
}
