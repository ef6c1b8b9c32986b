package pk

/** kmm-form-validation InputControl under its minified name. */
typealias b_2 = ru.mobileup.kmm_form_validation.control.InputControl
