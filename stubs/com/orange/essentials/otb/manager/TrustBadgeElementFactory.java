// Stand-in for the trust badge library (not served): builds an element, reading a permission's state from the system.
package com.orange.essentials.otb.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.orange.essentials.otb.model.TrustBadgeElement;
import com.orange.essentials.otb.model.type.ElementType;
import com.orange.essentials.otb.model.type.GroupType;
import com.orange.essentials.otb.model.type.UserPermissionStatus;

public final class TrustBadgeElementFactory {

    private TrustBadgeElementFactory() {
    }

    public static TrustBadgeElement createElement(Context context, GroupType groupType, ElementType elementType) {
        TrustBadgeElement element = new TrustBadgeElement(groupType, elementType);
        String permission = permissionOf(groupType);
        if (elementType == ElementType.PERMISSIONS && permission != null) {
            boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            element.setUserPermissionStatus(granted ? UserPermissionStatus.GRANTED : UserPermissionStatus.NOT_GRANTED);
        }
        return element;
    }

    private static String permissionOf(GroupType groupType) {
        switch (groupType) {
            case LOCATION: return Manifest.permission.ACCESS_FINE_LOCATION;
            case CAMERA: return Manifest.permission.CAMERA;
            case STORAGE: return Manifest.permission.READ_EXTERNAL_STORAGE;
            case PHONE: return Manifest.permission.CALL_PHONE;
            case CONTACTS: return Manifest.permission.READ_CONTACTS;
            case MICROPHONE: return Manifest.permission.RECORD_AUDIO;
            case CALENDAR: return Manifest.permission.READ_CALENDAR;
            case SMS: return Manifest.permission.READ_SMS;
            default: return null;
        }
    }
}
