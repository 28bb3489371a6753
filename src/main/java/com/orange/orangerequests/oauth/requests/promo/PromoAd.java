package com.orange.orangerequests.oauth.requests.promo;

/**
 * One ad of the campaign service, as read by Gson.
 */
public class PromoAd {

    /** Where the ad is shown. */
    public enum Layout {
        BANNER, INBOX, OVERLAY
    }

    int id;
    String title;
    String imageUrl;
    Layout layout;
    String description;
    PromoAction[] actions;
    PromoCampaign campaign;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Layout getLayout() {
        return layout;
    }

    public String getDescription() {
        return description;
    }

    public PromoAction[] getActions() {
        return actions;
    }

    public PromoCampaign getCampaign() {
        return campaign;
    }
}
