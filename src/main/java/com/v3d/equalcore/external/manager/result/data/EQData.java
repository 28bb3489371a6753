package com.v3d.equalcore.external.manager.result.data;

import base.data.contract.CitiesContract;

import java.io.Serializable;

/**
 * @hide
 * @brief This class is the parent interface of all data classes
 */
public interface EQData extends CitiesContract, Serializable {

    // Class version
    static final long serialVersionUID = 1L;

}
