package com.v3d.equalcore.internal.services.event.questionnaire.followup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the list of displayed questionnaire followup.
 */
public class FollowUpEventQuestionnaireWrapper implements Serializable{

    /**
     * List of follow up event questionnaires.
     */
    private List<FollowUpEventQuestionnaire> mFollowUpEventQuestionnaireList = new ArrayList<>();

    /**
     * Add a new follow up event questionnaire.
     *
     * @param eventQuestionnaireIdentifier The identifier of the event questionnaire.
     */
    public void addFollowUpEventQuestionnaire(int eventQuestionnaireIdentifier){
        // Nothing checks for an existing identifier, so the same id can be added twice. The
        // lookups below then act on the first match, except the per-questionnaire display count,
        // which keeps the last.
        mFollowUpEventQuestionnaireList.add(new FollowUpEventQuestionnaire(eventQuestionnaireIdentifier));
    }

    /**
     * Returns the list of questionnaire already displayed.
     *
     * @return Returns the list of FollowUpEventQuestionnaire.
     */
    public List<FollowUpEventQuestionnaire> getFollowUpEventQuestionnaireList(){
        return mFollowUpEventQuestionnaireList;
    }

    /**
     * Gets the number of questionnaire displayed on the specified date.
     *
     * @param date The date when the questionnaire was displayed.
     *
     * @return The number of questionnaire displayed on the specified date.
     */
    public int getSurveyDisplayPerDay(long date){
        int count = 0;

        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            for(Long surveyDate : followUpEventQuestionnaire.getSurveyDatePresented()){
                // Counts across all questionnaires, but only dates stored with exactly this value.
                // Callers must pass the same day value they recorded, not any time within that
                // day.
                if(date == surveyDate){
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Gets the number of times that a questionnaire has been displayed.
     *
     * @param eventQuestionnaireIdentifier The questionnaire identifier.
     *
     * @return The number of display.
     */
    public int getSurveyDisplayPerEventQuestionnaire(int eventQuestionnaireIdentifier){
        int count = 0;
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // This is an assignment, not a sum. With duplicate identifiers the last matching
                // entry wins, and an unknown id gives 0.
                count = followUpEventQuestionnaire.getSurveyDatePresented().size();
            }
        }

        return count;
    }

    /**
     * Check if the follow up event questionnaire has already been displayed.
     *
     * @param eventQuestionnaireIdentifier The identifier of the follow up event questionnaire.
     *
     * @return Return true if the follow up event questionnaire has already been displayed, false otherwise.
     */
    public boolean isAlreadyDisplay(int eventQuestionnaireIdentifier){
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // Finding the entry is not enough: a questionnaire that was added but never
                // presented returns false.
                return followUpEventQuestionnaire.getSurveyDatePresented().size() > 0;
            }
        }
        return false;
    }

    /**
     * Check if the follow up event questionnaire has already been answered.
     *
     * @param eventQuestionnaireIdentifier The identifier of the follow up event questionnaire.
     *
     * @return Return true if the follow up event questionnaire has already been answered, false otherwise.
     */
    public boolean isAnswered(int eventQuestionnaireIdentifier){
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // An unknown identifier reports false, the same as an unanswered one.
                return followUpEventQuestionnaire.isAnswered();
            }
        }
        return false;
    }

    /**
     * Used to purge survey presentation dates before the specified date.
     * @param eventQuestionnaireIdentifier Identifier of event questionnaire to purge
     * @param date Date to purge date presented before
     * @return is follow up event questionnaire found
     */
    public boolean purgeFollowUpEventQuestionnaireHistory(int eventQuestionnaireIdentifier, long date) {
        for (FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList) {
            if (followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier) {
                // Only the first entry with this id is purged, and the cutoff is exclusive.
                followUpEventQuestionnaire.cleanSurveyDatePresentedBeforDate(date);
                return true;
            }
        }
        return false;
    }

    /**
     * Remove a follow up event questionnaire.
     *
     * @param eventQuestionnaireIdentifier The identifier of the event questionnaire to remove.
     *
     * @return Return true if the follow up event questionnaire has been remove, false otherwise.
     */
    public boolean removeFollowUpEventQuestionnaire(int eventQuestionnaireIdentifier){
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // Returning right after the removal keeps the for-each loop from advancing over
                // the modified list, which would throw ConcurrentModificationException. Only the
                // first match is removed.
                mFollowUpEventQuestionnaireList.remove(followUpEventQuestionnaire);
                return true;
            }
        }

        return false;
    }

    /**
     * Clear the questionnaires followup list
     */
    public void removeFollowUpEventQuestionnaires() {
        // Drops all history, including the answered flags.
        mFollowUpEventQuestionnaireList.clear();
    }

    /**
     * Answer to a follow up event questionnaire.
     *
     * @param eventQuestionnaireIdentifier The follow up event questionnaire identifier.
     *
     * @return Return true if the follow up event questionnaire has been updated, false otherwise.
     */
    public boolean setAnswered(int eventQuestionnaireIdentifier){
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // Only the first matching entry is marked. An unknown id returns false and creates
                // nothing.
                followUpEventQuestionnaire.setAnswered();
                return true;
            }
        }

        return false;
    }

    /**
     * Display the specified questionnaire at the specified date.
     *
     * @param eventQuestionnaireIdentifier The questionnaire to display.
     * @param date                         The date display.
     *
     * @return Returns true if the questionnaire has been updated, false otherwise.
     */
    public boolean setSurveyDisplay(int eventQuestionnaireIdentifier, long date){
        for(FollowUpEventQuestionnaire followUpEventQuestionnaire : mFollowUpEventQuestionnaireList){
            if(followUpEventQuestionnaire.getEventQuestionnaireIdentifier() == eventQuestionnaireIdentifier){
                // The date is recorded on the first matching entry. Unknown ids are not added
                // automatically, so callers must call addFollowUpEventQuestionnaire first.
                followUpEventQuestionnaire.setSurveyDatePresented(date);
                return true;
            }
        }

        return false;
    }
}
