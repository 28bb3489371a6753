/*
 * Keeps the agent's tracking cookies ("dtAdk" and, in AppMon mode, "dtCookie") in the Android
 * WebView CookieManager so that a JavaScript agent in hybrid app pages can read them. The last
 * written values live in static fields, and each write is applied to every domain in the shared
 * `domains` set and then flushed or synced. `setHybridCookiesForJsAgent` builds and writes both
 * cookies from a Session, `restoreCookies` writes the remembered values again, and the reset and
 * delete methods clear them. Web-request privacy settings decide whether the ADK cookie is written
 * at all.
 */
package com.dynatrace.android.agent;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dynatrace.android.agent.conf.AgentMode;
import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.data.VisitStoreVersion;
import com.dynatrace.android.agent.util.Utility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CookieCreator {

    private CookieCreator() {
    }

    public static final String COOKIE_NAME_JSA = "dtAdk";

    @Deprecated
    public static final String COOKIE_NAME_JSA_DTC = "dtCookie";

    /**
     * Last value written for the "dtAdk" cookie; null after a reset or delete, and then rewritten
     * as an empty value by restore.
     */
    private static String dtAdk;
    private static String dtCookie;

    private static final String LOGTAG = Global.LOG_PREFIX + "CookieCreator";

    /**
     * Every cookie write loops over this set, so a cookie reaches only the domains registered
     * before that write.
     */
    public static Set<String> domains = new HashSet<String>();

    /**
     * Returns the shared CookieManager after forcing cookie acceptance on, or null if any step
     * throws; callers treat null as "write nothing".
     */
    private static CookieManager getCookieMgr(Context ctx) {
        try {
            // Below API 21 the CookieSyncManager must exist before sync() is called later in
            // setCookie; without a context, getInstance() can throw and the catch turns that into
            // a null result.
            if(Build.VERSION.SDK_INT < 21) {
                if (ctx != null) {
                    CookieSyncManager.createInstance(ctx);
                }
                CookieSyncManager.getInstance();
            }

            // make sure the cookie manager accepts cookies
            if (!CookieManager.getInstance().acceptCookie())
                CookieManager.getInstance().setAcceptCookie(true);

            return CookieManager.getInstance();
        } catch (Exception e) {
            if (Global.DEBUG) {
                Utility.zlogE(LOGTAG, e.toString());
            }
            return null;
        }
    }

    /**
     * Only forgets the in-memory values and domains; cookies already stored in the CookieManager
     * stay until they are overwritten.
     */
    public static void resetCookiesAndDomains(){
        // clear both the domains and the current cookies
        CookieCreator.dtAdk = null;
        CookieCreator.dtCookie = null;
        CookieCreator.domains = new HashSet<String>();
    }

    /**
     * The field is nulled before makeCookie runs, so the written cookie is "dtAdk=" with an empty
     * value, which overwrites the old one on every known domain; a cookie that is already null is
     * not written.
     */
    public static void deleteCookies(Context ctx){
        if(CookieCreator.dtAdk != null){
            // obviously delete is just to set it to null
            CookieCreator.dtAdk = null;
            setCookie(ctx, makeCookie(COOKIE_NAME_JSA, dtAdk));
        }
        if(CookieCreator.dtCookie != null){
            // obviously delete is just to set it to null
            CookieCreator.dtCookie = null;
            setCookie(ctx, makeCookie(COOKIE_NAME_JSA_DTC, dtCookie));
        }
    }

    public static void allowFileCookies(){
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    /**
     * Both cookies are written only while web-request events may be collected; otherwise nothing
     * is touched.
     */
    public static void restoreCookies(Context ctx){
        if(AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)){
            restoreDtAdk(ctx);
            restoreDtCookie(ctx);
        }
    }

    private static void restoreDtAdk(Context ctx){
        setCookie(ctx, makeCookie(COOKIE_NAME_JSA, dtAdk));
        if(Global.DEBUG){
            Utility.zlogI(LOGTAG, "Restoring dtADK cookie: " + dtAdk);
        }
    }

    /**
     * Skips the write when there is no configuration or the mode is not APP_MON.
     */
    @Deprecated
    private static void restoreDtCookie(Context ctx){
        // only restoring dtCookie in appmon mode!
        Configuration config = AdkSettings.getInstance().getConfiguration();
        if(config != null && config.mode == AgentMode.APP_MON){
            setCookie(ctx, makeCookie(COOKIE_NAME_JSA_DTC, dtCookie));
            if(Global.DEBUG){
                Utility.zlogI(LOGTAG, "Restoring dtCookie cookie: " + dtCookie);
            }
        }
    }

    private static void setCookie(Context ctx, String cookieString) {
        setCookie(ctx, cookieString, domains);
    }

    /**
     * Writes the same cookie string to each domain. An empty domain set still reaches the flush,
     * and a null manager or null string returns before any write.
     */
    private static void setCookie(Context ctx, String cookieString, Collection<String> domains) {

        CookieManager cookieManager = getCookieMgr(ctx);
        if (cookieManager == null || cookieString == null)
            return;

        for (String aDomain : domains) {

            if (Global.DEBUG)
                Utility.zlogI(LOGTAG, String.format(
                        "acceptCookie:%s cookie:%s domain: %s",
                        cookieManager.acceptCookie(), cookieString, aDomain));
            cookieManager.setCookie(aDomain, cookieString);
        }

        // flush() on API 21+ and sync() below it persist the cookies now rather than at the
        // platform's own interval.
        if(Build.VERSION.SDK_INT >= 21) {
            android.webkit.CookieManager.getInstance().flush();
        }
        else {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Returns false when the domain is already present; a new domain gets cookies only at the next
     * write or restore.
     */
    protected static boolean addDomainForCookies(String domain){
        return domains.add(domain);
    }


    /**
     * A null value yields just the name and "=", for example "dtAdk=".
     */
    private static String makeCookie(String cookieName, String cookieValue) {

        String cookieString = cookieName + "=";

        if (cookieValue != null) {
            cookieString += cookieValue;
        }

        return cookieString;
    }

    /**
     * Example: visitorId 42, sessionId 7 and applicationID "abc" give "42_7_abc_m"; with
     * V2_AGENT_SPLITTING and sequenceNumber 3 the result is "42_7-3_abc_m".
     */
    static String generateADKCookieForJsAgent(Session sessionVc, String applicationID) {

        StringBuilder adkId = new StringBuilder();

        // Take visitor and session id from the session
        adkId.append(sessionVc.visitorId);
        adkId.append("_");
        adkId.append(sessionVc.sessionId);

        if (sessionVc.visitStoreVersion == VisitStoreVersion.V2_AGENT_SPLITTING) {
            //For client-side splitting append '-' and the session sequence number
            adkId.append("-");
            adkId.append(sessionVc.sequenceNumber);
        }

        // append applicationID and mode
        adkId.append("_");
        adkId.append(applicationID);
        adkId.append("_");
        adkId.append("m");

        return adkId.toString();
    }

    // Set ADK Cookie for HybridApp
    private static String setADKCookieForJsAgent(Context ctx, String idCookie) {

        String cookieName = "dtAdk";
        String cookie;

        // The value is stored before writing so that restoreDtAdk and getDtAdk later return the
        // same cookie.
        dtAdk = idCookie;

        cookie = makeCookie(cookieName, dtAdk);
        setCookie(ctx, cookie);

        return cookie;
    }

    static String setADKCookieForJsAgent(Context ctx, Session sessionVc, String applicationID) {
        String cookieValue = null;
        String cookie = null;

        final boolean shouldCollectWebRequest = AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST);
        // When web requests may not be collected, only the empty "dtAdk=" string is returned; no
        // cookie is written and the stored value is kept.
        if (shouldCollectWebRequest) {

            // Set ADK coookie
            cookieValue = generateADKCookieForJsAgent(sessionVc, applicationID);
            cookie = setADKCookieForJsAgent(ctx, cookieValue);
        } else {
            cookie = makeCookie("dtAdk", "");
        }

        return cookie;
    }

    @Deprecated
    private static void setDTCookieForJsAgent(Context ctx, long vc, long sid) {

        Configuration config = AdkSettings.getInstance().getConfiguration();

        // The value is visitorId and sessionId joined by "_", for example 42 and 7 give "42_7".
        if (config.mode == AgentMode.APP_MON) {
            String cookieName = "dtCookie";

            CookieCreator.dtCookie = String.format("%d_%d", vc, sid);
            String cookie = makeCookie(cookieName, dtCookie);
            setCookie(ctx, cookie);
        }
    }

    /**
     * The ADK cookie is handled first and goes through the privacy check; the dtCookie is written
     * only in APP_MON mode, independent of that check.
     */
    static void setHybridCookiesForJsAgent(Context ctx, Session sessionVc, String applicationID){

        // Set ADK cookie
        setADKCookieForJsAgent(ctx, sessionVc, applicationID);

        // Set dtCookie (appmon mode only)
        setDTCookieForJsAgent(ctx, sessionVc.visitorId, sessionVc.sessionId);
    }

    @Deprecated
    public static String getDtCookie(){
        return dtCookie;
    }

    static String getDtAdk(){
        return dtAdk;
    }
}
