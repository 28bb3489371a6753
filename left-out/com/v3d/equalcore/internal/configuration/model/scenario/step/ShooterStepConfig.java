/*
 * Holds the settings of a shooter step: server URLs, a portal URL, a module number and a string
 * parameter map, all fixed at construction. Typed getters parse one map key on each call and fall
 * back to a default or null when the key is missing or malformed. Unlike ScoringStepConfig, it
 * also reads a service type from "da_service", takes its timeout from "timeout" and accepts "yes"
 * to enable Wi-Fi scanning. getStepExecutor builds a score data source, a Wi-Fi scanner and
 * gateway thresholds and passes them with this object to a new ShooterStepExecutor; equals and
 * hashCode cover the URLs, parameters, module and portal URL.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.shooter.GatewayDataFetcherConfiguration;
import com.v3d.equalcore.internal.configuration.model.scenario.step.shooter.MScoreStepConfigParser;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.provider.impl.gateway.GatewayThresholds;
import com.v3d.equalcore.internal.provider.impl.wifi.WifiConstants;
import com.v3d.equalcore.internal.provider.impl.wifi.WifiScanCallback;
import com.v3d.equalcore.internal.provider.impl.wifi.WifiScanFactory;
import com.v3d.equalcore.internal.provider.impl.wifi.WifiScanner;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.steps.mscore.ScoreRequestBuilder;
import com.v3d.equalcore.internal.scenario.steps.mscore.ScoreTaskFactory;
import com.v3d.equalcore.internal.scenario.steps.mscore.ScoreTaskHelper;
import com.v3d.equalcore.internal.scenario.steps.mscore.ShooterStepExecutor;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.ScoreDataSource;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.ScorePrefsStore;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.ScoreResultParser;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.ScoreResultParserImpl;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.ScoreUrlFetcher;
import com.v3d.equalcore.internal.scenario.steps.mscore.server.result.ScoreResultCollector;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ShooterStepConfig extends BaseStepConfig implements EQOnClickShooterStepDetail {

    /**
     * getStepExecutor casts this list to ArrayList, so it must be one or a ClassCastException
     * follows.
     */
    private final List<URL> mUrls;
    private final HashMap<String, String> mParameters;
    private final Integer mScoreModule;
    private final URL mPortalUrl;
    /**
     * External forms of mUrls, so that equality and hashing compare text rather than calling
     * URL.equals, which can do host lookups.
     */
    private final List<String> mUrlsString;
    /**
     * Left out of equals and hashCode, so it does not change the preferences key built from
     * hashCode.
     */
    private int mCampaignId;

    private final MScoreStepConfigParser mMScoreStepConfigParser;

    public ShooterStepConfig(boolean enabled,
                             boolean bgOnly,
                             List<StepTriggerConfig> triggers,
                             List<StepFilterConfig> filters,
                             GpsConfig gpsConfig,
                             List<URL> urls, HashMap<String, String> parameters,
                             Integer scoreModule,
                             URL portalURL,
                             RoamingMode roamingMode,
                             int nCampaignId) {
        super(enabled, bgOnly, triggers, filters, gpsConfig, roamingMode);
        this.mUrls = urls;
        this.mParameters = parameters;
        this.mScoreModule = scoreModule;
        this.mPortalUrl = portalURL;
        this.mUrlsString = urlsToStrings(mUrls);
        this.mCampaignId = nCampaignId;

        mMScoreStepConfigParser = new MScoreStepConfigParser();
    }

    /**
     * Capacity comes from the mUrls field, which is why the constructor assigns mUrls first; a
     * null list throws NullPointerException.
     */
    private List<String> urlsToStrings(List<URL> modelUrls) {
        List<String> out = new ArrayList<>(this.mUrls.size());
        for (URL url : modelUrls) {
            out.add(url.toExternalForm());
        }
        return out;
    }

    /**
     * @return a {@link EQService} for this step
     */
    @Override
    public EQService getService() {
        return EQService.SHOOTER;
    }

    @Override
    public List<URL> getUrls() {
        return mUrls;
    }

    /**
     * A missing or non-integer "da_service" gives 1; "3" yields 3.
     */
    @Override
    public int getType() {
        return parseIntOrDefault(mParameters.get("da_service"), 1);
    }

    @Override
    public HashMap<String, String> getParameters() {
        return mParameters;
    }

    public Integer getMscoreModule() {
        return mScoreModule;
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    public URL getPortalUrl() {
        return mPortalUrl;
    }

    /**
     * Gives null instead of a default for a missing or non-integer value, for example "-70.0";
     * these four values make up the GatewayThresholds.
     */
    public Long getRSSI24GHzThreshold() {
        return this.parseLongOrNull(mParameters.get("cpe_rssi_24ghz_threshold"));
    }

    public Long getRSSI5GHzThreshold() {
        return this.parseLongOrNull(mParameters.get("cpe_rssi_5ghz_threshold"));
    }

    public Long getPHYRate5GHzThreshold() {
        return this.parseLongOrNull(mParameters.get("cpe_phy_rate_5ghz_threshold"));
    }

    public Long getPHYRate24GHzThreshold() {
        return this.parseLongOrNull(mParameters.get("cpe_phy_rate_24ghz_threshold"));
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    /**
     * Missing or empty "wifichannels" falls back to the shared default channel set.
     */
    public Set<Integer> getWifiChannels() {
        String channelString = mParameters.get("wifichannels");
        if (channelString == null || channelString.isEmpty()) {
            return WifiConstants.DEFAULT_CHANNELS;
        }
        Set<Integer> wifiChannels = parseChannels(channelString);
        return wifiChannels;
    }

    /**
     * Decoding "36%2C 40%2C36" gives "36, 40,36", which becomes the sorted, de-duplicated set [36,
     * 40]. The first non-numeric piece stops parsing with the earlier channels kept: "36,a,40"
     * gives [36].
     */
    private Set<Integer> parseChannels(String channelString) {
        Set<Integer> wifiChannels = new TreeSet<>();
        try {
            String decodedString = URLDecoder.decode(channelString, "UTF-8");
            String[] channels = decodedString.split(",");
            for (String wifiChannel : channels) {
                wifiChannels.add(Integer.parseInt(wifiChannel.trim()));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            EQLogger.d("V3D-EQ-CONFIG", ex.getMessage());
        }

        return wifiChannels;
    }

    /**
     * Any exception, including NumberFormatException for a null value, maps to null.
     */
    private Long parseLongOrNull(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Requires the exact class, so subclasses never compare equal. The campaign id and base-class
     * settings are not checked.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ShooterStepConfig.class != obj.getClass()) {
            return false;
        }
        ShooterStepConfig other = (ShooterStepConfig) obj;
        if (!mUrlsString.equals(other.mUrlsString)) {
            return false;
        }
        if (!mParameters.equals(other.mParameters)) {
            return false;
        }
        if (mScoreModule != null ? !mScoreModule.equals(other.mScoreModule) : other.mScoreModule != null) {
            return false;
        }
        // Two null portal URLs are equal and one null against a non-null URL is not; otherwise the
        // external-form strings decide.
        return mPortalUrl == null || other.mPortalUrl == null
                ? mPortalUrl == other.mPortalUrl
                : mPortalUrl.toExternalForm().equals(other.mPortalUrl.toExternalForm());
    }

    /**
     * Hashes the same fields as equals, each multiplied in with 31, which keeps equal objects on
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mUrlsString.hashCode();
        result = 31 * result + mParameters.hashCode();
        result = 31 * result + (mScoreModule != null ? mScoreModule.hashCode() : 0);
        result = 31 * result + (mPortalUrl != null ? mPortalUrl.toExternalForm().hashCode() : 0);
        return result;
    }

    /**
     * Follows Boolean.parseBoolean, so only "true" in any casing enables the CPE scan; "yes" is
     * not accepted here.
     */
    public boolean shouldStartCPEScan() {
        return parseBooleanOrDefault(mParameters.get("cpescan"), false);
    }

    /**
     * Yields null when "cpelist" is absent or its URL-decoding fails on a malformed escape, and a
     * new list copied from the parser's result otherwise.
     */
    public List<GatewayDataFetcherConfiguration> getGatewayDataFetcherConfigurations() {
        String cpeHostsEncoded = mParameters.get("cpelist");
        if (cpeHostsEncoded != null) {
            try {
                String cpeHostsString = URLDecoder.decode(cpeHostsEncoded, "UTF-8");
                return new ArrayList<>(mMScoreStepConfigParser.getGatewayDataFetcherConfigurations(cpeHostsString));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                EQLogger.e("V3D-EQ-SCENARIO", e, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Unset or non-integer values give -70 for the RSSI thresholds and 15 for the SINR thresholds.
     */
    public int getCarrierInterferenceRSSI24GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_rssi_24ghz_threshold"), -70);
    }

    public int getCarrierInterferenceRSSI5GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_rssi_5ghz_threshold"), -70);
    }

    public int getCarrierInterferenceSINR24GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_sinr_24ghz_threshold"), 15);
    }

    public int getCarrierInterferenceSINR5GHzThreshold() {
        return parseIntOrDefault(mParameters.get("ci_sinr_5ghz_threshold"), 15);
    }

    /**
     * Enabled by "true" in any casing or by exactly "yes"; "Yes", "1" or a missing key give false.
     */
    public boolean shouldStartScan() {
        String shooterFetchScanParameter = mParameters.get("wifiscan");
        return this.parseBooleanOrDefault(shooterFetchScanParameter, false) || "yes".equals(shooterFetchScanParameter);
    }

    /**
     * Null, blank, decimal or overflowing text makes Integer.parseInt throw, and the default is
     * returned instead.
     */
    private int parseIntOrDefault(String value, int defaultValue) {

        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    private boolean parseBooleanOrDefault(String value, boolean defaultValue) {

        try {
            return Boolean.parseBoolean(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    @Override
    public int getSocketsNumber() {
        return parseIntOrDefault(mParameters.get("nbsocket"), 1);
    }

    /**
     * Only a missing key defaults to download; a value present but other than "2" means upload.
     */
    @Override
    public boolean isDownload() {
        String da_direction = mParameters.get("da_direction");
        if (da_direction == null) {
            // default behavior to download
            return true;
        }
        // 2 means the request is for a download
        return "2".equals(da_direction);
    }

    /**
     * Reads the "timeout" key, not the "emodel_duration" key used by ScoringStepConfig, and
     * defaults to 180000 ms.
     */
    @Override
    public int getTimeoutInMilliseconds() {
        return parseIntOrDefault(mParameters.get("timeout"), 180000);
    }

    @Override
    public int getPort() {
        return parseIntOrDefault(mParameters.get("port"), 80);
    }

    /**
     * Kept as a long so volumes above Integer.MAX_VALUE fit; bad or missing text gives 0.
     */
    @Override
    public long getVolumeInBytes() {
        return parseLongOrDefault(mParameters.get("volume"), 0L);
    }

    private long parseLongOrDefault(String value, long defaultValue) {

        try {
            return Long.parseLong(value);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    /**
     * Every call creates fresh collaborators: a preferences store keyed by hashCode, a URL fetcher
     * over the URL list, and a request built once from the portal URL, URLs, module, service and
     * parameters, all feeding a ScoreDataSource that runs on the given looper.
     */
    @Override
    public StepExecutor getStepExecutor(Context context,
                                        RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker,
                                        ExecutionTracker executionTracker,
                                        ProviderFactory providerFactory,
                                        Looper looper) {

        ScorePrefsStore scorePrefsStore = new ScorePrefsStore(context, "com.v3d.equalcore.best_score_server_prefs", hashCode());
        ScoreUrlFetcher scoreUrlFetcher = new ScoreUrlFetcher(scorePrefsStore, (ArrayList<URL>) getUrls());
        ScoreRequestBuilder scoreRequestBuilder = new ScoreRequestBuilder();
        ScoreResultParser scoreResultParser = new ScoreResultParser(new ScoreResultParserImpl());
        ScoreResultCollector scoreResultCollector = new ScoreResultCollector();
        ScoreDataSource scoreDataSource = new ScoreDataSource(scorePrefsStore, scoreUrlFetcher,
                scoreResultParser, scoreResultCollector,
                scoreRequestBuilder.build(null, getPortalUrl(),
                        getUrls(), getMscoreModule(), getService(),
                        getParameters()), looper);
        // The Wi-Fi manager comes from the application context and is wrapped with the shared scan
        // factory and a new callback.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiScanCallback wifiScanCallback;
        WifiScanner wifiScanner = new WifiScanner(context, WifiScanFactory.getInstance(), wifiScanCallback = new WifiScanCallback(), wifiManager);

        // Thresholds go in 2.4 GHz RSSI, 5 GHz RSSI, 2.4 GHz PHY, 5 GHz PHY order, and each can be
        // null.
        GatewayThresholds gatewayThresholds = new GatewayThresholds(getRSSI24GHzThreshold(), getRSSI5GHzThreshold(), getPHYRate24GHzThreshold(), getPHYRate5GHzThreshold());
        return new ShooterStepExecutor(context, this,
                anonymousFilterChecker,
                retryPolicy, executionTracker,
                providerFactory, looper,
                scoreDataSource,
                new ScoreTaskFactory(),
                new ScoreTaskHelper(),
                wifiScanner, gatewayThresholds);
    }
}
