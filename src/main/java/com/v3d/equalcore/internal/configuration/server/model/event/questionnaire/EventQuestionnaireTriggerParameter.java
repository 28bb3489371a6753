package com.v3d.equalcore.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventQuestionnaireTriggerParameter {

  @SerializedName("type")
  @Expose
  private String mType;

  /**
   * Defaults to an empty string, so getValue is non-null unless reassigned. mType has no default
   * and may be null.
   */
  @SerializedName("content")
  @Expose
  private String mValue = "";

  /**
   * Gets the value of type.
   *
   * @return The value of type.
   */
  public String getType() {
    return mType;
  }

  /**
   * Gets the value of value.
   *
   * @return The value of value.
   */
  public String getValue() {
    return mValue;
  }
}
