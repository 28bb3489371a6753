package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.t.a_2;
import com.google.gson.t.c_2;
import com.v3d.equalcore.internal.configuration.server.model.slm.isho.IshoParams;

public class SlmIsho extends Slm {

  /**
   * No initializer, so getIshoParams may return null, unlike the sibling classes.
   */
  @c_2("ishoparams")
  @a_2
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
