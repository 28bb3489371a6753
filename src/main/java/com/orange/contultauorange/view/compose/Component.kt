/*
 * Compose building blocks for the app's screens: HTML text, single-line text that shrinks to fit,
 * a styled text field, a loading spinner, an error panel with reload, a drawn on/off switch, and
 * buttons plus a click modifier that drop repeated taps. ProgressView and ErrorView render nothing
 * unless their status matches, so callers can place them unconditionally. ThrottleButton,
 * ThrottleOutlinedButton and onClickThrottle share one gating scheme: a remembered mutable long
 * holds the time of the last tap, and a new tap runs the action only if at least throttleTime ms
 * have passed. LoadingButton wraps ThrottleButton, ImageWithText uses onClickThrottle, ErrorView
 * uses StyledText and ThrottleOutlinedButton uses AutosizingTextView.
 */
package com.orange.contultauorange.view.compose

import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.util.extensions.setDebouncedLinkClick
import kotlin.jvm.internal.Ref

/**
 * Shows HTML in a classic TextView hosted through AndroidView. The factory block runs once when
 * the view is created, so textColor, fontSize and gravity are applied only then. The update block
 * runs again on recomposition, re-parsing html and calling setDebouncedLinkClick again each time.
 * Link taps pass the URL to urlClicks and do nothing when it is null.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    fontSize: TextUnit = 14.sp,
    gravity: Int = Gravity.START,
    urlClicks: ((String) -> Unit)? = null,
) {
    AndroidView(modifier = modifier, factory = { context ->
        TextView(context).apply {
            // TextView.setTextSize(float) reads the number as sp, so only the numeric value of
            // fontSize is passed; 14.sp becomes 14.
            setTextSize(fontSize.value)
            setTextColor(textColor.toArgb())
            // LinkMovementMethod makes the link spans from the parsed HTML respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // A highlight colour of 0 is fully transparent, so a tapped link shows no highlight
            // box.
            highlightColor = 0
            this.gravity = gravity
        }
    }, update = {
        it.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT))
        it.setDebouncedLinkClick { url ->
            urlClicks?.invoke(url)
        }
    })
}

/**
 * Draws text on a single line and shrinks the font until it fits. Each layout with visual overflow
 * multiplies the factor by 0.99, and that state change triggers another composition and layout, so
 * the loop repeats until nothing overflows. For example, a 16sp style needing ten passes ends near
 * 16 × 0.99^10 ≈ 14.5sp.
 */
@Composable
fun AutosizingTextView(
    text: String, color: Color = colorResource(id = R.color.orange_black)
) {
    // The factor is remembered without a key, so it keeps its reduced value across recompositions,
    // including when text changes.
    var multiplier by remember { mutableStateOf(1f) }
    Text(text = text,
        color = color,
        overflow = TextOverflow.Visible,
        maxLines = 1,
        style = LocalTextStyle.current.copy(fontSize = LocalTextStyle.current.fontSize * multiplier),
        onTextLayout = { textLayoutResult ->
            // shrink the font a little on every layout until the text fits on one line
            if (textLayoutResult.hasVisualOverflow) {
                multiplier *= 0.99f
            }
        })
}

/**
 * Shows a centred orange spinner in a 50dp-wide, full-height column only when status is exactly
 * true; false and null both render nothing.
 */
@Composable
fun ProgressView(status: Boolean? = null, modifier: Modifier = Modifier) {
    if (status == true) {
        Column(
            modifier = modifier
                .width(50.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = colorResource(id = R.color.orange_brand_orange), strokeWidth = 4.dp
            )
        }
    }
}

/**
 * Shows a full-size error panel only when status is SimpleStatus.ERROR, and nothing otherwise. The
 * whole panel, not just the reload icon, invokes reload on tap, even when showReload hides the
 * icon. A null reload makes the tap a no-op.
 */
