/*
 * Renders a bill payment screen in Jetpack Compose from the LiveData of BillingDetailsViewModel.
 * BillingCardPaymentView observes billing details, the default card, the payment request and the
 * payment summary. viewModel.isLoading toggles between SumDetailsView, which shows the amount with
 * the pay button, and EditSumView, which edits it. A MutableState named totalPayment carries the
 * amount between these two views and into the request when pay is tapped. CardPaymentView and
 * SavedCardView share one selection state, and their callbacks write cardID and saveCard into
 * viewModel.paymentRequest before the pay button either opens a modal or emits the payment event.
 */
package com.orange.contultauorange.fragment.billing.payment.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.cards.CardType
import com.orange.contultauorange.fragment.billing.UserInfoView
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.formatDecimal
import com.orange.contultauorange.util.extensions.parseDate
import com.orange.contultauorange.view.compose.ThrottleButton
import com.orange.contultauorange.view.compose.CheckBox
import com.orange.contultauorange.view.compose.ErrorView
import androidx.compose.material.Text
import app.billing.model.BillingCardModel
import java.util.Calendar
import java.util.Date

/**
 * Floor for the starting amount: a balance whose formatted text parses below 0.5 starts as "0.5",
 * and EditSumView warns about any typed value below that starting amount.
 */
private const val MIN_PAYMENT_VALUE = 0.5

