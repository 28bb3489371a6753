/*
 * Keeps one instance of each composable slot lambda for the billing modals, so callers pass the
 * same object on every recomposition. Each lambda looks up its string and colour resources when it
 * runs, and its receiver type decides which kind of slot it fits.
 */
package com.orange.contultauorange.fragment.billing.details.modal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R

// Shared content lambdas for the texts and buttons of the billing modals.
internal object ComposableSingletonsModalViewsKt {

  /**
   * White close label in RowScope, usable as Material Button content.
   */
  @JvmField
  val adminCloseButtonLambda: @Composable RowScope.() -> Unit = {
    com.orange.contultauorange.view.compose.StyledText(stringResource(R.string.billing_modal_admin_close), color = Color.White)
  }

  /**
   * Runs inside AnimatedVisibility, with 34 dp of bottom padding below the details text.
   */
  @JvmField
  val oktyDetailsLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    com.orange.contultauorange.view.compose.StyledText(stringResource(R.string.billing_modal_rates_oty_details), Modifier.padding(bottom = 34.dp), fontWeight = FontWeight.Normal)
  }

  /**
   * Has no receiver, so it fits plain slots such as a text field label or placeholder.
   */
  @JvmField
  val ratesOtyPasswordLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.billing_modal_rates_oty_input_password), color = colorResource(R.color.unfocused_text_field))
  }

  /**
   * Leaves colour, size and weight to StyledText's defaults.
   */
  @JvmField
  val ratesCloseLambda: @Composable RowScope.() -> Unit = {
    com.orange.contultauorange.view.compose.StyledText(stringResource(R.string.billing_modal_rates_close))
  }

  /**
   * Fixes the size at 17 sp and takes white from the platform colour resource.
   */
  @JvmField
  val omyCloseLambda: @Composable RowScope.() -> Unit = {
    com.orange.contultauorange.view.compose.StyledText(stringResource(R.string.billing_modal_omy_close), fontSize = 17.sp, color = colorResource(id = android.R.color.white))
  }

  /**
   * Uses AutosizingTextView instead of StyledText for this label.
   */
  @JvmField
  val replaceCardCloseLambda: @Composable RowScope.() -> Unit = {
    com.orange.contultauorange.view.compose.AutosizingTextView(stringResource(R.string.billing_modal_replace_card_close))
  }
}
