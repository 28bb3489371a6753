// Stand-in for the V3D EQualOne SDK: a survey question (id and label).
package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EQQuestionImpl implements Parcelable, Serializable {

    public static final Creator<EQQuestionImpl> CREATOR = new Creator<EQQuestionImpl>() {
        @Override
        public EQQuestionImpl createFromParcel(Parcel parcel) {
            return new EQQuestionImpl(parcel.readInt(), parcel.readString());
        }

        @Override
        public EQQuestionImpl[] newArray(int size) {
            return new EQQuestionImpl[size];
        }
    };

    private final int mId;
    private final String mLabel;

    public EQQuestionImpl(int id, String label) {
        mId = id;
        mLabel = label;
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mId);
        parcel.writeString(mLabel);
    }
}
