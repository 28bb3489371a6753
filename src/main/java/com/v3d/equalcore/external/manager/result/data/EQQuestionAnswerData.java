package com.v3d.equalcore.external.manager.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.survey.service.EQAnswerImpl;
import com.v3d.equalcore.internal.survey.service.EQQuestionImpl;

import java.io.Serializable;

/**
 * @brief This class is a class to hold a Question and its associated EQAnswer
 */
public class EQQuestionAnswerData implements Parcelable, Serializable{

	/** Define serial UID */
    private static final long serialVersionUID = 1L;

	/** Question */ 
	private EQQuestionImpl mQuestion;

	/** Answer **/
	private EQAnswerImpl mAnswer;

    /** Duplicator used to create an EQQuestionAnswerData from the received parcelable object */
    public static final Creator<EQQuestionAnswerData> CREATOR = new Parcelable.Creator<EQQuestionAnswerData>() {

        @Override
        public EQQuestionAnswerData createFromParcel(Parcel in) {
            return new EQQuestionAnswerData(in);
        }

        @Override
        public EQQuestionAnswerData[] newArray(int size) {
            return new EQQuestionAnswerData[size];
        }
    };

    /**
	 * Constructor
	 * @param theQuestion EQQuestionImpl question
	 * @param theAnswer answer
	 */
	public EQQuestionAnswerData(EQQuestionImpl theQuestion, EQAnswerImpl theAnswer) {
		mQuestion = theQuestion;
		mAnswer = theAnswer;
	}

	/**
	 * Getter for answer
	 * @return EQAnswerImpl associated answer or NULL
	 */
	public EQAnswerImpl getAnswer() {
		return mAnswer;
	}

	/**
	 * Getter for question
	 * @return the associated question
	 */ 
	public EQQuestionImpl getQuestion() {
		return mQuestion;
	}

	/**
	 * Setter for answer
	 * @param theAnswer set answer
	 */
	public void setAnswer(EQAnswerImpl theAnswer) {
		mAnswer = theAnswer;
	}

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The answer is written before the question. The parcel constructor reads in this same
        // order, so the two must always be changed together.
        parcel.writeParcelable(mAnswer, 0);
        parcel.writeParcelable(mQuestion, 0);
    }

    /**
     * Class constructor from Parcelable
     * @param parcel : input parcel
     */
    protected EQQuestionAnswerData(Parcel parcel) {
        // The read order must mirror writeToParcel: answer first, then question. Each read uses
        // its own class's loader so the nested parcelable can be resolved.
        mAnswer = parcel.readParcelable(EQAnswerImpl.class.getClassLoader());
        mQuestion = parcel.readParcelable(EQQuestionImpl.class.getClassLoader());
    }
}
