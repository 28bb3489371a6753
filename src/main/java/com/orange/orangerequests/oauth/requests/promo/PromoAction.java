/*
 * Mutable holder for one promotional action: a link, a title, a numeric id and a flag for the
 * primary action, each getter returning what its matching setter last stored.
 */
package com.orange.orangerequests.oauth.requests.promo;

public class PromoAction {
    String href, title;
    int id;
    /**
     * False until setPrimaryAction is called.
     */
    boolean primaryAction;

    public String getHref() {
        return href;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPrimaryAction() {
        return primaryAction;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrimaryAction(boolean primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
