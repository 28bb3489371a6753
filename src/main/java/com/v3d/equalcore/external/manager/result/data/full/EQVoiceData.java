package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * @brief Result of the VoiceCall measure<br/>
 */
public interface EQVoiceData extends EQCommonData {

    /**
     * @return the setup time
     */
    public long getSetupTime();

    /**
     * @return the remote pnum
     */
    public String getRemotePnum();

    /**
     * This is returned as a raw int; this interface declares no named values for it.
     */
    public int getCallDirection();

    /**
     * As with the call direction, this interface declares no named termination codes.
     */
    public int getTerminationCode();

    /**
     * @return the speech time
     */
    public long getSpeechTime();

    /**
     * @return the test duration
     */
    public long getSessionTime();

    /**
     * Get the detail of the voice call. This is a field in the database just in case of problem.
     * String should be like : ListenThread[move from BEGIN to DONE]\n ListenThread[move from BEGIN to DONE]\n EvaluationThread[move from ERROR to ERROR]\n
     */
    public String getDetail();
}
