package com.v3d.equalcore.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventQuestionnaire {

  /**
   * The int fields have no initializer and read as 0 until set.
   */
  @SerializedName("identifier")
  @Expose
  private int mIdentifier;

  @SerializedName("survey_id")
  @Expose
  private int mSurveyId;

  @SerializedName("redisplay_delay")
  @Expose
  private int mRedisplayDelay;

  @SerializedName("validity_duration")
  @Expose
  private int mValidityDuration;

  /**
   * Starts empty rather than null, so callers can iterate it without a null check.
   */
  @SerializedName("trigger")
  @Expose
  private ArrayList<EventQuestionnaireTrigger> mEventQuestionnaireTriggers = new ArrayList<>();

  /**
   * Gets the value of eventQuestionnaireTriggers.
   *
   * @return The value of eventQuestionnaireTriggers.
   */
  public ArrayList<EventQuestionnaireTrigger> getEventQuestionnaireTriggers() {
    // Returns the held list itself, so changes made by the caller change this questionnaire.
    return mEventQuestionnaireTriggers;
  }

  /** Gets the value of identifier. */
  public int getIdentifier() {
    return mIdentifier;
  }

  /** Gets the value of redisplayDelay. */
  public int getRedisplayDelay() {
    return mRedisplayDelay;
  }

  /** Gets the value of surveyId. */
  public int getSurveyId() {
    return mSurveyId;
  }

  /** Gets the value of validityDuration. */
  public int getValidityDuration() {
    return mValidityDuration;
  }

  /**
   * Sets the value of eventQuestionnaireTriggers.
   *
   * @param mEventQuestionnaireTriggers The value of eventQuestionnaireTriggers.
   */
  public void setEventQuestionnaireTriggers(
      ArrayList<EventQuestionnaireTrigger> mEventQuestionnaireTriggers) {
    // Stores the given list as is, null included, replacing the empty default.
    this.mEventQuestionnaireTriggers = mEventQuestionnaireTriggers;
  }

  /** Sets the value of identifier. */
  public void setIdentifier(int mIdentifier) {
    this.mIdentifier = mIdentifier;
  }

  /** Sets the value of redisplayDelay. */
  public void setRedisplayDelay(int mRedisplayDelay) {
    this.mRedisplayDelay = mRedisplayDelay;
  }

  /** Sets the value of surveyId. */
  public void setSurveyId(int mSurveyId) {
    this.mSurveyId = mSurveyId;
  }

  /** Sets the value of validityDuration. */
  public void setValidityDuration(int mValidityDuration) {
    this.mValidityDuration = mValidityDuration;
  }
}
