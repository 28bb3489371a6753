/*
 * Holds one profile as six fields that are set once by the constructor and read through getters;
 * there are no setters. Each field also carries a Gson name, so Gson can fill the same class from
 * the keys id, name, ocn, profileType, admin and suspended.
 */
package com.orange.orangerequests.oauth.requests.profiles;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Profile {

    @SerializedName("id") private String id;
    @SerializedName("name") private String name;
    @SerializedName("ocn") private String ocn;
    @SerializedName("profileType") private String profileType;
    /**
     * The JSON keys admin and suspended map to isAdmin and isSuspended, so renaming these fields
     * leaves the wire names unchanged.
     */
    @SerializedName("admin") private boolean isAdmin;
    @SerializedName("suspended") private boolean isSuspended;

    public Profile(String id, String name, String ocn, String profileType, boolean isAdmin, boolean isSuspended) {
        this.id = id;
        this.name = name;
        this.ocn = ocn;
        this.profileType = profileType;
        this.isAdmin = isAdmin;
        this.isSuspended = isSuspended;
    }

    public String getId() { return this.id; }
    public String getName() { return this.name; }
    public String getOcn() { return this.ocn; }
    public String getProfileType() { return this.profileType; }
    public boolean isAdmin() { return this.isAdmin; }
    public boolean isSuspended() { return this.isSuspended; }
}
