/*
 * Renders form text fields bound to an InputControl, which holds the text, error, enabled and
 * reset state and the callbacks. Both public wrappers collect the control's flows as Compose state
 * and pass the values, with the control's callbacks and its reset and submit flows, into
 * AppTextFieldCore. The core draws a Material3 TextField inside a Row that is either filled or
 * outlined, with a trailing or clear icon and a bottom support line. The control owns the text,
 * while the core keeps the selection and the IME composition in saveable state and rebuilds a
 * TextFieldValue from all three. AppTextFieldValueText is a bare BasicTextField on the same
 * control.
 */
package app.ui.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.TextFormatter
import inputspec.compose.SpecVisualTransformation
import inputspec.compose.toKeyboardOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import dev.icerock.moko.resources.compose.localized

/**
 * Saves a TextRange as the two ints [start, end] so the selection survives configuration change
 * and process recreation through rememberSaveable; for example, TextRange(3, 5) is saved as [3,
 * 5].
 */
val textRangeSaver = listSaver<TextRange, Int>(
    save = { value -> listOf(value.start, value.end) },
    restore = { list -> TextRange(list[0], list[1]) }
)

/**
 * Saver for the nullable IME composition range: a null range is saved as an empty list and a
 * non-null one as [start, end].
 */
val textRangeListSaver = listSaver<TextRange?, Int>(
    save = { value -> if (value != null) listOf(value.start, value.end) else emptyList() },
    restore = { list -> TextRange(list[0], list[1]) }
)

/**
 * Variant with no icons, hint or custom keyboard actions, whose visual transformation always comes
 * from the control's own formatter; the textColor default reads the theme only when the argument
 * is omitted, and then throws if no custom colors are provided.
 */
@Composable
fun AppTextFieldWithControl(
    inputControl: InputControl,
    modifier: Modifier,
    label: String?,
    style: TextFieldStyle,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    textColor: Color = (LocalCustomColors.current ?: throw Exception(
        "CustomColors is not provided. Did you forget to apply CustomTheme?"
    )).text.primary
) {
    // resetRequested drives more than reset: while it is true the core requests focus, uses the
    // active stroke colors and draws the label small.
    val resetNeeded by inputControl.resetRequested.collectAsState()
    val currentError by inputControl.errorState.collectAsState()
    // validityState is passed as enabled, so when it is false the field is both disabled and
    // read-only.
    val isEnabled by inputControl.validityState.collectAsState()
    val currentText = inputControl.textState.collectAsState().value
    // With the Transparent style the error is dropped here, so the core sees no supportText and
    // applies no error colors.
    val errorText = if (style != TextFieldStyle.Transparent) currentError?.localized() else null

    AppTextFieldCore(
        text = currentText,
        supportText = errorText,
        enabled = isEnabled,
        maxLength = inputControl.maxLength,
        modifier = modifier,
        minLines = minLines,
        maxLines = maxLines,
        trailingIcon = null,
        leadingIcon = null,
        textColor = textColor,
        onTextChanged = inputControl::onTextChanged,
        onFocusChanged = inputControl::onFocusChanged,
        singleLine = inputControl.singleLine,
        keyboardOptions = inputControl.keyboardOptions.toKeyboardOptions(),
        visualTransformation = SpecVisualTransformation(inputControl.visualTransformation),
        keyboardActions = null,
        resetNeeded = resetNeeded,
        resetChannel = inputControl.resetChannel as Flow<Unit>,
        submitChannel = inputControl.submitChannel as Flow<Int>,
        labelText = label,
        hintText = null,
        centerHint = false,
        style = style
    )
}

/**
 * Fuller variant that adds a hint, icons, keyboard actions and centring; a non-null
 * visualTransformation replaces the control's own formatter for display.
 */
