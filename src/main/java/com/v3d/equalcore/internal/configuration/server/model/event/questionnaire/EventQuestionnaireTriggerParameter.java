package com.v3d.equalcore.internal.configuration.server.model.event.questionnaire;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;

public class EventQuestionnaireTriggerParameter {

  @c_2("type")
  @a_2
  private String mType;

  /**
   * Defaults to an empty string, so getValue is non-null unless reassigned. mType has no default
   * and may be null.
   */
  @c_2("content")
  @a_2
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
