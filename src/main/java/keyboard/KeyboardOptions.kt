package keyboard

// Renamed kmm-form-validation keyboard options, joined to the stand-in under stubs/.
typealias KeyboardOptions = ru.mobileup.kmm_form_validation.options.KeyboardOptions
typealias KeyboardType = ru.mobileup.kmm_form_validation.options.KeyboardType
typealias ImeAction = ru.mobileup.kmm_form_validation.options.ImeAction