@Composable
fun AppTextFieldWithState(
    inputControl: InputControl,
    modifier: Modifier,
    label: String? = null,
    hint: String? = null,
    style: TextFieldStyle = TextFieldStyle.Filled,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: TextFormatter? = null,
    keyboardActions: KeyboardActions? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    textColor: Color = (LocalCustomColors.current ?: throw Exception(
        "CustomColors is not provided. Did you forget to apply CustomTheme?"
    )).text.primary,
    centerHint: Boolean = false
) {
    val resetNeeded by inputControl.resetRequested.collectAsState()
    val currentError by inputControl.errorState.collectAsState()
    val isEnabled by inputControl.validityState.collectAsState()
    val currentText = inputControl.textState.collectAsState().value
    val errorText = if (style != TextFieldStyle.Transparent) currentError?.localized() else null

    AppTextFieldCore(
        text = currentText,
        supportText = errorText,
        enabled = isEnabled,
        maxLength = inputControl.maxLength,
        modifier = modifier,
        minLines = minLines,
        maxLines = maxLines,
        trailingIcon = trailingIcon,
        leadingIcon = leadingIcon,
        textColor = textColor,
        onTextChanged = inputControl::onTextChanged,
        onFocusChanged = inputControl::onFocusChanged,
        singleLine = inputControl.singleLine,
        keyboardOptions = inputControl.keyboardOptions.toKeyboardOptions(),
        visualTransformation = SpecVisualTransformation(visualTransformation ?: inputControl.visualTransformation),
        keyboardActions = keyboardActions,
        resetNeeded = resetNeeded,
        resetChannel = inputControl.resetChannel as Flow<Unit>,
        submitChannel = inputControl.submitChannel as Flow<Int>,
        labelText = label,
        hintText = hint,
        centerHint = centerHint,
        style = style,
        textAlign = TextAlign.Start
    )
}

