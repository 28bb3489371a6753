// Stand-in for the V3D EQualOne SDK: home gateway information of a measurement.
package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

public interface EQGateway extends Parcelable, Serializable {
}
