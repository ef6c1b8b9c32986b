package forminput

// Renamed kmm-form-validation options and text transformation, joined to the stand-in under stubs/.
typealias ImeAction = ru.mobileup.kmm_form_validation.options.ImeAction
typealias KeyboardOptions = ru.mobileup.kmm_form_validation.options.KeyboardOptions
typealias KeyboardType = ru.mobileup.kmm_form_validation.options.KeyboardType
typealias TextTransformation = ru.mobileup.kmm_form_validation.control.TextTransformation
