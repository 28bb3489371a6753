package com.v3d.equalcore.internal.services.event.questionnaire.followup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contains information about question asked to the user.
 */
public final class FollowUpEventQuestionnaire implements Serializable {
    /**
     * Identifier of question asked to the user.
     */
    private int mEventQuestionnaireIdentifier;

    /**
     * True if the user answered the question, false otherwise.
     */
    private boolean mAnswered = false;

    /**
     * Contains a list with the date when the question was displayed to the user.
     */
    private List<Long> mSurveyDatePresented = new ArrayList<>();

    /**
     * Constructor
     *
     * @param eventQuestionnaireIdentifier The identifier of the questionnaire.
     */
    FollowUpEventQuestionnaire(int eventQuestionnaireIdentifier) {
        // Starts unanswered, with no presentation dates.
        this.mEventQuestionnaireIdentifier = eventQuestionnaireIdentifier;
    }

    /**
     * Used to clean the display history Remove all date before the specified date.
     *
     * @param date The specified date.
     */
    void cleanSurveyDatePresentedBeforDate(long date) {
        // Use an iterator to remove entries while iterating.
        Iterator<Long> iterator = mSurveyDatePresented.iterator();
        while (iterator.hasNext()) {
            // Null entries are skipped and therefore never removed.
            Long presentationDate = iterator.next();
            // Skip null dates.
            if (presentationDate == null)
                continue;

            // The cutoff is exclusive. For example, with a cutoff of 100, entries 99 and 50 are
            // removed while 100 and 150 stay.
            if (presentationDate < date)
                iterator.remove();
        }
    }

    /**
     * Gets the followup event questionnaire identifier.
     *
     * @return Returns the identifier of the follow up event questionnaire.
     */
    public int getEventQuestionnaireIdentifier() {
        return mEventQuestionnaireIdentifier;
    }

    /**
     * Gets the list of presented survey.
     *
     * @return Returns the list of presented survey with its dates.
     */
    public List<Long> getSurveyDatePresented() {
        // Returns the live list, so changes made by callers alter this questionnaire's history.
        return mSurveyDatePresented;
    }

    /**
     * Tells if the user answered.
     *
     * @return Returns true if the user answered, false otherwise.
     */
    public boolean isAnswered() {
        return mAnswered;
    }

    public void replace(FollowUpEventQuestionnaire followUpEventQuestionnaire) {
        // Only the identifier and the answered flag are copied, and this object's own presentation
        // dates are left as they are.
        this.mEventQuestionnaireIdentifier = followUpEventQuestionnaire.mEventQuestionnaireIdentifier;
        this.mAnswered = followUpEventQuestionnaire.mAnswered;
    }

    /**
     * Used to indicate that user answered
     */
    void setAnswered() {
        this.mAnswered = true;
    }

    /**
     * Adds a date when the survey was presented.
     */
    void setSurveyDatePresented(long date) {
        // Duplicates are allowed, so presenting twice with the same date adds two entries.
        this.mSurveyDatePresented.add(date);
    }
}
