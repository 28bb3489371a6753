package com.orange.contultauorange.navdrawer;

/**
 * The drawer row of the current promotion: its title and image, and the primary action's title and link.
 */
public class PromoEntryFactory extends NavDrawerItem {
    private final String imageUrl;
    private final String actionTitle;
    private final String link;

    private PromoEntryFactory(NavDrawerItemIdEnum id, String title, String imageUrl, String actionTitle, String link) {
        super(id, title);
        this.imageUrl = imageUrl;
        this.actionTitle = actionTitle;
        this.link = link;
    }

    public static PromoEntryFactory create(NavDrawerItemIdEnum id, String title, String imageUrl, String actionTitle, String link) {
        return new PromoEntryFactory(id, title, imageUrl, actionTitle, link);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getLink() {
        return link;
    }
}
