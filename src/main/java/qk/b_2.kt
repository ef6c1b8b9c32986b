package qk

/** kmm-form-validation KeyboardCapitalization under its minified name. */
typealias b_2 = ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
