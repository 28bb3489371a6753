package com.v3d.equalcore.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;

import java.util.ArrayList;

public class EventQuestionnaires {

  /**
   * Starts as a new Gps, but setGps can store null, after which getGps returns null.
   */
  @SerializedName("gps")
  @Expose
  private Gps gps = new Gps();

  /**
   * No initializer, so this reads as 0 until set.
   */
  @SerializedName("maximum_survey")
  @Expose
  private int mMaximumSurvey;

  @SerializedName("event_questionnaire")
  @Expose
  private ArrayList<EventQuestionnaire> mEventQuestionnaires = new ArrayList<>();

  /**
   * Gets the value of eventQuestionnaires.
   *
   * @return The value of eventQuestionnaires.
   */
  public ArrayList<EventQuestionnaire> getEventQuestionnaires() {
    // Returns the held list itself. Changes by the caller show up in this object.
    return mEventQuestionnaires;
  }

  /**
   * Gets the value of gps setting.
   *
   * @return The value of gps.
   */
  public Gps getGps() {
    return gps;
  }

  /** Gets the value of maximumSurvey. */
  public int getMaximumSurvey() {
    return mMaximumSurvey;
  }

  /**
   * Sets the value of eventQuestionnaires.
   *
   * @param mEventQuestionnaires The value of eventQuestionnaires.
   */
  public void setEventQuestionnaires(ArrayList<EventQuestionnaire> mEventQuestionnaires) {
    // Stores the given list as is, null included.
    this.mEventQuestionnaires = mEventQuestionnaires;
  }

  /**
   * Sets the value of gps setting.
   *
   * @param gps The value of gps.
   */
  public void setGps(Gps gps) {
    this.gps = gps;
  }

  /** Sets the value of maximumSurvey. */
  public void setMaximumSurvey(int mMaximumSurvey) {
    this.mMaximumSurvey = mMaximumSurvey;
  }
}
