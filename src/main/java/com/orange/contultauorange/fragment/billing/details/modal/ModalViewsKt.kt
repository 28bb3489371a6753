/*
 * Builds the Compose contents of the billing modals: a success panel, a barcode payment view, two
 * static info views, an admin-rates form and a replace-card prompt. The barcode and rates views
 * read ViewModel LiveData through observeAsState, so they recompose on each emission and see null
 * until the first one arrives. In the rates form, the user types a password and taps send, which
 * calls requestAdmin. The form then follows becomeAdminStatus: a spinner while LOADING, the
 * throwable's message below the field on failure, and a switch to AdminSuccess once the status is
 * SUCCESS. Dismissal always goes through the lambdas the callers pass in, and the replace-card
 * view also posts an event on RxBus.
 */
package com.orange.contultauorange.fragment.billing.details.modal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import rxbus.RxBus
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingViewModel
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.view.compose.ErrorView
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.ThrottleOutlinedButton
import jalnetec.JalnetecStateB

/**
 * Shows a centered icon, two texts and a full-width close button; dismiss is nullable and, because
 * it is called with a safe call, a null dismiss makes the button do nothing.
 */
@Composable
fun AdminSuccess(dismiss: (() -> Unit)?) {
    // fillMaxWidth makes the column span the modal, so the CenterHorizontally alignments of the
    // children center them on the full width rather than on the widest child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 25.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_succes_icn),
            contentDescription = "success",
            modifier = Modifier
                .width(50.dp)
                .height(50.dp)
                .align(Alignment.CenterHorizontally)
        )
        StyledText(
            text = stringResource(id = R.string.billing_modal_admin_success),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(vertical = 25.dp),
            fontSize = 25.sp
        )
        StyledText(
            text = stringResource(id = R.string.billing_modal_admin_rates),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(bottom = 50.dp)
        )
        // The whole effect of this button is the dismiss callback; ModalViewRates passes a lambda
        // forwarding to its own dismiss, so closing here closes the rates modal.
        Button(
            onClick = { dismiss?.invoke() },
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.orange_brand_orange)),
            content = {
                StyledText(
                    text = stringResource(id = R.string.close),
                    color = Color.White
                )
            }
        )
    }
}

/**
 * Renders AdminSuccess with an empty dismiss lambda, so the close button does nothing.
 */
@Composable
fun AdminSuccessPreview() {
    AdminSuccess(dismiss = {})
}

/**
 * The amount, customer number and barcode come from one observed LiveData value. The two text rows
 * always render, while the barcode area renders only when a barcode string exists.
 */
