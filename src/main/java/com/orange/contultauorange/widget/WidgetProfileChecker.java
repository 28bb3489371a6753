/*
 * Remembers, for each msisdn, the first non-null profile id seen, and reports whether later ids
 * match it. Both methods share one preference key built from a fixed prefix plus the msisdn.
 */
package com.orange.contultauorange.widget;

import com.orange.contultauorange.global.PlainPreferences;
import com.orange.contultauorange.model.Profile;

public class WidgetProfileChecker {

    private static final String LAST_MSISDN_TO_PROFILE_ID = "lastMsisdnToProfileId_";

    /**
     * A null id returns false and stores nothing. A stored id is compared but never overwritten.
     * For example, "A" then "B" returns true, then false, and "A" stays stored.
     */
    private boolean checkAndStoreLastProfile(String msisdn, String profileId) {
        if (profileId == null) {
            return false;
        }
        String previousProfileId = PlainPreferences.getString(LAST_MSISDN_TO_PROFILE_ID + msisdn);
        if (previousProfileId != null) {
            return profileId.equals(previousProfileId);
        } else {
            storeLastProfileId(msisdn, profileId);
            return true;
        }
    }

    private void storeLastProfileId(String msisdn, String profileId) {
        PlainPreferences.putString(LAST_MSISDN_TO_PROFILE_ID + msisdn, profileId);
    }

    /**
     * The profile must be non-null, since its id is read directly.
     */
    public boolean isLastProfileForMsisdn(String msisdn, Profile profile) {
        return checkAndStoreLastProfile(msisdn, profile.getId());
    }

}
