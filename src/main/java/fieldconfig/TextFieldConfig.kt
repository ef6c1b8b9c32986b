package fieldconfig

import ru.mobileup.kmm_form_validation.options.KeyboardOptions

// Renamed kmm-form-validation keyboard options, joined to the stand-in under stubs/.
typealias Capitalization = ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
typealias ImeAction = ru.mobileup.kmm_form_validation.options.ImeAction

/** Keyboard options under the names the address form uses. */
fun TextFieldConfig(
    capitalization: Capitalization = Capitalization.None,
    imeAction: ImeAction = ImeAction.Default,
): KeyboardOptions = KeyboardOptions(capitalization = capitalization, imeAction = imeAction)
