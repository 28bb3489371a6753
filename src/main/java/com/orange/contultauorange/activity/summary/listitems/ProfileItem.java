/*
 * Serializable row model for a summary list, holding a profile, a subscriber phone, or both,
 * tagged with an ItemType. Most getters read through to the wrapped objects. When the wrapped
 * object is missing they fall back to an empty string, false or null. The check state, contact
 * name and image URI are stored separately and set after construction.
 */
package com.orange.contultauorange.activity.summary.listitems;

import android.net.Uri;

import com.orange.contultauorange.profiles.Profile;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone;

import java.io.Serializable;

public class ProfileItem implements Serializable {

    /**
     * Tells a profile row from a phone number row. It is stored as passed, not derived from which
     * data object is present.
     */
    public enum ItemType {
        PROFILE,
        PHONENUMBER
    }

    String contactName;
    Profile profileData;
    SubscriberPhone phoneData;
    boolean isChecked;
    ItemType type;
    Uri imageUri;


    /**
     * Either data object may be null. The contact name, image and check state start unset.
     */
    public ProfileItem(SubscriberPhone phone, Profile profile, ItemType type) {
        this.profileData = profile;
        this.phoneData = phone;
        this.type = type;

    }

    public String getContactName() {
        return contactName;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Returns "" when there is no profile, so a row can show an empty name instead of null.
     */
    public String getName() {
        if (profileData != null) {
            return profileData.getName();
        } else {
            return "";
        }
    }

    public String getNumber() {
        if (phoneData != null) {
            return phoneData.getMsisdn();
        } else {
            return "";
        }
    }

    /**
     * Unlike the other getters, this has no fallback for a missing profile, so it needs an item
     * built with a non-null profile.
     */
    public String getNumberType() {
        return profileData.getCustomerType();
    }

    public SubscriberPhone getPhoneData() {
        return phoneData;
    }

    public Profile getProfileData() {
        return profileData;
    }

    /**
     * Unlike getNumber and getStatus, this returns null rather than "" when there is no phone
     * data.
     */
    public String getProfileId() {
        if (phoneData != null) {
            return phoneData.getProfileId();
        } else {
            return null;
        }
    }

    public String getStatus() {
        if (phoneData != null) {
            return phoneData.getStatus();
        } else {
            return "";
        }
    }

    public ItemType getType() {
        return type;
    }

    /**
     * Without a profile, the item reports itself as not an admin.
     */
    public boolean isAdmin() {
        if (profileData != null) {
            return profileData.isAdmin();
        } else {
            return false;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
