/*
 * Renders the billing home screen from a BillingViewModel's LiveData. It draws a swipe-to-refresh
 * scrolling column that, once billing has loaded successfully, shows an optional closable banner,
 * contact details, a summary card and a list of billing actions. State flows down from the view
 * model as observed values and a BillingResponseModel passed into stateless composables; taps flow
 * back up as lambdas that call view-model methods. BillingInfo does the card layout and works out
 * the paid state either from a server status string or from getBillingStatus. Error and progress
 * views are emitted as siblings after the refresh container.
 */
package com.orange.contultauorange.fragment.billing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.distinctUntilChanged
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.util.extensions.noAnimClickable
import com.orange.contultauorange.view.compose.ErrorView
import com.orange.contultauorange.view.compose.ImageWithText
import com.orange.contultauorange.view.compose.ProgressView
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.ThrottleOutlinedButton
import app.billing.model.BillingResponseModel

@Suppress("MaximumLineLength")
@Composable
internal fun HomeBillingView(viewModel: BillingViewModel) {
  // distinctUntilChanged drops emissions equal to the previous one, so re-posting the same billing
  // result does not recompose; observeAsState yields null until the first value arrives.
  val billingData by viewModel.data.distinctUntilChanged().observeAsState()
  // While billingData is still null this is false, so the progress view is not shown before the
  // first emission.
  val isLoading = billingData?.status == SimpleStatus.LOADING
  val isAdmin by viewModel.isAdmin.distinctUntilChanged().observeAsState()
  // Unlike data and isAdmin this is not deduplicated; a null value is treated as not refreshing
  // when the swipe state is built below.
  val isRefreshing by viewModel.isRefreshing.observeAsState()
  val contactInfo by viewModel.contactInfo.observeAsState()
  val status = billingData?.status
  // The indicator follows isRefreshing alone, so after onRefresh calls reloadBilling it keeps
  // spinning until the view model sets that value back to false.
  SwipeRefresh(rememberSwipeRefreshState(isRefreshing ?: false), onRefresh = {
      viewModel.reloadBilling()
    }) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .noAnimClickable { }
            .padding(horizontal = 8.dp)
            .background(colorResource(R.color.app_background))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally) {
      // Content appears only on SUCCESS; in loading or error states the column stays empty and the
      // ProgressView and ErrorView emitted after it cover those states.
      if (status == SimpleStatus.SUCCESS) {
        // The outer data is the loaded BillingResponseModel and its own data carries the infoText;
        // an empty or missing text means no banner.
        val bannerTitle = billingData?.data?.data?.infoText
        if (!bannerTitle.isNullOrEmpty()) {
          BillingBanner(viewModel, bannerTitle)
        }
        // contactInfo is a Triple whose three parts go positionally to UserInfoView; while it is
        // null the block is skipped.
        contactInfo?.let { info ->
          UserInfoView(
              info.first,
              info.second,
              info.third,
              modifier = Modifier
                  .padding(top = 8.dp, bottom = 8.dp))
        }
        BillingTopDetails(
            billingData?.data,
            onDetailsClicked = { viewModel.onDetailsClicked() },
            onPayOnlineClicked = { viewModel.onPayClicked() })
        BillingBottomDetails(
            billingData?.data,
            isAdmin,
            onBarcodeClicked = { viewModel.onBarcodeClicked() },
            onPayForFriendClicked = { viewModel.onPayFriendClicked() },
            onPaymentConfirmedClicked = { viewModel.onDelayInfoClicked() },
            onPaymentDelayClicked = { viewModel.onPaymentDelayClicked() },
            onHistoryClicked = { viewModel.onHistoryClicked() },
            onSettingsClicked = { viewModel.onBillingSettingsClicked() })
      }
    }
  }
  // The retry action calls the same reloadBilling as the swipe gesture, so both paths reload in
  // the same way.
  ErrorView(billingData?.status,  reload = { viewModel.reloadBilling() })
  ProgressView(status = isLoading)
}

/**
 * Wraps BillingInfo in a rounded card; because both callbacks are passed and showTitle is true,
 * BillingInfo shows its title, due date and buttons here.
 */