@Composable
fun ErrorView(
    status: SimpleStatus? = null,
    showReload: Boolean = true,
    modifier: Modifier = Modifier.background(colorResource(id = R.color.app_background)),
    reload: (() -> Unit)? = null
) {
    if (status == SimpleStatus.ERROR) {
        // A caller's modifier replaces the default one entirely, so a custom modifier drops the
        // app background colour unless it adds its own.
        Column(
            modifier = modifier
                .fillMaxSize()
                .clickable { reload?.invoke() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showReload) {
                Image(
                    painter = painterResource(R.drawable.btn_reload_normal),
                    contentDescription = "reload",
                    colorFilter = ColorFilter.tint(colorResource(R.color.orange_brand_orange))
                )
            }
            StyledText(
                text = stringResource(id = R.string.recharge_error),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.orange_darker_orange)
            )
        }
    }
}

/**
 * Material TextField with the app's colours, a placeholder shown only while the field is
 * unfocused, and an error caption below it when isError is true. errorText must always be passed
 * but is drawn only in the error case.
 */
@Composable
fun StyledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    isError: Boolean,
    maxLines: Int = 1,
    errorText: String,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    modifier: Modifier = Modifier
) {
    // clipToBounds cuts off whatever the wider field draws outside this column.
    Column(
        modifier = modifier.clipToBounds(), horizontalAlignment = Alignment.Start
    ) {
        // BoxWithConstraints supplies maxWidth, which the field's width is computed from.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Focus is tracked here because the placeholder reads it. It starts false, so the
            // placeholder shows on first composition.
            val isFocused = remember { mutableStateOf(false) }
            val colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(id = R.color.orange_transparent),
                focusedIndicatorColor = colorResource(id = R.color.orange_brand_orange),
                cursorColor = colorResource(id = R.color.orange_brand_orange),
                errorCursorColor = colorResource(id = R.color.orange_red),
                errorLabelColor = colorResource(id = R.color.orange_red),
                errorIndicatorColor = colorResource(id = R.color.orange_red),
                unfocusedIndicatorColor = colorResource(id = R.color.unfocused_text_field_gray),
                unfocusedLabelColor = colorResource(id = R.color.unfocused_text_field_gray),
                disabledLabelColor = colorResource(id = R.color.unfocused_text_field_gray),
                textColor = colorResource(id = R.color.orange_black)
            )
            // A requiredWidth larger than the incoming width makes Compose centre the field. With
            // a 300dp box the field first spans −8dp to 308dp, and the offset then moves it to
            // −16dp to 300dp. Its right edge ends flush with the box, while the left 16dp lies
            // outside the column and is clipped.
            TextField(
                value = value,
                onValueChange = onValueChange,
                // 16dp wider than the box and moved 8dp to the left
                modifier = Modifier
                    .heightIn(40.dp, 55.dp)
                    .requiredWidth(maxWidth + 16.dp)
                    .offset(x = (-8).dp)
                    .onFocusChanged {
                        isFocused.value = it.isFocused // Update focus state
                    },
                placeholder = {
                    if (!isFocused.value) {
                        Text(text = placeholderText)
                    }
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLines = maxLines,
                colors = colors
            )
        }
        if (isError) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }

}

/**
 * Text wrapper with app defaults. A null text is shown as an empty string. The explicit fontSize,
 * fontWeight, fontFamily and color passed to Text take precedence over the matching fields of
 * style, so style contributes only what these leave unset.
 */
@Composable
fun StyledText(
    text: String?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontFamily: GenericFontFamily = FontFamily.SansSerif,
    fontWeight: FontWeight = FontWeight.Medium,
    textAlign: TextAlign? = null,
    color: Color = colorResource(id = R.color.black),
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    Text(
        text = AnnotatedString(text ?: ""),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}

/**
 * Card-like row with a 37dp icon and a label. The whole row takes taps through onClickThrottle, so
 * repeat taps within 600ms are dropped. The row stays clickable, with its press indication, even
 * when onClick is null.
 */
@Composable
fun ImageWithText(
    image: Int,
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.card_color), RoundedCornerShape(8.dp))
            .onClickThrottle {
                onClick?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(image),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 14.dp, bottom = 8.dp)
                .layoutId("imageToolbar")
                .width(37.dp)
                .height(37.dp)
        )
        StyledText(
            text = text,
            fontSize = 15.sp,
        )
    }

}

