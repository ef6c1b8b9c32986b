package qk

/** kmm-form-validation KeyboardOptions under its minified name. */
typealias c_2 = ru.mobileup.kmm_form_validation.options.KeyboardOptions