/**
 * Shared renderer that receives plain values and callbacks, not the control, so each wrapper
 * decides which control state reaches it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AppTextFieldCore(
    text: String,
    supportText: String?,
    enabled: Boolean,
    maxLength: Int,
    modifier: Modifier,
    minLines: Int,
    maxLines: Int,
    trailingIcon: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    textColor: Color,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    visualTransformation: VisualTransformation,
    keyboardActions: KeyboardActions?,
    resetNeeded: Boolean,
    resetChannel: Flow<Unit>,
    submitChannel: Flow<Int>,
    labelText: String?,
    hintText: String?,
    centerHint: Boolean,
    style: TextFieldStyle,
    textAlign: TextAlign = TextAlign.Start
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // SideEffect runs after every successful composition, so focus is requested again on each
    // recomposition while resetNeeded stays true, not once on the change.
    if (resetNeeded) {
        SideEffect { focusRequester.requestFocus() }
    }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Each emission on the reset flow scrolls the whole Column into view; collectLatest cancels an
    // unfinished scroll when a newer emission arrives, and the effect restarts if a different flow
    // instance is passed.
    LaunchedEffect(resetChannel) {
        resetChannel.collectLatest { bringIntoViewRequester.bringIntoView() }
    }

    // rememberUpdatedState lets the derivedStateOf below, created only once, read the latest text
    // without being rebuilt.
    val currentText by rememberUpdatedState(text)
    // The selection starts as a caret at 0 and is restored with textRangeSaver.
    var selectionState by rememberSaveable(stateSaver = textRangeSaver) { mutableStateOf(TextRange(0, 0)) }
    var compositionState by rememberSaveable(stateSaver = textRangeListSaver) { mutableStateOf<TextRange?>(null) }
    // Recomputed whenever the text, selection or composition state it reads changes, so a new text
    // from the control keeps the locally held cursor.
    val textFieldValue by remember {
        derivedStateOf { TextFieldValue(currentText, selectionState, compositionState) }
    }
    // Each Int on the submit flow collapses the selection to a caret at that offset; for example,
    // emitting 4 gives TextRange(4, 4).
    LaunchedEffect(submitChannel) {
        submitChannel.collectLatest { selectionState = TextRange(it, it) }
    }

    val colors = LocalCustomColors.current ?: throw Exception(
        "CustomColors is not provided. Did you forget to apply CustomTheme?"
    )
    val typography = LocalTypography.current ?: throw Exception(
        "CustomTypography is not provided. Did you forget to apply CustomTheme?"
    )

    // The whole look is recomputed only when one of these keys changes.
    val fieldStyle = remember(
        colors, typography, style, enabled, supportText, resetNeeded, text, trailingIcon, textColor,
        visualTransformation
    ) {
        val hasError = supportText != null
        // Emptiness is judged on the output of the visual transformation, not on the raw text, so
        // a formatter that yields characters for empty input makes the field count as non-empty.
        val isEmpty = visualTransformation.filter(AnnotatedString(text)).text.text.isEmpty()
        val hasTrailingIcon = trailingIcon != null
        val errorColor = colors.common.error
        val input = colors.input

        // When isStrokeColor is true, backgroundColor is used as the colour of a 1dp border and
        // not as a fill.
        val backgroundColor: Color
        val isStrokeColor: Boolean
        // An error overrides every style and turns the error colour into a border.
        if (hasError) {
            backgroundColor = errorColor
            isStrokeColor = true
        } else {
            // Styles at ordinals 0 and 2 are drawn alike; ordinal 3 has neither background nor border
            when (style.ordinal) {
                // Outlined look: a disabled field gets the disabled stroke, a pending reset or any
                // text gives the active stroke, and an empty field the default one; for example,
                // enabled, no reset and text "ab" gives strokeActive.
                1 -> {
                    isStrokeColor = true
                    backgroundColor = when {
                        !enabled -> input.strokeDisabled
                        resetNeeded -> input.strokeActive
                        isEmpty -> input.strokeDefault
                        else -> input.strokeActive
                    }
                }
                3 -> {
                    backgroundColor = Color.Transparent
                    isStrokeColor = false
                }
                0, 2 -> {
                    // Filled look normally, switching to a default-coloured border while
                    // resetNeeded is true.
                    if (!resetNeeded) {
                        backgroundColor = input.background
                        isStrokeColor = false
                    } else {
                        backgroundColor = input.strokeDefault
                        isStrokeColor = true
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // The error colour wins, and the default stroke colour is used as the text colour of a
        // disabled field.
        val fieldTextColor = when {
            hasError -> errorColor
            enabled -> textColor
            else -> input.strokeDefault
        }
        val textStyle = typography.input.large.copy(textAlign = textAlign)
        val textColors = colors.text
        val labelColor = when {
            hasError -> errorColor
            !enabled -> textColors.disabled
            else -> textColors.secondary
        }
        // The label is large only while the field is empty and no reset is requested, and small
        // otherwise.
        val labelStyle = if (isEmpty && !resetNeeded) typography.input.large else typography.input.small
        // Priority runs error, disabled, reset, empty and then filled; for example, an enabled
        // empty field with no reset gets the secondary colour.
        val supportTextColor = when {
            hasError -> errorColor
            !enabled -> textColors.disabled
            resetNeeded -> textColors.primary
            isEmpty -> textColors.secondary
            else -> textColors.primary
        }

        // && binds tighter than ||, so the clear icon is visible when text is present, the field
        // is enabled and a reset is requested, or whenever a trailing icon is given.
        AppTextFieldSettings(
            backgroundColor = backgroundColor,
            isStrokeColor = isStrokeColor,
            textColor = fieldTextColor,
            textStyle = textStyle,
            labelColor = labelColor,
            labelStyle = labelStyle,
            supportTextColor = supportTextColor,
            supportTextStyle = typography.caption.regular,
            isIconVisible = !isEmpty && enabled && resetNeeded || hasTrailingIcon,
            isTrailingIconSpecified = hasTrailingIcon
        )
    }

    // The bring-into-view requester sits on the outer Column, so a reset scroll reveals the
    // support line as well as the field.
    Column(modifier = modifier.bringIntoViewRequester(bringIntoViewRequester)) {
        Row(
            modifier = if (fieldStyle.isStrokeColor) {
                Modifier
                    .border(1.dp, fieldStyle.backgroundColor, RectangleShape)
                    .background(Color.Transparent, RectangleShape)
            } else {
                Modifier.background(fieldStyle.backgroundColor, RectangleShape)
            }
        ) {
            // Without caller actions, Done clears focus, which also reports false through
            // onFocusChanged.
            val actions = keyboardActions ?: KeyboardActions(onDone = { focusManager.clearFocus() })
            val label: (@Composable () -> Unit)? = if (labelText != null) {
                {
                    Text(
                        text = labelText,
                        color = fieldStyle.labelColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fieldStyle.labelStyle
                    )
                }
            } else {
                null
            }
            val placeholder: (@Composable () -> Unit)? = if (hintText != null) {
                {
                    // The hint is centred only while centerHint is set and no reset is requested;
                    // with a leading icon pushing the text right, 24dp of end padding shifts the
                    // centred hint back left.
                    val hintAlign = if (centerHint && !resetNeeded) TextAlign.Center else textAlign
                    Text(
                        text = hintText,
                        modifier = if (centerHint && leadingIcon != null) Modifier.padding(end = 24.dp) else Modifier,
                        color = fieldStyle.labelColor,
                        textAlign = hintAlign,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fieldStyle.textStyle
                    )
                }
            } else {
                null
            }

            // onValueChange forwards only the text to the control and keeps selection and
            // composition here; the shown text changes only after the control's textState emits
            // the new value.
            TextField(
                value = textFieldValue,
                onValueChange = { newValue ->
                    onTextChanged(newValue.text)
                    selectionState = newValue.selection
                    compositionState = newValue.composition
                },
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent, RectangleShape)
                    .focusRequester(focusRequester)
                    .onFocusChanged { onFocusChanged(it.isFocused) },
                enabled = enabled,
                readOnly = !enabled,
                textStyle = fieldStyle.textStyle,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                isError = supportText != null,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = actions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = fieldStyle.textColor,
                    unfocusedTextColor = fieldStyle.textColor,
                    disabledTextColor = fieldStyle.textColor,
                    errorTextColor = fieldStyle.textColor,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    errorContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )
            // Trailing slot beside the field, centred vertically within the Row.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(top = 17.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A caller's trailing icon always wins; the clear icon, which sets the text to
                // empty through the control, appears only when there is none.
                if (fieldStyle.isTrailingIconSpecified) {
                    trailingIcon?.invoke()
                } else if (fieldStyle.isIconVisible) {
                    // Drawable resource of the icon that clears the text
                    ClearIconButton(
                        vector = 2131231290,
                        onClick = { onTextChanged("") },
                        indication = null
                    )
                }
            }
        }

        // A non-empty error message takes priority, and an empty one falls through; otherwise
        // TextArea shows a counter of raw characters, for example 12 characters with maxLength 200
        // reads "12 / 200", and other styles show nothing.
        val bottomText = if (!supportText.isNullOrEmpty()) {
            supportText
        } else if (style == TextFieldStyle.TextArea) {
            "${text.length} / $maxLength"
        } else {
            null
        }
        if (!bottomText.isNullOrEmpty()) {
            Text(
                text = bottomText,
                modifier = Modifier.padding(top = 8.dp),
                color = fieldStyle.supportTextColor,
                style = fieldStyle.supportTextStyle
            )
        }
    }
}

/**
 * Draws a tinted icon from a drawable resource id with no content description; it is clickable
 * only when onClick is given, and the core passes a null indication so the clear icon shows no
 * press feedback.
 */
