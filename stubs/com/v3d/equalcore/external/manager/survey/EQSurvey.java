// Stand-in for the V3D EQualOne SDK: a survey shown to the user.
package com.v3d.equalcore.external.manager.survey;

import android.os.Parcelable;

import java.io.Serializable;

public interface EQSurvey extends Parcelable, Serializable {
}