@Composable
fun BillingCardPaymentView(viewModel: BillingDetailsViewModel) {
    // observeAsState yields null until each LiveData has a value, so every use below goes through
    // null checks.
    val billingDetails by viewModel.billingDetailsData.observeAsState()
    val defaultCardData by viewModel.defaultCardData.observeAsState()
    val paymentRequest by viewModel.paymentRequest.observeAsState()
    val paymentSummary by viewModel.paymentSummary.observeAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            // Clickable without ripple indication
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A tap on the background that no child consumes sets isLoading to false,
                    // which removes EditSumView and brings back the sum view and the pay button.
                    viewModel.isLoading.value = false
                }
            }
            .background(colorResource(R.color.app_background))
    ) {
        // An ERROR status also takes this branch, because only null or LOADING shows the
        // full-screen spinner; ErrorView is drawn over either branch.
        if (billingDetails != null && billingDetails?.status != SimpleStatus.LOADING) {
            // A missing balance defaults to 0.0. For example, formatted text "0.20" parses to 0.2,
            // which is below 0.5, so the starting amount becomes "0.5", while "12.30" is kept as
            // is.
            val totalAmount: Double = billingDetails?.data?.data?.balanceData?.totalBalanceAmount ?: 0.0
            val formattedAmount = totalAmount.formatDecimal()
            val totalCalculatedValue =
                if (formattedAmount.toDouble() < MIN_PAYMENT_VALUE) MIN_PAYMENT_VALUE.toString() else formattedAmount

            val isLoading by viewModel.isLoading.observeAsState()
            // remember has no key, so the starting amount is fixed when this branch first
            // composes; later billing data does not reset it while the branch stays composed.
            val totalPayment: MutableState<String> = remember {
                mutableStateOf(totalCalculatedValue)
            }

            // serverDate stays null when the response has no server date; both expiry checks then
            // fall back to epoch time.
            val serverDate =
                billingDetails?.data?.data?.serverDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")

            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The header is shown only when the summary's first element is non-null; the
                // second and third elements are passed on even if null.
                paymentSummary?.first?.let { accountId ->
                    UserInfoView(
                        username = accountId,
                        ocn = paymentSummary?.second,
                        bitmap = paymentSummary?.third
                    )
                }

                // Shown only when isLoading is exactly false, so before isLoading has a value
                // neither this view nor the editor appears. The modify-sum tap switches to the
                // editor and logs the change.
                SumDetailsView(isLoading == false, totalPayment) {
                    viewModel.isLoading.value = true
                    viewModel.logChangeAmount()
                }

                // The committed Double is stored back as text, so 12.5 becomes "12.5" and 12.0
                // becomes "12.0". No minimum is enforced here: a value below the starting amount
                // is still accepted.
                EditSumView(isLoading == true, totalPayment, totalCalculatedValue) {
                    totalPayment.value = it.toString()
                    viewModel.isLoading.value = false
                }

                // Until the default card LiveData emits, a half-height spinner replaces the
                // payment-method card. Once it emits with null data, CardPaymentView offers only
                // the new-card option.
                if (defaultCardData != null) {
                    // If paymentRequest has no value, each ?.copy leaves it null. The new-card
                    // option passes an empty BillingCardModel, whose id becomes cardID and decides
                    // the logged flag.
                    CardPaymentView(
                        defaultCardData?.data,
                        serverDate = serverDate,
                        onPaymentMethodSelected = {
                            viewModel.paymentRequest.value = viewModel.paymentRequest.value?.copy(
                                cardID = it.id
                            )
                            viewModel.logPaymentSource(it.id.isNullOrEmpty())
                        },
                        onSaveCard = {
                            viewModel.paymentRequest.value = viewModel.paymentRequest.value?.copy(
                                saveCard = it
                            )
                            viewModel.logSaveCard()
                        },
                        onClick = viewModel::showModal
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = colorResource(R.color.orange_brand_orange),
                            strokeWidth = 4.dp
                        )
                    }
                }
            }

            // A card is expired once the server date is past its expiration month
            val calendar = Calendar.getInstance()
            // Expiry uses the server date, not the device clock. Calendar.MONTH is zero-based,
            // hence +1: a date in March gives 3, so a card expiring month 2 of that year counts as
            // expired and one expiring month 3 does not. This logic is repeated in SavedCardView
            // and must stay the same there, because the red label and this button state depend on
            // it.
            calendar.timeInMillis = serverDate?.time ?: 0L
            // expirationYear is compared with the full calendar year. With no card data, the year
            // falls back to 0, so isExpired is true.
            val expirationYear = defaultCardData?.data?.expirationYear ?: 0
            val expirationMonth = defaultCardData?.data?.expirationMonth ?: 0
            val isExpired = calendar.get(Calendar.YEAR) > expirationYear ||
                (calendar.get(Calendar.YEAR) == expirationYear &&
                    calendar.get(Calendar.MONTH) + 1 > expirationMonth)

            // The pay button is hidden while the amount editor is open.
            if (isLoading == false) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(colorResource(R.color.card_color))
                        .padding(20.dp)
                ) {
                    val payText = stringResource(R.string.billing_pay)
                    // Paying needs the default-card data to have arrived. After that it is blocked
                    // only when a saved card's id is selected and that card is expired; a null
                    // cardID, meaning a new card, is always allowed.
                    val isPayEnabled =
                        defaultCardData != null && (paymentRequest?.cardID == null || !isExpired)
                    ThrottleButton(
                        payText,
                        {
                            // The edited amount reaches the request only here, at tap time, so
                            // edits made without pressing pay never change paymentRequest.
                            val request = viewModel.paymentRequest.value?.copy(
                                paymentAmount = totalPayment.value
                            )
                            viewModel.paymentRequest.value = request
                            // This branch runs when a saved card exists, the new-card option is
                            // selected (cardID null) and saveCard is true. The REPLACE_CARD modal
                            // opens instead of paying. saveCard holds whatever the view model set
                            // until the checkbox is toggled, because the checkbox's initial true
                            // is never reported.
                            if (defaultCardData?.data != null && request?.saveCard == true &&
                                request.cardID == null
                            ) {
                                viewModel.showModal(ModalFragment.ModalType.REPLACE_CARD)
                            } else {
                                viewModel.emitPaymentEvent()
                            }
                        },
                        Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        isPayEnabled,
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.orange_brand_orange)
                        )
                    )
                }
            }
        } else {
            // Full-screen spinner while billing details are null or still LOADING.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = colorResource(R.color.orange_brand_orange),
                    strokeWidth = 4.dp
                )
            }
        }
        // Drawn last in the Box so it sits above the content; it receives null before the first
        // emission and reloads the billing data on retry.
        ErrorView(billingDetails?.status) {
            viewModel.loadBillingData()
        }
    }
}

/**
 * Shows the payment-method choice: an optional saved-card row between dividers, then a new-card
 * option and, while that option is selected, a save-card box. checkedObserver holds the selection,
 * with a card meaning the saved card and null meaning a new card, and it is shared with
 * SavedCardView. A tap on this layout that SavedCardView's own clickable does not take selects the
 * new card.
 */
