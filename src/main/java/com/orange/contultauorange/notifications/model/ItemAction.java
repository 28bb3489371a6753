package com.orange.contultauorange.notifications.model;

/**
 * One action button of an inbox notification: the shown title and the link opened on click.
 */
public class ItemAction {
    private String title;
    private String href;

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }
}