@Composable
fun BillingTopDetails(
    data: BillingResponseModel?,
    onDetailsClicked: () -> Unit,
    onPayOnlineClicked: () -> Unit
) {
  Column(modifier = Modifier.padding(top = 8.dp)) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.card_color), RoundedCornerShape(8.dp))) {
      BillingInfo(data, onDetailsClicked, onPayOnlineClicked, showTitle = true)
    }
  }
}

/**
 * Lays out the action entries under the card; when data is null every conditional entry is hidden,
 * and only pay-for-friend and history remain, plus settings if isAdmin is true.
 */
@Suppress("MaximumLineLength")
@Composable
fun BillingBottomDetails(
    data: BillingResponseModel?,
    isAdmin: Boolean? = false,
    onBarcodeClicked: (() -> Unit)? = null,
    onPayForFriendClicked: () -> Unit,
    onPaymentConfirmedClicked: () -> Unit,
    onPaymentDelayClicked: () -> Unit,
    onHistoryClicked: () -> Unit,
    onSettingsClicked: (() -> Unit)? = null
){
  Column(modifier = Modifier
      .padding(top = 8.dp)
      ) {
    // The barcode is only offered when there is something left to pay
    if (!data?.data?.invoiceInfo?.barcodeString.isNullOrEmpty() && (data?.data?.balanceData?.totalBalanceAmount ?: 0.0) > 0.0) {
      // A null total counts as 0.0, so for example a non-empty barcode with a total of 0.0 or a
      // missing total hides this entry; onBarcodeClicked may be null, in which case the tap does
      // nothing.
      ImageWithText(
          R.drawable.ic_billing_barcode,
          stringResource(R.string.billing_home_barcode),
          modifier = Modifier
              .padding(top = 8.dp, bottom = 8.dp),
          onClick = { onBarcodeClicked?.invoke() },
          )
    }
    ImageWithText(
        R.drawable.ic_pay_for_friend,
        stringResource(R.string.billing_home_pay_for_friend),
        modifier = Modifier
            .padding(top = 8.dp),
        onClick = onPayForFriendClicked,
    )
    // Each entry has weight 1f, so when both show they split the row evenly with a 12dp gap on the
    // confirm entry, and a single entry fills the whole row.
    Row {
      if (data?.data?.canConfirmPayment == true) {
        ImageWithText(
            R.drawable.ic_confirm_payment,
            stringResource(R.string.billing_home_confirm_payment),
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp, end = if (data.data?.canDelayPayment == true) 12.dp else 0.dp),
            onClick = onPaymentConfirmedClicked,
        )
      }
      if (data?.data?.canDelayPayment == true) {
        ImageWithText(
            R.drawable.ic_postpone_payment,
            stringResource(R.string.billing_home_postpone_payment),
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp), onClick = onPaymentDelayClicked,
        )
      }
    }
    ImageWithText(
        R.drawable.ic_payment_history,
        stringResource(R.string.billing_home_payment_history),
        modifier = Modifier
            .padding(top = 16.dp),
        onClick = onHistoryClicked,
    )
    // isAdmin is nullable and only true shows settings, so a not-yet-observed null hides the
    // entry; the nullable onSettingsClicked is handed to ImageWithText as is.
    if (isAdmin == true) {
      ImageWithText(
          R.drawable.ic_billing_settings,
          stringResource(R.string.billing_details_settings),
          modifier = Modifier
              .padding(top = 16.dp, bottom = 16.dp),
          onClick = onSettingsClicked
      )
    }
  }
}

/**
 * A BoxScope extension so it can align itself to the start of the parent Box; its pieces are
 * positioned relative to each other through ConstraintLayout references.
 */
