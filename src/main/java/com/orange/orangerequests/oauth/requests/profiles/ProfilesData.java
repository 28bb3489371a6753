/*
 * Turns one JSON document into SSO identity strings and a list of Profile objects, then lets
 * callers pick the profile whose id matches lastProfileId. All parsing happens in the constructor,
 * so an instance is either fully filled or construction throws JSONException. getProfiles returns
 * the internal list itself, so changes a caller makes to it also change what the lookups see.
 */
package com.orange.orangerequests.oauth.requests.profiles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ProfilesData {
    private String ssoId;
    private String ssoUsername;
    private String lastProfileId;
    private List<Profile> profiles;

    public ProfilesData(String jsonProfilesData) throws JSONException {
        parseJson(jsonProfilesData);
    }

    /**
     * Every key is required: getString, getJSONArray and getBoolean throw JSONException when a key
     * is absent or cannot be converted, and that aborts the whole parse. An empty profiles array
     * gives an empty list, not null.
     */
    private void parseJson(String jsonProfilesData) throws JSONException {
        final JSONObject jsonData = new JSONObject(jsonProfilesData);
        this.ssoId = jsonData.getString("ssoId");
        this.ssoUsername = jsonData.getString("ssoUsername");
        this.lastProfileId = jsonData.getString("lastProfileId");
        this.profiles = new ArrayList<>();
        JSONArray jsonProfilesArr = jsonData.getJSONArray("profiles");
        for (int i=0; i<jsonProfilesArr.length(); i++) {
            JSONObject jProf = jsonProfilesArr.getJSONObject(i);
            Profile profile = new Profile(
                    jProf.getString("id"),
                    jProf.getString("name"),
                    jProf.getString("ocn"),
                    jProf.getString("profileType"),
                    jProf.getBoolean("admin"),
                    jProf.getBoolean("suspended")
            );
            this.profiles.add(profile);
        }
    }

    /**
     * Returns null when no profile id matches lastProfileId.
     */
    public Profile getLastProfile() {
        return findLastProfile(this);
    }

    public String getLastProfileId() {
        return this.lastProfileId;
    }

    public List<Profile> getProfiles() {
        return this.profiles;
    }

    public String getSsoId() {
        return this.ssoId;
    }

    public String getSsoUsername() {
        return this.ssoUsername;
    }

    public static Profile findLastProfile(ProfilesData profilesData) {
        return findLastProfile(profilesData.getProfiles(), profilesData.getLastProfileId());
    }

    /**
     * Scans the list in order and returns the first profile whose id equals lastProfileId,
     * ignoring case, or null if none does. For example, "AB1" matches a profile with id "ab1". A
     * null lastProfileId throws NullPointerException on the first element, but an empty list
     * returns null before that.
     */
    public static Profile findLastProfile(List<Profile> profiles, String lastProfileId) {
        for (Profile profile : profiles) {
            if (lastProfileId.equalsIgnoreCase(profile.getId())) return profile;
        }
        return null;
    }
}
