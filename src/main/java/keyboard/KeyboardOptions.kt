package keyboard

// Renamed kmm-form-validation keyboard options, joined to the stand-in under stubs/.
typealias KeyboardOptions = ru.mobileup.kmm_form_validation.options.KeyboardOptions
typealias KeyboardType = ru.mobileup.kmm_form_validation.options.KeyboardType
typealias ImeAction = ru.mobileup.kmm_form_validation.options.ImeAction
typealias ContentType = ru.mobileup.kmm_form_validation.options.KeyboardType

/** Keyboard options under the names the recipient form uses. */
fun TextFieldConfig(
    capitalization: ru.mobileup.kmm_form_validation.options.KeyboardCapitalization =
        ru.mobileup.kmm_form_validation.options.KeyboardCapitalization.None,
    imeAction: ImeAction = ImeAction.Default,
    contentType: ContentType = ContentType.Text,
): KeyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = contentType, imeAction = imeAction)
