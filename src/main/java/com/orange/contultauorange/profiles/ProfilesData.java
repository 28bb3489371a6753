/*
 * Holds the profile list for one SSO account plus the id of the last used profile. A JSON string
 * can build it through org.json, or it starts empty. Static helpers search a list by id
 * case-insensitively. findLastProfile(ProfilesData) falls back to the first profile when the
 * stored id does not match. sortProfiles orders the stored list by name in place.
 */
package com.orange.contultauorange.profiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilesData implements Serializable {

    private String ssoId;
    private String ssoUsername;
    private List<Profile> profiles;
    private String lastProfileId;

    public ProfilesData() {
        this.profiles = new ArrayList<>();
    }

    /**
     * Every key is read with getString, getBoolean or getJSONArray, so a missing key throws
     * JSONException. Profiles are added in array order, and any earlier list is replaced.
     */
    private void loadFromJson(String json) throws JSONException {
        JSONObject jsonProfilesData = new JSONObject(json);

        this.ssoId = jsonProfilesData.getString("ssoId");
        this.ssoUsername = jsonProfilesData.getString("ssoUsername");
        this.lastProfileId = jsonProfilesData.getString("lastProfileId");
        this.profiles = new ArrayList<>();
        JSONArray jsonProfilesArray = jsonProfilesData.getJSONArray("profiles");
        for (int i = 0;i < jsonProfilesArray.length();i++) {
            JSONObject jsonProfile = jsonProfilesArray.getJSONObject(i);
            Profile profile = new Profile(jsonProfile.getString("id"),
                    jsonProfile.getString("name"),
                    jsonProfile.getString("ocn"),
                    jsonProfile.getString("customerType"),
                    jsonProfile.getBoolean("admin"),
                    jsonProfile.getString("status"));
            this.profiles.add(profile);
        }
    }

    /**
     * Returns null when no profile matches. lastProfileId must not be null, because it is the
     * receiver of equalsIgnoreCase.
     */
    public static Profile findLastProfile(List<Profile> profiles, String lastProfileId) {
        for (Profile profile : profiles) {
            if (lastProfileId.equalsIgnoreCase(profile.getId())) {
                return profile;
            }
        }
        return null;
    }

    public static Profile findProfile(ProfilesData profilesData, String profileId) {
        for (Profile profile : profilesData.getProfiles()) {
            if (profileId.equalsIgnoreCase(profile.getId())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Example: with lastProfileId "p2" and profiles "P1" and "P2", the case-insensitive match
     * returns "P2". With "p9", it returns "P1" as the first entry. It returns null only for an
     * empty list.
     */
    public static Profile findLastProfile(ProfilesData profilesData) {
        for (Profile profile : profilesData.getProfiles()) {
            if (profilesData.getLastProfileId().equalsIgnoreCase(profile.getId())) {
                return profile;
            }
        }
        return ((profilesData.getProfiles() != null) && (profilesData.getProfiles().size() > 0)) ?
                profilesData.getProfiles().get(0) : null;
    }

    public Profile getLastProfile(){
        return findLastProfile(this);
    }

    public String getLastProfileId() {
        return lastProfileId;
    }

    /**
     * A null list gives a new empty list each time, so additions to that result are not stored.
     */
    public List<Profile> getProfiles() {
        if (this.profiles == null) {
            return new ArrayList<>();
        }
        return profiles;
    }

    public String getSsoId() {
        return ssoId;
    }

    public String getSsoUsername() {
        return ssoUsername;
    }

    public ProfilesData(String json) throws JSONException {
        loadFromJson(json);
    }

    public void setLastProfileId(String lastProfileId) {
        this.lastProfileId = lastProfileId;
    }

    /**
     * Sorts the stored list in place, ignoring case: "alice" comes before "Bob". A pair where
     * either name is null compares as equal.
     */
    public void sortProfiles(){
        Collections.sort(profiles, new Comparator<Profile>() {
            @Override
            public int compare(Profile profile, Profile profile1) {
                if (profile.getName() == null || profile1.getName() == null)
                    return 0;
                return profile.getName().compareToIgnoreCase(profile1.getName());
            }
        });
    }
}
