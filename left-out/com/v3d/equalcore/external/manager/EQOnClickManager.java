package com.v3d.equalcore.external.manager;

import android.webkit.WebView;

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import com.v3d.equalcore.inpc.client.youtube.YouTubeVideoView;

import java.util.List;

/**
 * Interface to trigger, and get scenario for OnClick
 *
 */
public interface EQOnClickManager extends EQManagerInterface {


    /**
     * Set the reference to the {@link WebView} used by SDK to execute IP tests
     * @param webView : reference
     *
     */
    void setWebViewComponent(WebView webView);

    /**
     * Set the reference to the {@link YouTubeVideoView} used by SDK to execute IP tests
     * @param videoView : reference
     *
     */
    void setYouTubePlayerView(YouTubeVideoView videoView);

    /**
     * Get the reference to the {@link YouTubeVideoView} previously set
     *
     * @return the reference
     *
     */
    YouTubeVideoView getYouTubePlayerView();

    /**
     * Get available scenario list for OnClick
     *
     * @return the {@link List<EQOnClickScenario>} available for execution
     *
     */
    List<EQOnClickScenario> getScenariosAvailable();

    /**
     * Get definition of a specific scenario for Onclick
     *
     * @param scenarioCode : code of the {@link EQOnClickScenario} requested
     * @return {@link EQOnClickScenario} definition
     *
     */
    EQOnClickScenario getScenario(int scenarioCode);

    /**
     * Release resources used by OnClick
     *
     */
    void releaseResources();
    /**
     * Release video resources used by OnClick
     *
     */
    void releaseVideoResources();
    /**
     * Release web resources used by OnClick
     *
     */
    void releaseWebResources();
}
