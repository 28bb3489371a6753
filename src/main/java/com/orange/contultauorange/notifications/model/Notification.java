/*
 * Holds one inbox notification: id, title, body, creation date, actions, read flag, owning profile
 * and SSO ids, and an image URL. NotificationParser fills it from JSON with Gson, which matches
 * JSON keys to these field names. Plain getters and setters let other code read and change each
 * value.
 */
package com.orange.contultauorange.notifications.model;

import java.util.Date;
import java.util.List;

public class Notification {

    private long id;
    private String title;
    private String body;
    private Date createdAt;
    private List<ItemAction> actions;
    private boolean read;
    private String profileId;
    private String ssoId;
    private String forInboxImageUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getCreatedAt() {
        return createdAt;
    }



    public boolean isRead() {
        return read;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getSsoId() {
        return ssoId;
    }

    public List<ItemAction> getActions() {
        return actions;
    }

    /**
     * Unlike the other setters, it returns this so calls can be chained.
     */
    public Notification setForInboxImageUrl(String forInboxImageUrl) {
        this.forInboxImageUrl = forInboxImageUrl;
        return this;
    }

    public String getForInboxImageUrl() {
        return forInboxImageUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setActions(List<ItemAction> actions) {
        this.actions = actions;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }



    public void setId(long id) {
        this.id = id;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
