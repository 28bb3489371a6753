/*
 * Builds the Compose screen for paying another customer's bill: a form card for the number, amount
 * and first and last name, an optional find-sum card, the card picker, and a pay button pinned to
 * the bottom. Each text field shows a StateFlow from the view model and writes edits back through
 * that model's setter. The view model's LiveData for customer validation, billing details and the
 * default card decide the error text, the spinners and which sections appear. Going to contacts,
 * the find-sum screen and the payment itself is left to the caller through callbacks, and the pay
 * button is enabled only when all the checks at the end of the screen pass.
 */
package com.orange.contultauorange.fragment.billing.payment.friend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.model.BillingCustomerType
import com.orange.contultauorange.fragment.billing.payment.card.CardPaymentView
import com.orange.contultauorange.util.extensions.parseDate
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.StyledTextField
import com.orange.contultauorange.view.compose.ThrottleButton
import com.orange.contultauorange.view.compose.onClickThrottle
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Lowest amount that enables the pay button; "0.5" passes, "0.49" does not.
 */
private const val MIN_PAYMENT_VALUE = 0.50

/**
 * Draws an info card with an orange stripe down its left edge, an optional info icon and light
 * 14sp text. The Box takes IntrinsicSize.Min height, so the 2dp Divider's fillMaxHeight stretches
 * exactly to the height of the Row's content. The Divider and the Row are stacked in the same Box.
 * The clip with the same 5dp rounded shape as the background trims the stripe's corners to the
 * card outline.
 */
@Composable
fun BillingInfoView(
    showIcon: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(colorResource(id = R.color.billing_info_card), RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(5.dp))
    ) {
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(2.dp),
            color = colorResource(id = R.color.orange_brand_orange)
        )
        Row(
            modifier = Modifier.padding(15.dp)
        ) {
            // With showIcon false only the text is drawn, and it starts at the Row's 15dp padding.
            if (showIcon) {
                Image(
                    painter = painterResource(id = R.drawable.ic_orange_info),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = 35.dp, height = 25.dp)
                        .padding(start = 0.dp, top = 5.dp, end = 15.dp, bottom = 0.dp)
                )
            }
            StyledText(text = text, fontSize = 14.sp, fontWeight = FontWeight.ExtraLight)
        }
    }
}

/**
 * Renders the whole pay-for-a-friend screen from viewModel state and forwards the contacts,
 * find-sum and pay taps to the caller. Field edits go straight to the view model setters. The
 * paymentRequestModel is changed in place when the card or the save-card choice changes.
 */
