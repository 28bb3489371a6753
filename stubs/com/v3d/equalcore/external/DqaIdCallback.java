// Stand-in for the V3D EQualOne SDK: result of a DQA id request.
package com.v3d.equalcore.external;

import com.v3d.equalcore.external.error.DqaError;

public interface DqaIdCallback {

    void onDqaIdAccepted();

    void onError(DqaError error);
}
