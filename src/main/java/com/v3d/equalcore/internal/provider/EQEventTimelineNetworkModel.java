package com.v3d.equalcore.internal.provider;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.io.Serializable;

/**
 * Event Timeline Model to save the network usage of device (radio or technology)
 */
public class EQEventTimelineNetworkModel implements Serializable{
    /**
     * Either generation may be null; nothing here checks the arguments.
     */
    private EQNetworkGeneration mRadioNorm ;
    private EQNetworkGeneration mTechnologyNorm ;

    /**
     * Milliseconds since the epoch, taken from the clock or from the caller.
     */
    private long mTime;

    /**
     * Getter
     * @return EQNetworkGeneration  network when save model
     *
     */
    public EQNetworkGeneration getRadioNorm() {
        return mRadioNorm;
    }

    /**
     * Getter
     * @return EQNetworkGeneration  technology when save model
     *
     */
    public EQNetworkGeneration getTechnologyNorm() {
        return mTechnologyNorm;
    }

    /**
     * Getter
     * @return Long  time when save model
     */
    public long getTime() {
        return mTime;
    }

    /**
     * Constructor
     * the time is set to the current time
     * @param radioNorm radio network change
     * @param technologyNorm technology network change
     */
    public EQEventTimelineNetworkModel(EQNetworkGeneration radioNorm, EQNetworkGeneration technologyNorm){
        // Reads the clock at construction, so build the model when the change happens, not
        // afterwards.
        this.mTime = System.currentTimeMillis();
        this.mRadioNorm = radioNorm;
        this.mTechnologyNorm = technologyNorm;

    }

    /**
     * Constructor
     * @param radioNorm radio network change
     * @param technologyNorm technology network change
     * @param timeStamp time when network is update
     */
    public EQEventTimelineNetworkModel(EQNetworkGeneration radioNorm, EQNetworkGeneration technologyNorm, long timeStamp){
        // The caller's value is kept unchanged. Pass milliseconds so it compares with models built
        // by the other constructor.
        this.mTime = timeStamp;
        this.mRadioNorm = radioNorm;
        this.mTechnologyNorm = technologyNorm;

    }
}