@Composable
internal fun ClearIconButton(
    vector: Int,
    modifier: Modifier = Modifier,
    tint: Color = (LocalCustomColors.current ?: throw Exception(
        "CustomColors is not provided. Did you forget to apply CustomTheme?"
    )).icon.primary,
    onClick: (() -> Unit)? = null,
    indication: Indication? = ripple()
) {
    // The interaction source is remembered so the same instance serves the clickable across
    // recompositions.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = indication,
            onClick = onClick
        )
    } else {
        Modifier
    }
    Icon(
        painter = painterResource(id = vector),
        contentDescription = null,
        modifier = modifier
            .then(clickModifier)
            .padding(horizontal = 4.dp),
        tint = tint
    )
}

/**
 * Plain text field bound to the control's text, with no label, error, focus, reset or support
 * line.
 */
@Composable
fun AppTextFieldValueText(
    inputControl: InputControl,
    textAlign: TextAlign = TextAlign.Start
) {
    val typography = LocalTypography.current ?: throw Exception(
        "CustomTypography is not provided. Did you forget to apply CustomTheme?"
    )
    val textStyle = typography.body.regular
    val colors = LocalCustomColors.current ?: throw Exception(
        "CustomColors is not provided. Did you forget to apply CustomTheme?"
    )
    // This String overload of BasicTextField keeps its own cursor internally, unlike the core,
    // which saves selection explicitly.
    val currentText = inputControl.textState.collectAsState().value
    BasicTextField(
        value = currentText,
        onValueChange = { inputControl.onTextChanged(it) },
        textStyle = textStyle.copy(color = colors.text.primary, textAlign = textAlign),
        visualTransformation = SpecVisualTransformation(inputControl.visualTransformation),
        keyboardOptions = inputControl.keyboardOptions.toKeyboardOptions()
    )
}