@Composable
fun ModalViewBarcode(viewModel: BillingViewModel, dismiss: () -> Unit) {
    // observeAsState starts at null before the LiveData emits, so every value derived below must
    // tolerate a null state.
    val data = viewModel.data.observeAsState()
    // A null anywhere in the safe-call chain gives a null barcode, and the let block below is then
    // skipped, leaving only the title and the two rows.
    val barcode = data.value?.data?.data?.invoiceInfo?.barcodeString
    // The elvis default means formatDecimal always receives a Double: with no balance data, the
    // formatted value of 0.0 is shown instead of nothing.
    val totalBalanceAmount = (data.value?.data?.data?.balanceData?.totalBalanceAmount) ?: 0.0
    val amount = totalBalanceAmount.formatDecimal()
    val client = data.value?.data?.data?.customerNumber
    // The currency string is appended after the amount with a single space in the text built for
    // the bold label below.
    val currency = stringResource(id = R.string.billing_currency)

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        StyledText(
            text = stringResource(id = R.string.billing_modal_barcode_title),
            modifier = Modifier.padding(start = 30.dp, top = 30.dp, end = 30.dp, bottom = 25.dp),
            fontSize = 24.sp,
            color = colorResource(id = R.color.orange_brand_orange)
        )
        Row(modifier = Modifier.padding(start = 30.dp),
            horizontalArrangement = Arrangement.Start) {
            StyledText(text = "Total de plata: ", fontWeight = FontWeight.Normal)
            StyledText(text = "$amount $currency", fontWeight = FontWeight.Bold)
        }
        Row(modifier = Modifier.padding(start = 30.dp),
            horizontalArrangement = Arrangement.Start) {
            StyledText(text = "Cod client: ", fontWeight = FontWeight.Normal)
            StyledText(text = "${client}", fontWeight = FontWeight.Bold)
        }
        // The lambda parameter shadows the outer state named data. encodeBarcode receives the
        // string with the arguments 1000 and 100, and a null result passes through the safe call,
        // so imageBitmap stays null and the error branch is chosen.
        barcode?.let { data ->
            val imageBitmap: ImageBitmap? = BarcodeImageGenerator
                .encodeBarcode(data, 1000, 100)
                ?.asImageBitmap()
            // Shows an error placeholder when the barcode image could not be generated
            if (imageBitmap == null) {
                // The fixed 200dp height gives the error view a defined area, since the box
                // otherwise has no content-driven size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ) {
                    ErrorView(
                        SimpleStatus.ERROR,
                        false,
                        modifier = Modifier.background(colorResource(id = R.color.card_color))
                    )
                }
            } else {
                // The Image fills the width at a fixed 70dp height, and ContentScale.Fit scales
                // the bitmap to fit inside that area while keeping its aspect ratio.
                Box(
                    modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 40.dp)
                    .fillMaxWidth()
                ) {
                    Image(
                        bitmap = imageBitmap,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

    }
}

/**
 * Static content with no parameters or state: a title, then two image, heading and description
 * groups.
 */
@Composable
fun ModalViewNewCardInfo() {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        StyledText(
            text = stringResource(id = R.string.billing_modal_new_card_title), modifier = Modifier.padding(bottom = 25.dp), fontSize = 25.sp, color = colorResource(
            id = R.color.orange_brand_orange
        )
        )
        Image(painter = painterResource(id = R.drawable.ic_safe_payment), contentDescription = "")
        StyledText(text = stringResource(id = R.string.billing_modal_new_card_payment_title), fontSize = 17.sp)
        StyledText(
            text = stringResource(id = R.string.billing_modal_new_card_payment_description),
            modifier = Modifier.padding(bottom = 30.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
        Image(painter = painterResource(id = R.drawable.ic_easy_to_pay), contentDescription = "")
        StyledText(text = stringResource(id = R.string.billing_modal_new_card_pay_title), fontSize = 17.sp)
        StyledText(
            text = stringResource(id = R.string.billing_modal_new_card_pay_description),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Although the button's label is the close string, tapping it invokes buttonCallback; a null
 * callback makes the tap do nothing.
 */
@Composable
fun ModalViewOmyPenalties(buttonCallback: (() -> Unit)?) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        StyledText(
            text = stringResource(id = R.string.billing_modal_omy_title),
            modifier = Modifier.padding(top = 30.dp, bottom = 25.dp),
            fontSize = 25.sp,
            color = colorResource(id = R.color.orange_brand_orange)
        )
        StyledText(
            text = stringResource(id = R.string.billing_modal_omy_description),
            modifier = Modifier.padding(bottom = 40.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
        Button(
            onClick = { buttonCallback?.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.orange_brand_orange)),
            content = {
                StyledText(
                    text = stringResource(id = R.string.close),
                    color = Color.White
                )
            }
        )
    }
}

/**
 * Swaps between the request form and AdminSuccess depending on becomeAdminStatus, re-evaluated on
 * every emission. Inside the form, tapping send calls requestAdmin and arms the error display.
 * Editing the text disarms it, so an error message only appears for a request the user sent after
 * the last edit.
 */
@Composable
fun ModalViewRates(viewModel: BillingDetailsViewModel, dismiss: () -> Unit) {
    // Null before the first emission, which counts as neither SUCCESS nor LOADING, so the form
    // shows with the send label.
    val becomeAdminRequest = viewModel.becomeAdminStatus.observeAsState()
    // Declared before the branch so the flag survives recompositions that switch between the form
    // and the success panel; it gates both the red field state and the message text.
    val shouldShowError = remember { mutableStateOf(false) }
    // Holding the whole TextFieldValue keeps the cursor and selection along with the text, and
    // remember keeps it across recompositions.
    val textState = remember { mutableStateOf(TextFieldValue()) }

    // Only SUCCESS shows the success panel; null, LOADING and any other status keep the form
    // visible.
    if (becomeAdminRequest.value?.status == SimpleStatus.SUCCESS) {
        Box {
            AdminSuccess(dismiss = { dismiss.invoke() })
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            StyledText(
                text = stringResource(id = R.string.billing_modal_rates_title),
                modifier = Modifier.padding(top = 30.dp, bottom = 25.dp),
                fontSize = 25.sp,
                color = colorResource(id = R.color.orange_brand_orange)
            )
            StyledText(
                text = stringResource(id = R.string.billing_modal_rates_info),
                modifier = Modifier.padding(bottom = 18.dp),
                fontWeight = FontWeight.Normal
            )
            // Remembered inside the else branch, so the expanded state resets to false whenever
            // the form leaves composition and comes back.
            val isOpen = remember { mutableStateOf(false) }
            // The clickable is built inside composed because it calls remember for its interaction
            // source. indication = null removes the ripple, and each tap anywhere on the
            // full-width box flips isOpen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .composed {
                        clickable(indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = { isOpen.value = !isOpen.value })
                    }
            ) {
                StyledText(
                    text = stringResource(id = R.string.billing_modal_rates_oty_title),
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Aligned CenterEnd inside the same Box as the title, so the arrow sits over the
                // right end of the title row; it turns 180 degrees while the description is
                // expanded.
                Image(
                    painter = painterResource(id = R.drawable.ico_arrow_down),
                    contentDescription = "expand",
                    modifier = Modifier
                        .size(20.dp)
                        .rotate(if (isOpen.value) 180f else 0f)
                        .align(Alignment.CenterEnd),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.orange_black)),
                    contentScale = ContentScale.Fit
                )
            }
            // Fades the description in and out on isOpen; once the exit fade finishes, the text is
            // removed from the layout.
            AnimatedVisibility(visible = isOpen.value, enter = fadeIn(), exit = fadeOut(), content = {
                StyledText(
                    text = stringResource(id = R.string.billing_modal_rates_oty_description),
                    fontWeight = FontWeight.Normal
                )
            })
            StyledText(
                text = stringResource(id = R.string.billing_modal_rates_oty_password)
            )
            // Non-null only when the flag is set and the current status carries a throwable with a
            // message. It is used below only as a boolean that turns the field red.
            val isError = if (shouldShowError.value) {
                becomeAdminRequest.value?.throwable?.message
            } else {
                null
            }
            // Each edit stores the new value and clears shouldShowError, so a shown error
            // disappears on the first keystroke after a failed request.
            TextField(value = textState.value, onValueChange = { value ->
                textState.value = value
                shouldShowError.value = false
            },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minWidth = 50.dp, minHeight = 65.dp),
                label = {
                    Text(text = stringResource(id = R.string.billing_modal_rates_oty_password))
                },
                isError = isError != null,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = colorResource(id = R.color.orange_black),
                    backgroundColor = colorResource(id = R.color.orange_transparent),
                    focusedBorderColor = colorResource(R.color.orange_brand_orange),
                    unfocusedBorderColor = colorResource(R.color.unfocused_text_field),
                    errorBorderColor = colorResource(id = R.color.orange_red),
                    cursorColor = colorResource(id = R.color.orange_brand_orange),
                    errorCursorColor = colorResource(id = R.color.orange_red),
                    unfocusedLabelColor = colorResource(id = R.color.unfocused_text_field),
                    disabledLabelColor = colorResource(id = R.color.unfocused_text_field),
                    errorLabelColor = colorResource(id = R.color.orange_red)
                ))
            // Repeats the same conditions as isError, so the message appears exactly when the
            // field is red; a throwable without a message shows neither.
            if (shouldShowError.value) {
                becomeAdminRequest.value?.throwable?.message?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(start = 16.dp),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            // Both buttons take weight 1f, so they split the row width equally, and the 4dp end
            // and start paddings leave an 8dp gap between them.
            Row(
                modifier = Modifier.padding(top = 54.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                OutlinedButton(
                    onClick = { dismiss.invoke() },
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .padding(end = 4.dp),
                    shape = RoundedCornerShape(7.dp),
                    border = BorderStroke(1.dp, colorResource(id = R.color.orange_black)),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = colorResource(id = R.color.orange_transparent),
                        contentColor = colorResource(id = R.color.orange_black)
                    ),
                    content = {
                        StyledText(text = stringResource(id = R.string.close))
                    }
                )
                // Requires more than four characters: for example, "abcd" (length 4) leaves send
                // disabled, and "abcde" (length 5) enables it.
                val isEnabled = textState.value.text.length > 4
                // The click sends the current text and then sets shouldShowError, so whatever
                // throwable the status later carries is displayed until the user edits the field.
                Button(
                    onClick = {
                        viewModel.requestAdmin(textState.value.text)
                        shouldShowError.value = true
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .padding(start = 4.dp),
                    enabled = isEnabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.orange_brand_orange),
                        disabledBackgroundColor = colorResource(id = R.color.greyed_out_button)
                    )
                ) {
                    // While the status is LOADING, the label is replaced by a half-transparent
                    // white spinner; any other status, including null, shows the send label.
                    if (becomeAdminRequest.value?.status != SimpleStatus.LOADING) {
                        StyledText(
                            text = stringResource(id = R.string.billing_modal_rates_send),
                            color = Color.White
                        )
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier.alpha(0.5f),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * Two equal-width buttons: close only calls onDismiss, while continue posts a JalnetecStateB event
 * on RxBus and then calls onDismiss; a null onDismiss leaves the modal open in both cases.
 */
@Composable
fun ModalViewReplaceCard(onDismiss: (() -> Unit)?) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        StyledText(
            text = stringResource(id = R.string.billing_modal_replace_card_title),
            modifier = Modifier.padding(top = 30.dp, bottom = 25.dp),
            fontSize = 25.sp,
            color = colorResource(id = R.color.orange_brand_orange)
        )
        StyledText(
            text = stringResource(id = R.string.billing_modal_replace_card_description),
            fontWeight = FontWeight.Normal
        )
        Row(
            modifier = Modifier.padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Same outlined styling as the close button in ModalViewRates, but with a 36dp height
            // and 6dp side padding, giving a 12dp gap between the two buttons.
            OutlinedButton(
                onClick = { onDismiss?.invoke() },
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .padding(end = 6.dp),
                shape = RoundedCornerShape(7.dp),
                border = BorderStroke(1.dp, colorResource(id = R.color.orange_black)),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = colorResource(id = R.color.orange_transparent),
                    contentColor = colorResource(id = R.color.orange_black)
                ),
                content = {
                    StyledText(text = stringResource(id = R.string.close))
                }
            )
            // JalnetecStateB is posted on RxBus before the modal is dismissed. Any listener
            // therefore receives the event even if dismissing tears this composable down.
            ThrottleOutlinedButton(
                buttonLabel = stringResource(id = R.string.billing_modal_replace_card_continue),
                labelColor = colorResource(id = android.R.color.white),
                onClick = {
                    RxBus.post(JalnetecStateB())
                    onDismiss?.invoke()
                },
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .padding(start = 6.dp),
                shape = RoundedCornerShape(7.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = colorResource(id = R.color.orange_brand_orange),
                    contentColor = colorResource(id = R.color.orange_black)
                ),
            )
        }
    }
}