@Composable
fun CardPaymentView(
    defaultCard: BillingCardModel?,
    serverDate: Date?,
    onPaymentMethodSelected: ((BillingCardModel) -> Unit)? = null,
    onSaveCard: ((Boolean) -> Unit)? = null,
    onClick: ((ModalFragment.ModalType) -> Unit)? = null
) {
    // Keyless remember: the initial value is the card passed on first composition. SavedCardView
    // then overwrites it on its own first composition.
    val checkedObserver = remember {
        mutableStateOf(defaultCard)
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.card_color), RoundedCornerShape(8.dp))
            .padding(20.dp)
            // Clickable without ripple indication
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Selecting the new card clears the saved selection and reports an empty
                    // BillingCardModel, which the caller turns into the request's cardID.
                    checkedObserver.value = null
                    onPaymentMethodSelected?.invoke(BillingCardModel())
                }
            }
    ) {
        // Local checkbox state that starts checked. It is remembered outside the save-card box's
        // if, so its value survives switching between saved card and new card.
        val isSaveCardChecked = remember { mutableStateOf(true) }
        val (savedCard, topDivider, bottomDivider, cardIcon, title, newCardText, newCardInfo, checkIcon,
            saveCardBox) = createRefs()

        Text(
            text = stringResource(R.string.billing_payment_method_title),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            color = colorResource(R.color.billing_payment_status)
        )
        // Without a saved card there are no dividers and no saved-card row, so the refs below
        // re-anchor to the title.
        if (defaultCard != null) {
            Divider(
                modifier = Modifier.constrainAs(topDivider) {
                    top.linkTo(title.bottom, margin = 16.dp)
                },
                color = colorResource(R.color.billing_divider),
                thickness = 1.dp
            )
            SavedCardView(
                defaultCard,
                serverDate,
                onPaymentMethodSelected,
                checkedObserver,
                Modifier.constrainAs(savedCard) {
                    top.linkTo(topDivider.bottom, margin = 16.dp)
                }
            )
            Divider(
                modifier = Modifier.constrainAs(bottomDivider) {
                    top.linkTo(savedCard.bottom, margin = 16.dp)
                },
                color = colorResource(R.color.billing_divider),
                thickness = 1.dp
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_billing_card),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(cardIcon) {
                    // Anchors to the bottom divider when it exists, otherwise to the title; the
                    // new-card text below uses the same rule.
                    top.linkTo(if (defaultCard != null) bottomDivider.bottom else title.bottom, margin = 20.dp)
                    start.linkTo(parent.start)
                }
                .size(22.dp, 17.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(R.string.billing_payment_new_card),
            modifier = Modifier.constrainAs(newCardText) {
                top.linkTo(if (defaultCard != null) bottomDivider.bottom else title.bottom, margin = 20.dp)
                start.linkTo(cardIcon.end, margin = 12.dp)
            },
            fontSize = 15.sp,
            color = colorResource(R.color.orange_black)
        )
        // The explanatory line appears only when there is no saved card, and the save-card box
        // then anchors below it.
        if (defaultCard == null) {
            Text(
                text = stringResource(R.string.billing_payment_new_card_info),
                modifier = Modifier.constrainAs(newCardInfo) {
                    top.linkTo(newCardText.bottom, margin = 4.dp)
                    start.linkTo(cardIcon.end, margin = 12.dp)
                },
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                color = colorResource(R.color.orange_black)
            )
        }
        // Checked when the selection is null, the mirror image of SavedCardView's icon, so at any
        // time exactly one of the two options shows as checked.
        Image(
            painter = painterResource(
                id =
                if (checkedObserver.value == null) {
                    R.drawable.ic_billing_check
                } else {
                    R.drawable.ic_billing_uncheck
                }
            ),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(checkIcon) {
                    top.linkTo(cardIcon.top)
                    bottom.linkTo(cardIcon.bottom)
                    end.linkTo(parent.end)
                }
                .wrapContentSize()
                .padding(start = 8.dp)
        )
        // The save-card box exists only while the new card is selected.
        if (checkedObserver.value == null) {
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.new_card_color), RoundedCornerShape(8.dp))
                    .padding(17.dp)
                    .constrainAs(saveCardBox) {
                        top.linkTo(
                            if (defaultCard == null) newCardInfo.bottom else newCardText.bottom,
                            margin = 16.dp
                        )
                        start.linkTo(cardIcon.start)
                        end.linkTo(checkIcon.end)
                    }
            ) {
                val saveCardText = buildAnnotatedString {
                    append(stringResource(R.string.save_card_details))
                    // Only the bold word, appended when there is no saved card, sits inside the
                    // "URL" annotation. A tap opens the NEW_CARD_INFO modal only when it lands in that
                    // range; the annotation's value is never read.
                    pushStringAnnotation("URL", "")
                    if (defaultCard == null) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(" ")
                            append(stringResource(R.string.save_card_details_strong_word))
                        }
                    }
                    pop()
                }
                // The 50dp end padding keeps the text clear of the checkbox aligned to the box's
                // top end.
                ClickableText(
                    text = saveCardText,
                    modifier = Modifier.padding(end = 50.dp),
                    onClick = { offset ->
                        saveCardText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                            onClick?.invoke(ModalFragment.ModalType.NEW_CARD_INFO)
                        }
                    }
                )
                // Toggles update the local state and report to onSaveCard; the box is drawn only
                // while the new card is selected, so only that option reaches the caller.
                CheckBox(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp),
                    checked = isSaveCardChecked.value,
                    onCheckedChange = { checked ->
                        isSaveCardChecked.value = checked
                        onSaveCard?.invoke(checked)
                    },
                    scale = 1.2f
                )
            }
        }
    }
}

