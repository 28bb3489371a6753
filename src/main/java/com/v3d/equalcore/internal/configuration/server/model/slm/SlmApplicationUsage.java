package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

public class SlmApplicationUsage extends Slm {

  /**
   * Starts as a new ApplicationParams, so getApplicationParams is non-null unless the field is
   * replaced.
   */
  @c_2("applicationparams")
  @a_2
  private ApplicationParams mApplicationParams = new ApplicationParams();

  /**
   * Gets the value of applicationParams.
   *
   * @return The value of applicationParams.
   */
  public ApplicationParams getApplicationParams() {
    return mApplicationParams;
  }
}
