package com.v3d.equalcore.external.manager.result.data.cube;

/**
 * @brief Enum class used to the grouping criteria
 */
public enum EQTopContactsGrouping {

    /** Used to get the duration */
    Duration,

    /** Used to get the call count */
    Count;
}