/**
 * Edits the amount in a BillingInputField hosted through AndroidView. Typing updates textValue and
 * the error flag, and the value is handed to onValueChanged only when the field loses focus after
 * having had it.
 */
@Composable
fun EditSumView(
    visible: Boolean = false,
    totalPayment: MutableState<String>,
    initialTotalPayment: String,
    onValueChanged: ((Double) -> Unit)? = null,
) {
    // When not visible nothing is composed and the remembered states are dropped, so each
    // reopening starts again from the current totalPayment.
    if (visible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.card_color), RoundedCornerShape(8.dp))
                .padding(start = 20.dp, top = 41.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // Starts from the current totalPayment each time the editor enters composition.
            val textValue = remember {
                mutableStateOf(totalPayment.value)
            }
            var isError by remember {
                mutableStateOf(
                    totalPayment.value.toDouble() < initialTotalPayment.toDouble()
                )
            }
            // Tracks the previous focus so the commit fires only on a true-to-false change, not
            // when the field starts unfocused.
            var prevFocusState by remember {
                mutableStateOf(false)
            }
            // factory builds the view once; update reads isError, so Compose reruns it, and
            // showError with it, each time the flag changes.
            AndroidView(
                factory = { context ->
                    BillingInputField(context).apply {
                        // On focus loss, text that does not parse (for example an empty field)
                        // triggers no callback, so the editor stays open with its text.
                        focusChanged = {
                            if (prevFocusState && !it) {
                                textValue.value.toDoubleOrNull()?.let { value ->
                                    onValueChanged?.invoke(value)
                                }
                            }
                            prevFocusState = it
                        }
                        // Unparsable text counts as 0.0, so clearing the field shows the warning
                        // whenever the starting amount is above zero.
                        textChanged = {
                            textValue.value = it
                            isError = (textValue.value.toDoubleOrNull() ?: 0.0) < initialTotalPayment.toDouble()
                        }
                        // The initial text is set before the listeners can report anything; the
                        // focus request is posted so it runs after the view has been attached.
                        setText(textValue.value)
                        setClearButtonMarginTop(10.dpToPx())
                        post { requestInputFocus() }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                update = { view ->
                    view.showError(isError, view.resources.getString(R.string.billing_payment_warning))
                }
            )
        }
    }
}

/**
 * Renders the saved card's icon, type name, masked number with its expiry and an expired label,
 * plus a selection icon. On first composition it selects the card and reports it, so the request
 * starts out with the saved card's id.
 */
