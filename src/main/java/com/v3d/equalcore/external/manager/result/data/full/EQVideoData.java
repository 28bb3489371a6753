package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * @brief Result of the video measure.<br/>
 * All durations are in milliseconds.<br/>
 * Throughputs are in bytes per seconds. <br/>
 * Volumes are in bytes. <br/>
 * If we have Vmin, Vmax and Vmean measures, Vmean refers to Video bitrate during buffering.
 */
public interface EQVideoData extends EQCommonData {

    // Termination code
    /**
     * Success
     */
    public final static int END_ID_SUCCESS = 1;

    /**
     * Call Attempt Failure
     * Blocked problem on the network side for example
     */
    public final static int END_ID_CAF = 2;

    /**
     * Drop
     * Connection start but loosed during the test
     */
    public final static int END_ID_DROP = 3;

    /**
     * Timeout
     * Time is over
     */
    public final static int END_ID_TIMEOUT = 4;

    /**
     * User cancelled the test
     */
    public final static int END_ID_CANCEL = 5;

    /**
     * Video quality to 144p
     */
    public final static int QUALITY_144P = 0; // WARNING Need to be 0, it's the default value!

    /**
     * Video quality to 240p
     */
    public final static int QUALITY_240P = 1;

    /**
     * Video quality to 360p
     */
    public final static int QUALITY_360P = 2;

    /**
     * Video quality to 480p
     */
    public final static int QUALITY_480P = 3;

    /**
     * Video quality to 720p
     */
    public final static int QUALITY_720P = 4;

    /**
     * Video quality to 1080p
     */
    public final static int QUALITY_1080P = 5;

    /**
     * Video quality to 2160p
     */
    public final static int QUALITY_2160P = 6;

    /**
     * Video quality to 1440p
     */
    public final static int QUALITY_1440P = 7;

    /**
     * To get the service access time needed for the test.
     *
     * @return time needed to reach the video
     */
    long getServiceAccessTime();

    /**
     * To get the duration of the initial buffering of the test.
     *
     * @return duration of initial buffering
     */
    long getInitBufferingTime();

    /**
     * To get the duration of the reproduction of the video.
     *
     * @return duration of reproduction
     */
    long getReproductionTime();

    /**
     * To get the count of re-buffering.
     *
     * @return count of re-buffering
     */
    int getBufferingCount();

    /**
     * To get the duration of all re-buffering.
     *
     * @return duration of all re-buffering
     */
    long getRebufferingTime();

    /**
     * To get the mean average throughput.
     *
     * @return mean average throughput
     */
    double getThroughputReproduction();

    /**
     * To get the minimum throughput during reproduction.
     *
     * @return minimum throughput
     */
    double getThroughputMinReproduction();

    /**
     * To get the maximum throughput during reproduction.
     *
     * @return maximum throughput
     */
    double getThroughputMaxReproduction();

    /**
     * To get the mean average throughput during buffering.
     *
     * @return mean average throughput
     */
    double getThroughputBuffering();

    /**
     * To get the minimum throughput during buffering.
     *
     * @return minimum throughput
     */
    double getThroughputMinBuffering();

    /**
     * To get the maximum throughput during buffering.
     *
     * @return maximum throughput
     */
    double getThroughputMaxBuffering();

    /**
     * To get the global volume of the test.
     *
     * @return global volume
     */
    long getVolume();

    /**
     * Get the URL ID of the video
     *
     * @return the video id or null if not found
     */
    String getVideoId();

    /**
     * Get the URL Provider of the video
     *
     * @return the video provider or null if not found
     */
    String getVideoProvider();

    /**
     * Get the video duration
     *
     * @return video duration in milliseconds
     */
    long getVideoDuration();

    /**
     * Get the video status (like Quality 240, 480, 720, 1080);
     *
     * @return the status of the video
     */
    int getVideoQuality();

    /**
     * Get the video protocol used.
     *
     * @return video protocol or null
     */
    String getVideoProtocol();

    /**
     * Get the type of termination result of the measure
     *
     * @return the type of termination
     */
    int getTerminationCode();

    /**
     * Get the time elapsed in secondes between begin and end
     *
     * @return time (in seconds)
     */
    long getSessionTime();
}
