package com.v3d.equalcore.external.manager.result.data.cube;

/**
 * @brief Enum class used to get the filtering criteria
 */
public enum EQTopContactsFiltering {

    /**
     * Filter the contacts based on outgoing call
     */
    Outgoing,

    /**
     * Filter the contacts based on incoming call
     */
    Incoming,

    /**
     * Filter the contacts based on outgoing and incoming call
     */
    All,

}