/**
 * Switch drawn on a Canvas: an outlined rounded track and a filled thumb in the same colour that
 * slides between two end positions. It keeps its own on/off state, seeded from checked, flips it
 * on each tap and reports the new value through onClick.
 */
@Composable
fun MyOrangeSwitch(
    onClick: ((Boolean) -> Unit)? = null,
    checked: Boolean,
    scale: Float = 1.5f,
    width: Dp = 36.dp,
    height: Dp = 20.dp,
    strokeWidth: Dp = 1.dp,
    checkedTrackColor: Color = colorResource(id = R.color.orange_brand_orange),
    uncheckedTrackColor: Color = colorResource(id = R.color.billing_switch),
    gapBetweenThumbAndTrackEdge: Dp = 2.dp,
    modifier: Modifier = Modifier
) {
    // Keyed on checked, so a new value from the caller discards the local toggle and restarts from
    // that value; between such changes, taps alone decide the state.
    val switchON = remember(checked) {
        mutableStateOf(checked)
    }
    // The tap handler is installed once per pointerInput key, so it reads onClick through this
    // holder to always call the latest lambda.
    val currentOnClick = rememberUpdatedState(onClick)

    // With the defaults, 20dp / 2 − 2dp gives an 8dp thumb radius.
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge

    // This is to control the circle to animate left and right
    val animatePosition = animateFloatAsState(
        targetValue = if (switchON.value) {
            // When on, the thumb centre sits one radius plus the gap from the right edge: 36 − 8 −
            // 2 = 26dp with the defaults.
            with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
        } else {
            // When off, it sits the same distance from the left edge: 8 + 2 = 10dp.
            // animateFloatAsState eases between these two pixel values whenever switchON flips.
            with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
        }
    )

    // scale enlarges only the drawing, by 1.5 around its centre by default. Layout still reserves
    // width × height, so a 36 × 20dp switch appears as 54 × 30dp and draws beyond its reserved
    // space.
    Canvas(modifier = modifier
        .size(width = width, height = height)
        .scale(scale = scale)
        .pointerInput(switchON) {
            // Keyed on the switchON state object, which is replaced when checked changes, so the
            // gesture detector restarts with the new state holder.
            detectTapGestures(
                onTap = {
                    switchON.value = !switchON.value
                    currentOnClick.value?.invoke(switchON.value)
                }
            )
        }
    ) {

        // Track
        drawRoundRect(
            color = if (switchON.value) checkedTrackColor else uncheckedTrackColor,
            cornerRadius = CornerRadius(x = 10.dp.toPx(), y = 10.dp.toPx()),
            style = Stroke(width = strokeWidth.toPx())
        )

        // This is the moving thumb
        drawCircle(
            color = if (switchON.value) checkedTrackColor else uncheckedTrackColor,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )

    }

}

/**
 * Button that shows a white spinner over itself while loading. During loading the label is blanked
 * and taps are swallowed before they reach onClick. enabled is left untouched, so the button keeps
 * its enabled colours.
 */
@Composable
fun LoadingButton(
    buttonLabel: String,
    onClick: () -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // propagateMinConstraints passes the box's minimum size down to the button. A size set on the
    // outer modifier is therefore filled by the button, and the spinner is centred on it.
    Box(modifier = modifier, propagateMinConstraints = true) {
        // Taps reach onClick only if they pass both the loading check here and ThrottleButton's
        // 600ms gate.
        ThrottleButton(
            buttonLabel = if (!loading) buttonLabel else "",
            onClick = {
                if (!loading) {
                    onClick.invoke()
                }
            },
            modifier = Modifier,
            enabled = enabled,
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.default_loading_button_enabled),
                disabledBackgroundColor = colorResource(id = R.color.default_loading_button_disabled)
            )
        )

        if (loading) {
            // requiredSize keeps the spinner at 25dp regardless of the button's constraints.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .requiredSize(25.dp),
                color = Color.White,
                strokeWidth = 4.dp
            )
        }
    }
}

