/*
 * Maps an slm block's "applicationparams" JSON object, next to the fields inherited from Slm, into
 * an ApplicationParams that callers read through the single getter.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

public class SlmApplicationUsage extends Slm {

  /**
   * Preset instance, so the getter gives default parameters rather than null when the JSON has no
   * such key.
   */
  @SerializedName("applicationparams")
  @Expose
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
