// Stand-in for the V3D EQualOne SDK: result of a coupon submission.
package com.v3d.equalcore.external;

import com.v3d.equalcore.external.error.DqaError;

public interface CouponListener {

    void onCouponSuccess();

    void onCouponFailed(DqaError error);
}
