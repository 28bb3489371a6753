package com.v3d.equalcore.external.manager;

import java.io.Serializable;

/**
 * Base manager interface with common value and common measure on manager.
 *
 *
 */
public interface EQManagerInterface extends Serializable {

    /**
     * Used by {@link EQResultManager}
     * Field name for the event sent with the broadcasts.
     */
    String EXTRA_EVENT = "com.v3d.eqcore.equalone.EXTRA_EVENT";

    /**
     * Used by {@link EQResultManager}
     * Field name for the service sent with the broadcasts.
     * Can be a {@link com.v3d.equalcore.external.EQService}.
     */
    String EXTRA_SERVICE = "com.v3d.eqcore.equalone.EXTRA_SERVICE";

    /**
     * Used by {@link EQResultManager}
     * Field name for the mode that is sent with {@link EQResultManager#ACTION_NEW_EVENT} broadcasts events.
     * Can be {@link com.v3d.equalcore.external.EQServiceMode}.
     */
    String EXTRA_MODE = "com.v3d.eqcore.equalone.EXTRA_MODE";

    /**
     * Used by {@link EQResultManager}
     * Field name for the field containing the active state that is sent with
     * {@link EQResultManager#ACTION_NEW_EVENT} broadcasts events.
     * Can be TRUE if activated, otherwise FALSE.
     */
    String EXTRA_ACTIVATED = "com.v3d.eqcore.equalone.EXTRA_ACTIVATED";

    /**
     * Intent related to agent information manager
     */
    int AGENT_INFORMATION = 100;

    /**
     * Intent related to alerting voice and battery manager
     */
    int ALERTING = 1200;

    /**
     * Intent related to debug manager
     */
    int DEBUG = 200;

    /**
     * Intent related to agent settings manager
     */
    int AGENT_SETTINGS = 400;

    /**
     * Intent related to message manager
     */
    int MESSAGE = 500;

    /**
     * Intent related to result manager
     */
    int RESULT = 600;

    /**
     * Intent related to survey manager
     */
    int SURVEY = 700;

    /**
     * Intent related to ticket manager
     */
    int TICKET = 800;

    /**
     * Intent related to OCM manager
     */
    int OCM = 900;

    /**
     * Intent related to permission manager
     */
    int PERMISSION = 1000;

    /**
     * Intent related to user preferences manager
     */
    int USER_PREFERENCES = 300;

    /**
     * Intent related to instant data manager
     */
    int INSTANT_DATA = 1100;
}
