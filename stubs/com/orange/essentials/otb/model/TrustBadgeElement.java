// Stand-in for the trust badge library (not served): one permission or data entry and its state.
package com.orange.essentials.otb.model;

import com.orange.essentials.otb.model.type.ElementType;
import com.orange.essentials.otb.model.type.GroupType;
import com.orange.essentials.otb.model.type.UserPermissionStatus;

public class TrustBadgeElement {
    private final GroupType groupType;
    private final ElementType elementType;
    private String descriptionKey;
    private UserPermissionStatus userPermissionStatus = UserPermissionStatus.NOT_GRANTED;
    private boolean toggable = true;

    public TrustBadgeElement(GroupType groupType, ElementType elementType) {
        this.groupType = groupType;
        this.elementType = elementType;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public ElementType getElementType() {
        return elementType;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public UserPermissionStatus getUserPermissionStatus() {
        return userPermissionStatus;
    }

    public void setUserPermissionStatus(UserPermissionStatus userPermissionStatus) {
        this.userPermissionStatus = userPermissionStatus;
    }

    public boolean isToggable() {
        return toggable;
    }

    public void setToggable(boolean toggable) {
        this.toggable = toggable;
    }
}
