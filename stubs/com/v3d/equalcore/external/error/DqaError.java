// Stand-in for the V3D EQualOne SDK: error reported by the SDK service.
package com.v3d.equalcore.external.error;

import java.io.Serializable;

public class DqaError implements Serializable {

    private final int mErrorCode;
    private final String mErrorMessage;

    public DqaError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return "DqaError(" + mErrorCode + ", " + mErrorMessage + ")";
    }
}
