package forms.options

import ru.mobileup.kmm_form_validation.options.KeyboardOptions

// Renamed kmm-form-validation keyboard options, joined to the stand-in under stubs/.
typealias CapitalizationMode = ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
typealias InputPropertiesType = ru.mobileup.kmm_form_validation.options.KeyboardType
typealias ImeAction = ru.mobileup.kmm_form_validation.options.ImeAction

/** Keyboard options under the names the profile form uses. */
fun TextFieldConfig(
    capitalization: CapitalizationMode = CapitalizationMode.None,
    imeAction: ImeAction = ImeAction.Default,
    type: InputPropertiesType = InputPropertiesType.Text,
): KeyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = type, imeAction = imeAction)