@Composable
fun SavedCardView(
    defaultCard: BillingCardModel?,
    serverDate: Date?,
    onPaymentMethodSelected: ((BillingCardModel) -> Unit)? = null,
    checkedObserver: MutableState<BillingCardModel?>,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // Acts only when the new card is currently selected, so tapping the already
                // selected card reports nothing again. This clickable also takes the tap away from
                // the parent's new-card handler.
                if (checkedObserver.value == null) {
                    defaultCard?.let {
                        checkedObserver.value = it
                        onPaymentMethodSelected?.invoke(it)
                    }
                }
            }
    ) {
        val (icon, cardType, cardNumber, checkIcon, expiredText) = createRefs()
        // The selection is written and reported during composition itself. The flag limits this to
        // once per remembered lifetime of this view, so later recompositions do not reselect the
        // card.
        var isFirstSelection by remember {
            mutableStateOf(true)
        }
        defaultCard?.let { card ->
            if (isFirstSelection) {
                checkedObserver.value = card
                onPaymentMethodSelected?.invoke(card)
                isFirstSelection = false
            }
        }
        // The drawable is chosen by the enum constant's name; a null card type gets the
        // unknown-card icon.
        Image(
            painter = painterResource(id = cardIconRes(defaultCard?.cardType?.name)),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(31.dp, 22.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = defaultCard?.cardType?.name.toString(),
            modifier = Modifier.constrainAs(cardType) {
                top.linkTo(icon.top)
                start.linkTo(icon.end, margin = 12.dp)
            },
            fontSize = 15.sp,
            color = colorResource(R.color.orange_black)
        )
        // A card is expired once the server date is past its expiration month
        val calendar = Calendar.getInstance()
        // Same expiry rule as BillingCardPaymentView; here it only decides whether the red expired
        // label appears.
        calendar.timeInMillis = serverDate?.time ?: 0L
        val expirationYear = defaultCard?.expirationYear ?: 0
        val expirationMonth = defaultCard?.expirationMonth ?: 0
        val shouldShowExpired = calendar.get(Calendar.YEAR) > expirationYear ||
            (calendar.get(Calendar.YEAR) == expirationYear &&
                calendar.get(Calendar.MONTH) + 1 > expirationMonth)
        // Four bullets, the last four digits and month/year as stored. For example, digits 1234,
        // month 7 and year Y read "•••• 1234 (7/Y)", with no zero padding of the month.
        Text(
            text = "\u2022\u2022\u2022\u2022 ${defaultCard?.cardPANlast4digits} " +
                "(${defaultCard?.expirationMonth}/${defaultCard?.expirationYear})",
            modifier = Modifier.constrainAs(cardNumber) {
                top.linkTo(cardType.bottom, margin = 4.dp)
                start.linkTo(icon.end, margin = 12.dp)
            },
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.orange_black)
        )
        if (shouldShowExpired) {
            Text(
                text = stringResource(R.string.billing_payment_expired_card),
                modifier = Modifier.constrainAs(expiredText) {
                    top.linkTo(cardNumber.bottom, margin = 4.dp)
                    start.linkTo(cardType.start)
                },
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.orange_red)
            )
        }
        // Checked while the saved card is the selection.
        Image(
            painter = painterResource(
                id =
                if (checkedObserver.value != null) {
                    R.drawable.ic_billing_check
                } else {
                    R.drawable.ic_billing_uncheck
                }
            ),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(checkIcon) {
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                    end.linkTo(parent.end)
                }
                .wrapContentSize()
                .padding(start = 8.dp)
        )
    }
}

/**
 * Shows the amount, split into a large whole part and a small fraction, followed by the currency
 * and a modify-sum link that calls modifySum.
 */
@Composable
fun SumDetailsView(
    visible: Boolean? = true,
    totalPayment: MutableState<String>,
    modifySum: (() -> Unit)? = null,
) {
    // visible is nullable; only true shows the view, and null hides it like false.
    if (visible == true) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.card_color), RoundedCornerShape(8.dp))
                .padding(20.dp)
        ) {
            val (title, amountRow, modifySumText) = createRefs()
            Text(
                text = stringResource(R.string.billing_payment_sum),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                color = colorResource(R.color.billing_payment_status)
            )
            Row(
                modifier = Modifier.constrainAs(amountRow) {
                    top.linkTo(title.bottom, margin = 8.dp)
                    start.linkTo(title.start)
                },
                verticalAlignment = Alignment.Bottom
            ) {
                // Splits on a dot only: "12.50" gives "12" large and ".50" small, while "12" shows
                // with no fraction part.
                val mainUnitValue = totalPayment.value.split(".")
                Row {
                    Text(
                        text = mainUnitValue[0],
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.orange_black)
                    )
                    if (mainUnitValue.getOrNull(1) != null) {
                        Text(
                            text = ".${mainUnitValue[1]}",
                            modifier = Modifier.padding(top = 4.dp),
                            fontSize = 12.sp,
                            color = colorResource(R.color.orange_black)
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.billing_currency),
                    modifier = Modifier.padding(start = 4.dp, bottom = 2.dp),
                    fontSize = 15.sp,
                    color = Color(0xFF8F8F8F)
                )
            }
            // Centered vertically on the amount row and pinned to the end; tapping it calls
            // modifySum if one is set.
            Text(
                text = stringResource(R.string.billing_payment_modify_sum),
                modifier = Modifier
                    .constrainAs(modifySumText) {
                        top.linkTo(amountRow.top)
                        bottom.linkTo(amountRow.bottom)
                        end.linkTo(parent.end)
                    }
                    .clickable {
                        modifySum?.invoke()
                    },
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.orange_brand_orange)
            )
        }
    }
}

/**
 * Matches the string case-sensitively against CardType constant names: "Visa" gives ic_visa, while
 * null or any other text gives ic_unknown_card.
 */
fun cardIconRes(cardType: String?): Int {
    return when (cardType) {
        CardType.Visa.name -> R.drawable.ic_visa
        CardType.AmericanExpress.name -> R.drawable.ic_amex
        CardType.Discover.name -> R.drawable.ic_discover
        CardType.JCB.name -> R.drawable.ic_jcb
        CardType.Maestro.name -> R.drawable.ic_maestro
        CardType.Mastercard.name -> R.drawable.ic_mastercard
        else -> R.drawable.ic_unknown_card
    }
}