@Composable
fun BillingPayForFriendView(
    viewModel: BillingPayForFriendViewModel,
    onContactsClick: () -> Unit,
    onFindSumClick: () -> Unit,
    onPayClick: () -> Unit
) {
    // LiveData sources give null until their first value arrives, which the screen uses to show
    // spinners or hide sections. The StateFlow sources below always have a current value.
    val paymentSources = viewModel.defaultCardData.observeAsState()
    val billingData = viewModel.billingDetailsData.observeAsState()
    val validateCustomer = viewModel.validateCustomer.observeAsState()
    val selectedNumber = viewModel.customerId.collectAsState()
    val paySum = viewModel.amount.collectAsState()
    val firstName = viewModel.firstName.collectAsState()
    val lastName = viewModel.lastName.collectAsState()

    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // Label positions used to scroll a focused field into view
    var detailsLabelPosition by remember { mutableStateOf(Offset.Zero) }
    // Each position is a pixel offset in the label's parent layout, refreshed on every layout pass
    // through onGloballyPositioned.
    var sumLabelPosition by remember { mutableStateOf(Offset.Zero) }
    var firstNameLabelPosition by remember { mutableStateOf(Offset.Zero) }
    var lastNameLabelPosition by remember { mutableStateOf(Offset.Zero) }

    // The outer Box holds the scrolling form and lets the pay bar overlay its bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // Tapping any empty area clears focus, which closes the keyboard. No ripple is
                // shown because indication is null. The clickable sits inside composed because the
                // remembered interaction source needs a composition.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    focusManager.clearFocus()
                }
            }
            .background(colorResource(id = R.color.app_background))
    ) {
        // Parsed server date from the billing details, passed on to CardPaymentView. It stays null
        // if any link in the chain is null or not yet loaded.
        val date = billingData.value?.data?.data?.serverDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")
        // Error flag for the number field, written while the form card composes. isPayEnabled
        // reads it too, so a shown number error also blocks payment.
        val shouldShowError = remember { mutableStateOf(false) }
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .padding(8.dp)
                .verticalScroll(scrollState)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.card_color),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(20.dp)
            ) {
                // One reference for each constrained child. The spinner and the contacts button
                // share contactsButton because only one of them is composed at a time.
                val (
                    infoTitle,
                    infoText,
                    numberTitle,
                    numberInput,
                    contactsButton,
                    sumTitle,
                    sumInput,
                    firstNameTitle,
                    firstNameInput,
                    lastNameTitle,
                    lastNameInput
                ) = createRefs()
                // Defaults to the OCN error text and is swapped below for the number error text
                // when validation reports an MSISDN customer.
                var numberErrorMessage = stringResource(id = R.string.billing_pay_for_friend_ocn_error)
                val firstNameMessage =
                    stringResource(id = R.string.billing_pay_for_friend_first_name_error)
                val lastNameMessage =
                    stringResource(id = R.string.billing_pay_for_friend_last_name_error)
                // Validation errors appear only once at least 10 characters are typed. With 9
                // characters there is never an error. With 10 characters and valid = false the
                // error shows. A missing result counts as valid, so nothing shows while no answer
                // has arrived.
                if (selectedNumber.value.length >= 10) {
                    shouldShowError.value = !(validateCustomer.value?.data?.valid ?: true)
                } else {
                    shouldShowError.value = false
                }
                if (validateCustomer.value?.data?.type == BillingCustomerType.MSISDN) {
                    numberErrorMessage = stringResource(id = R.string.billing_pay_for_friend_number_error)
                }
                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_info_title),
                    color = colorResource(id = R.color.billing_payment_status),
                    modifier = Modifier.constrainAs(infoTitle) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )
                BillingInfoView(
                    showIcon = true,
                    text = stringResource(R.string.billing_pay_for_friend_main_info),
                    modifier = Modifier.constrainAs(infoText) {
                        top.linkTo(infoTitle.bottom)
                        start.linkTo(parent.start)
                    }
                )
                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_number_title),
                    modifier = Modifier
                        .constrainAs(numberTitle) {
                            top.linkTo(infoText.bottom)
                            start.linkTo(parent.start)
                        }
                        .onGloballyPositioned {
                            // Records where the number label sits, so the number field can scroll
                            // its label to the top when it gains focus.
                            detailsLabelPosition = it.positionInParent()
                        }
                )
                StyledTextField(
                    value = selectedNumber.value,
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    placeholderText = stringResource(R.string.billing_pay_for_friend_number_hint),
                    isError = shouldShowError.value,
                    modifier = Modifier
                        .constrainAs(numberInput) {
                            top.linkTo(numberTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    // The label's y is rounded to whole pixels because
                                    // animateScrollTo takes an Int. For example, 412.6 scrolls to
                                    // 412.
                                    scrollState.animateScrollTo(detailsLabelPosition.y.roundToInt())
                                }
                            }
                        },
                    onValueChange = {
                        viewModel.setCustomerId(it)
                    },
                    errorText = numberErrorMessage
                )
                // While validation is loading, a 30dp spinner takes the contacts button's place at
                // the right end of the number field. Otherwise a 40dp person icon opens contacts
                // through onContactsClick. Both are pinned to the field's top, bottom and end.
                if (validateCustomer.value?.status == SimpleStatus.LOADING) {
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.orange_brand_orange),
                        strokeWidth = 3.dp,
                        modifier = Modifier
                            .size(30.dp)
                            .constrainAs(contactsButton) {
                                top.linkTo(numberInput.top)
                                bottom.linkTo(numberInput.bottom)
                                end.linkTo(numberInput.end)
                            }
                    )
                } else {
                    IconButton(
                        onClick = onContactsClick,
                        modifier = Modifier
                            .size(40.dp)
                            .constrainAs(contactsButton) {
                                top.linkTo(numberInput.top)
                                bottom.linkTo(numberInput.bottom)
                                end.linkTo(numberInput.end)
                            }
                    ) {
                        Icon(imageVector = Icons.Filled.Person, contentDescription = "")
                    }
                }
                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_sum_title),
                    modifier = Modifier
                        .constrainAs(sumTitle) {
                            top.linkTo(numberInput.bottom)
                            start.linkTo(parent.start)
                        }
                        .onGloballyPositioned {
                            sumLabelPosition = it.positionInParent()
                        }
                )
                // The amount field never shows an error of its own. A bad amount only keeps the
                // pay button disabled through the MIN_PAYMENT_VALUE check in isPayEnabled.
                StyledTextField(
                    value = paySum.value,
                    onValueChange = {
                        viewModel.setAmount(it)
                    },
                    placeholderText = stringResource(R.string.billing_pay_for_friend_sum_hint),
                    isError = false,
                    errorText = "",
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    modifier = Modifier
                        .constrainAs(sumInput) {
                            top.linkTo(sumTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    scrollState.animateScrollTo(sumLabelPosition.y.roundToInt())
                                }
                            }
                        }
                )
                // The first-name label records its position for the same focus scrolling as the
                // other labels.
                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_first_name_title),
                    modifier = Modifier
                        .constrainAs(firstNameTitle) {
                            top.linkTo(sumInput.bottom)
                            start.linkTo(parent.start)
                        }
                        .onGloballyPositioned {
                            firstNameLabelPosition = it.positionInParent()
                        }
                )
                // isValidName's result is passed directly as isError. A true result therefore
                // marks the field in error, and isPayEnabled negates the same call.
                StyledTextField(
                    value = firstName.value,
                    onValueChange = {
                        viewModel.setFirstName(it)
                    },
                    placeholderText = stringResource(R.string.billing_pay_for_friend_first_name_hint),
                    isError = viewModel.isValidName(firstName.value),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    modifier = Modifier
                        .constrainAs(firstNameInput) {
                            top.linkTo(firstNameTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    scrollState.animateScrollTo(firstNameLabelPosition.y.roundToInt())
                                }
                            }
                        },
                    errorText = firstNameMessage
                )
                StyledText(
                    text = stringResource(id = R.string.billing_pay_for_friend_last_name_title),
                    modifier = Modifier
                        .constrainAs(lastNameTitle) {
                            top.linkTo(firstNameInput.bottom)
                            start.linkTo(parent.start)
                        }
                        .onGloballyPositioned {
                            lastNameLabelPosition = it.positionInParent()
                        }
                )
                // This is the last field, so its Done action clears focus instead of moving down.
                StyledTextField(
                    value = lastName.value,
                    onValueChange = {
                        viewModel.setLastName(it)
                    },
                    placeholderText = stringResource(R.string.billing_pay_for_friend_last_name_hint),
                    isError = viewModel.isValidName(lastName.value),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    modifier = Modifier
                        .constrainAs(lastNameInput) {
                            top.linkTo(lastNameTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .onFocusChanged {
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    scrollState.animateScrollTo(lastNameLabelPosition.y.roundToInt())
                                }
                            }
                        },
                    errorText = lastNameMessage
                )
            }
            // The find-sum card appears only when the validation result has canRequestBalance set
            // to true. A null result or null field hides it. Taps go through onClickThrottle to
            // onFindSumClick.
            if (validateCustomer.value?.data?.canRequestBalance == true) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = colorResource(id = R.color.card_color),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
                        .onClickThrottle {
                            onFindSumClick()
                        }
                ) {
                    // The text column is vertically centred on the wallet icon. The arrow is
                    // centred in the card and pinned to its right edge.
                    val (walletIcon, findSumTexts, arrowIcon) = createRefs()
                    Image(
                        painter = painterResource(id = R.drawable.ic_wallet_sum),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .constrainAs(walletIcon) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            }
                    )
                    Column(
                        modifier = Modifier.constrainAs(findSumTexts) {
                            start.linkTo(walletIcon.end)
                            top.linkTo(walletIcon.top)
                            bottom.linkTo(walletIcon.bottom)
                        }
                    ) {
                        StyledText(
                            text = stringResource(id = R.string.billing_pay_for_friend_find_sum_title),
                            color = colorResource(id = R.color.billing_payment_status)
                        )
                        StyledText(
                            text = stringResource(id = R.string.billing_pay_for_friend_find_sum_desc),
                            fontSize = 14.sp,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }
                    Image(
                        painter = painterResource(id = R.drawable.ic_ico_arrow_right),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .height(14.dp)
                            .width(9.dp)
                            .constrainAs(arrowIcon) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                }
            }
            // Before the default-card LiveData emits, a spinner fills half the available height.
            // After any emission CardPaymentView is shown, even if the emitted data is null.
            if (paymentSources.value != null) {
                CardPaymentView(
                    paymentSources.value?.data,
                    date,
                    { card ->
                        viewModel.paymentRequestModel.value =
                            viewModel.paymentRequestModel.value?.copy(cardID = card.id)
                        viewModel.trackNewCardSelection(card.id.isNullOrEmpty())
                    },
                    { saveCard ->
                        viewModel.paymentRequestModel.value =
                            viewModel.paymentRequestModel.value?.copy(saveCard = saveCard)
                        // A change to the save-card choice also calls trackSaveCard after
                        // the model is changed.
                        viewModel.trackSaveCard()
                    },
                    viewModel::onModalTypeSelected
                )
            } else {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                ) {
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.orange_brand_orange),
                        strokeWidth = 2.dp
                    )
                }
            }
            // Space at the end of the scroll content lets the last section scroll clear of the
            // pinned pay bar. That bar is 20dp of padding above and below a 44dp button, so 84dp
            // tall.
            Spacer(modifier = Modifier.height(94.dp))
        }
        val isPayEnabled = !shouldShowError.value &&
            validateCustomer.value?.data != null &&
            selectedNumber.value.length >= 10 &&
            (paySum.value.toDoubleOrNull() ?: 0.0) >= MIN_PAYMENT_VALUE &&
            !viewModel.isValidName(firstName.value) &&
            !viewModel.isValidName(lastName.value) &&
            firstName.value.isNotEmpty() &&
            lastName.value.isNotEmpty()
        // The pay bar is aligned to the bottom of the outer Box and drawn above the scrolling
        // column, so it stays in place while the form scrolls.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(colorResource(id = R.color.card_color))
                .padding(20.dp)
        ) {
            // ThrottleButton is enabled only by isPayEnabled. It calls onPayClick without passing
            // any of the form values.
            ThrottleButton(
                buttonLabel = stringResource(R.string.billing_pay),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.orange_brand_orange)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = {
                    onPayClick()
                },
                enabled = isPayEnabled
            )
        }
    }
}
