// Stand-in for the V3D EQualOne SDK: an answer to a survey question (id, label, free-text comment).
package com.v3d.equalcore.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EQAnswerImpl implements Parcelable, Serializable {

    public static final Creator<EQAnswerImpl> CREATOR = new Creator<EQAnswerImpl>() {
        @Override
        public EQAnswerImpl createFromParcel(Parcel parcel) {
            EQAnswerImpl answer = new EQAnswerImpl(parcel.readInt(), parcel.readString(), parcel.readInt() == 1);
            answer.setComment(parcel.readString());
            return answer;
        }

        @Override
        public EQAnswerImpl[] newArray(int size) {
            return new EQAnswerImpl[size];
        }
    };

    private final int mId;
    private final String mLabel;
    private final boolean mFreeText;
    private String mComment;

    public EQAnswerImpl(int id, String label, boolean freeText) {
        mId = id;
        mLabel = label;
        mFreeText = freeText;
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isFreeText() {
        return mFreeText;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mId);
        parcel.writeString(mLabel);
        parcel.writeInt(mFreeText ? 1 : 0);
        parcel.writeString(mComment);
    }
}
