/*
 * Maps an slm block's "coverageparams" JSON object, next to the fields inherited from Slm, into a
 * CoverageParams that callers read through the getter.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.coverage.CoverageParams;

public class SlmCoverage extends Slm {

  /**
   * Preset instance, so a payload without this key still yields non-null default parameters.
   */
  @SerializedName("coverageparams")
  @Expose
  private CoverageParams mCoverageParams = new CoverageParams();

  /**
   * Gets the value of coverageParams.
   *
   * @return The value of coverageParams.
   */
  public CoverageParams getCoverageParams() {
    return mCoverageParams;
  }
}
