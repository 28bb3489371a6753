package com.v3d.equalcore.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventQuestionnaireTrigger {

  /**
   * Nothing in this class compares mType with these keys.
   */
  public static final String KEY_APPLICATION_USAGE_DURATION = "application_usage_duration";
  public static final String KEY_APPLICATION_USAGE_LAUNCHES = "application_usage_launches";
  public static final String KEY_DATE_TIME = "date_time";

  /**
   * No initializer, so getType returns null until set.
   */
  @SerializedName("type")
  @Expose
  private String mType;

  @SerializedName("trigger_parameter")
  @Expose
  private ArrayList<EventQuestionnaireTriggerParameter> mEventQuestionnaireTriggerParameters =
      new ArrayList<>();

  /**
   * Gets the value of eventQuestionnaireTriggerParameters.
   *
   * @return The value of eventQuestionnaireTriggerParameters.
   */
  public ArrayList<EventQuestionnaireTriggerParameter> getEventQuestionnaireTriggerParameters() {
    // Returns the held list itself, so edits by the caller change this trigger.
    return mEventQuestionnaireTriggerParameters;
  }

  /**
   * Gets the value of type.
   *
   * @return The value of type.
   */
  public String getType() {
    return mType;
  }

  /**
   * Sets the value of eventQuestionnaireTriggerParameters.
   *
   * @param mEventQuestionnaireTriggerParameters The value of eventQuestionnaireTriggerParameters.
   */
  public void setEventQuestionnaireTriggerParameters(
      ArrayList<EventQuestionnaireTriggerParameter> mEventQuestionnaireTriggerParameters) {
    // Stores the given list as is. A null here replaces the empty default, and later reads return
    // null.
    this.mEventQuestionnaireTriggerParameters = mEventQuestionnaireTriggerParameters;
  }

  /**
   * Sets the value of type.
   *
   * @param type The value of type.
   */
  public void setType(String type) {
    this.mType = type;
  }
}
