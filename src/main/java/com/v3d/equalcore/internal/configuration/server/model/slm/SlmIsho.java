package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.isho.IshoParams;

public class SlmIsho extends Slm {

  /**
   * No initializer, so getIshoParams may return null, unlike the sibling classes.
   */
  @SerializedName("ishoparams")
  @Expose
  private IshoParams mIshoParams;

  /**
   * Gets the value of ishoParams.
   *
   * @return The value of ishoParams.
   */
  public IshoParams getIshoParams() {
    return mIshoParams;
  }
}