@Suppress("LongMethod")
@Composable
fun BoxScope.BillingInfo(
    data: BillingResponseModel?,
    onDetailsClicked: (() -> Unit)? = null,
    onPayOnlineClicked: (() -> Unit)? = null,
    modifier: Modifier = Modifier.fillMaxWidth(),
    padding: PaddingValues = PaddingValues(20.dp),
    alignEnd: Boolean = false,
    showTitle: Boolean = false
) {
  ConstraintLayout(
      modifier = modifier
          .padding(padding)
          .align(Alignment.CenterStart)) {
    val (titleRef, amountRef, statusRef, dueDateRef, buttonsRef, dotRef) = createRefs()
    // The pair's first part is the computed status, which supplies a color and a display value;
    // the second is the text shown as the due date.
    val statusInfo = getBillingStatus(data)
    // A status text sent by the server takes precedence over the computed status
    val payed = if (!data?.data?.status.isNullOrEmpty()) {
      // String.equals on a nullable receiver is an exact, case-sensitive comparison, so any other
      // non-empty server status counts as unpaid.
      data?.data?.status.equals("achitata")
    } else {
      statusInfo.first == BillingStatus.PAID
    }
    if (showTitle) {
      StyledText(
          text = stringResource(
              if (payed) R.string.billing_home_paid_title else R.string.billing_home_unpaid_title
          ),
          modifier = Modifier.constrainAs(titleRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
          },
          color = colorResource(id = if (payed) R.color.orange_black else R.color.billing_payment_title)
      )
    }
    Row(
        modifier = Modifier.constrainAs(amountRef) {
          // Without a title the amount row moves up to the parent's top, so the layout holds in
          // both modes.
          if (showTitle) top.linkTo(titleRef.bottom, margin = 8.dp) else top.linkTo(parent.top)
          start.linkTo(parent.start)
        },
        verticalAlignment = Alignment.Bottom) {
      // A missing balance is displayed as 0.0 rather than being hidden.
      val value = data?.data?.balanceData?.totalBalanceAmount ?: 0.0
      // The formatted amount is split at the dot into a large whole part and a smaller fractional
      // part; for example "123.45" becomes "123" at 24sp and ".45" at 12sp, and text without a dot
      // shows only the whole part.
      val values = value.formatDecimal().split(".")
      Row {
        StyledText(
            text = values[0],
            fontSize = 24.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start,
            color = colorResource(id = R.color.orange_brand_orange)
        )
        if (values.getOrNull(1) != null) {
          StyledText(
              text = "." + values[1],
              modifier = Modifier.padding(top = 4.dp),
              fontSize = 12.sp,
              fontWeight = FontWeight.Light,
              color = colorResource(id = R.color.orange_brand_orange)
          )
        }
      }
      StyledText(
          text = stringResource(R.string.billing_currency),
          modifier = Modifier.padding(start = 4.dp, bottom = 2.dp),
          fontSize = 15.sp,
          fontWeight = FontWeight.Light,
          color = colorResource(id = R.color.orange_brand_orange)
      )
    }
    // Uses the same precedence as payed: a non-empty server status chooses between the paid and
    // unpaid colors, otherwise the computed status supplies a color int that is wrapped in Color.
    val dotColor = if (!data?.data?.status.isNullOrEmpty()) {
      colorResource(
          id = if (data?.data?.status.equals("achitata")) R.color.green_bluerish else R.color.billing_unpaid
      )
    } else {
      Color(statusInfo.first.color())
    }
    Box(
        Modifier
            .size(8.dp)
            .constrainAs(dotRef) {
              // With alignEnd the status is anchored to the parent's end and the dot sits just
              // before it; otherwise the dot starts under the amount and the status follows the
              // dot, and in both modes the dot is vertically centered on the status text.
              if (alignEnd) end.linkTo(statusRef.start, margin = 4.dp) else start.linkTo(amountRef.start)
              top.linkTo(statusRef.top)
              bottom.linkTo(statusRef.bottom)
            }
            .background(dotColor, RoundedCornerShape(8.dp))
    )
    StyledText(
        text = data?.data?.status?.takeIf { it.isNotEmpty() } ?: statusInfo.first.value,
        color = colorResource(R.color.billing_payment_status),
        modifier = Modifier.constrainAs(statusRef) {
          top.linkTo(amountRef.bottom, margin = 8.dp)
          if (alignEnd) end.linkTo(parent.end) else start.linkTo(dotRef.end, margin = 4.dp)
        },
        fontSize = 12.sp
    )
    // The due date and buttons appear only when both callbacks are supplied; with the default
    // nulls the view is the compact amount-and-status form.
    if (onDetailsClicked != null && onPayOnlineClicked != null) {
      StyledText(
          text = statusInfo.second,
          modifier = Modifier.constrainAs(dueDateRef) {
            top.linkTo(amountRef.top)
            bottom.linkTo(amountRef.bottom)
            end.linkTo(parent.end)
          },
          fontSize = 12.sp,
          color = if (statusInfo.first == BillingStatus.PASTDUE) Color(statusInfo.first.color()) else colorResource(R.color.billing_payment_status)
      )
      Row(
          Modifier.constrainAs(buttonsRef) {
            top.linkTo(statusRef.bottom, margin = 16.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the row between the parent's edges, and the weight 1f on
            // each button then splits that width in two.
            width = Dimension.fillToConstraints
          }
      ) {
        ThrottleOutlinedButton(
            buttonLabel = stringResource(id = R.string.home_details),
            border = BorderStroke(2.dp, colorResource(id = R.color.orange_black)),
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = colorResource(id = R.color.orange_transparent),
                contentColor = colorResource(id = R.color.orange_black)),
            modifier = Modifier
                .weight(1f)
                .height(36.dp)
                .padding(end = 8.dp),
            onClick = { onDetailsClicked() })
        ThrottleOutlinedButton(
            buttonLabel = stringResource(
                if (statusInfo.first == BillingStatus.PAID) R.string.billing_home_advance_payment
                else R.string.billing_home_online_payment
            ),
            labelColor = colorResource(id = android.R.color.white),
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = colorResource(id = R.color.orange_brand_orange),
                contentColor = colorResource(id = R.color.orange_black)),
            modifier = Modifier
                .weight(1f)
                .height(36.dp)
                .padding(start = 8.dp),
            onClick = { onPayOnlineClicked() })
      }
    }
  }
}