/**
 * Material Button whose onClick is gated by the time since the last tap. It has flat elevation by
 * default and a 17sp white label.
 */
@Composable
fun ThrottleButton(
    buttonLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 2.dp,
        disabledElevation = 0.dp
    ),
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    throttleTime: Long = 600L,
    border: BorderStroke? = null,
    textColor: Color = Color.White,
) {
    // Starting from 0 means the first tap passes whenever the device has been up for at least
    // throttleTime ms, since elapsedRealtime counts from boot.
    val mLastClickTime: Long = 0
    // Ref.LongRef is a plain mutable box. remember keeps the same instance across recompositions,
    // and writing to it does not trigger recomposition.
    val mLastClickTimePTR = remember { Ref.LongRef().apply { element = mLastClickTime } }
    val interactionSource = remember { MutableInteractionSource() }

    // The timestamp is updated on every tap, whether or not it passes. With 600ms, a tap at 10,000
    // fires. A tap at 10,400 is ignored and stores 10,400. A tap at 10,900 is also ignored, since
    // 500 < 600. A tap at 11,600 fires. A steady run of taps under 600ms apart therefore fires
    // only once.
    Button(
        onClick = {
            // clicks closer than throttleTime ms to the previous one are ignored
            if ((SystemClock.elapsedRealtime() - mLastClickTimePTR.element) >= throttleTime) {
                onClick.invoke()
            }
            mLastClickTimePTR.element = SystemClock.elapsedRealtime()
        },
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors
    ) {
        Text(
            text = buttonLabel,
            modifier = Modifier,
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Outlined variant of ThrottleButton with the same tap gate. Its label goes through
 * AutosizingTextView, so a long label shrinks to fit one line instead of wrapping.
 */
@Composable
fun ThrottleOutlinedButton(
    buttonLabel: String,
    labelColor: Color = colorResource(id = R.color.orange_black),
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    border: BorderStroke = ButtonDefaults.outlinedBorder,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    throttleTime: Long = 600L,
) {
    // Each instance keeps its own last-tap time, so separate buttons do not throttle each other.
    val mLastClickTime: Long = 0
    val mLastClickTimePTR = remember { Ref.LongRef().apply { element = mLastClickTime } }

    OutlinedButton(
        onClick = {
            // clicks closer than throttleTime ms to the previous one are ignored
            if ((SystemClock.elapsedRealtime() - mLastClickTimePTR.element) >= throttleTime) {
                onClick.invoke()
            }
            mLastClickTimePTR.element = SystemClock.elapsedRealtime()
        },
        modifier = modifier,
        shape = shape,
        border = border,
        colors = colors,
    ) {
        AutosizingTextView(text = buttonLabel, color = labelColor)
    }
}

/**
 * Like [clickable], but ignores clicks that come less than [throttleTime] ms after the previous one.
 */
fun Modifier.onClickThrottle(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    throttleTime: Long = 600L,
    action: () -> Unit
): Modifier = composed(inspectorInfo = debugInspectorInfo {
    // The inspector reports this modifier under the name clickable, and throttleTime is not listed
    // among its properties.
    name = "clickable"
    properties["enabled"] = enabled
    properties["onClickLabel"] = onClickLabel
    properties["role"] = role
    properties["onClick"] = action
}) {
    // composed runs this block per element, so each modified element gets its own remembered
    // last-tap time and interaction source.
    val mLastClickTime: Long = 0
    val mLastClickTimePTR = remember { Ref.LongRef().apply { element = mLastClickTime } }
    // The indication is read from the composition at this element, so the press effect follows the
    // surrounding theme.
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    // Same gate as ThrottleButton: the last-tap time is stored even for dropped taps, so with the
    // default 600ms, taps every 500ms fire only the first one.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            if ((SystemClock.elapsedRealtime() - mLastClickTimePTR.element) >= throttleTime) {
                action()
            }
            mLastClickTimePTR.element = SystemClock.elapsedRealtime()
        }
    )
}
