package com.orange.contultauorange.activity;

import com.orange.orangerequests.oauth.requests.promo.PromoAd;

/**
 * Holds, for the whole process, the promotion shown as an entry of the navigation menu. It is
 * emptied on account changes so a promotion of the previous user is never shown.
 */
public final class PromoManager {

    private static final PromoManager INSTANCE = new PromoManager();

    private PromoAd promoAd;

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        return INSTANCE;
    }

    public synchronized PromoAd getPromoAd() {
        return promoAd;
    }

    public synchronized boolean hasPromo() {
        return promoAd != null;
    }

    /** Drops the held promotion. */
    public synchronized void clearPromotions() {
        promoAd = null;
    }

    /** Returns the holder to its starting state, as after a fresh start of the app. */
    public synchronized void reset() {
        promoAd = null;
    }
}