/**
 * Shows a closable info banner; tapping the close text sets visible to false, which plays an 800
 * ms vertical shrink exit, and notifies the view model. If the banner leaves the composition, for
 * example when the billing status stops being SUCCESS, visible starts as true again on the next
 * appearance.
 */
@Composable
fun BillingBanner(viewModel: BillingViewModel, bannerTitle: String) {
  // The hidden state lives only in this composition. trackCloseBanner is also called so the
  // view model learns of the close.
  var visible by remember { mutableStateOf(true) }
  AnimatedVisibility(visible = visible,
      exit = shrinkVertically(
          animationSpec = tween(800)
      )) {
    Column {
      ConstraintLayout(
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .padding(bottom = 8.dp)
              .background(color = Color(0xFF4BB4E6), shape = RoundedCornerShape(8.dp))
      ) {
        val closeRef = createRef()
        val contentRef = createRef()
        val closeText = stringResource(id = R.string.billing_banner_close)
        Text(
            text = closeText,
            modifier = Modifier
                .clip(MaterialTheme.shapes.small)
                .constrainAs(closeRef) {
                  top.linkTo(parent.top)
                  end.linkTo(parent.end)
                }
                .padding(16.dp)
                .semantics {
                  // The close text's own string is used as its accessibility description.
                  contentDescription = closeText
                }
                .clickable {
                  visible = false
                  viewModel.trackCloseBanner()
                },
            color = colorResource(android.R.color.white),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.End,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = bannerTitle,
            modifier = Modifier
                .constrainAs(contentRef) {
                  top.linkTo(parent.top)
                  start.linkTo(parent.start)
                  // Ending the text at the close label's start and filling those constraints makes
                  // a long banner text wrap instead of running under the close label.
                  end.linkTo(closeRef.start)
                  width = Dimension.fillToConstraints
                }
                .padding(16.dp),
            color = colorResource(android.R.color.white),
            style = MaterialTheme.typography.body1,
        )
      }
    }
  }
}
