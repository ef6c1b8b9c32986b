package app.ui.utils

import com.arkivanov.decompose.ComponentContext
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.control.TextTransformation
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.TextFormatter

/** An input control that lives as long as the component. */
fun ComponentContext.inputControl(
    initialText: String = "",
    singleLine: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    textTransformation: TextTransformation? = null,
    visualTransformation: TextFormatter = TextFormatter.None,
): InputControl = InputControl(
    componentScope, initialText, singleLine, maxLength, keyboardOptions, textTransformation, visualTransformation
)

/** A single-line form field that lives as long as the component. */
fun ComponentContext.createField(
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    maxLength: Int = Int.MAX_VALUE,
    textTransformation: TextTransformation? = null,
    visualTransformation: TextFormatter = TextFormatter.None,
): InputControl = inputControl(
    maxLength = maxLength,
    keyboardOptions = keyboardOptions,
    textTransformation = textTransformation,
    visualTransformation = visualTransformation,
)

/** A form field configured by its keyboard options. */
fun ComponentContext.cityInputControl(config: KeyboardOptions = KeyboardOptions()): InputControl =
    inputControl(keyboardOptions = config)

/** A search field that lives as long as the component. */
fun ComponentContext.createSearchField(keyboardOptions: KeyboardOptions = KeyboardOptions()): InputControl =
    inputControl(keyboardOptions = keyboardOptions)
