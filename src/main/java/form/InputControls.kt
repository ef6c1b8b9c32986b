package form

// Renamed kmm-form-validation controls, joined to the stand-in under stubs/.
typealias InputControl = ru.mobileup.kmm_form_validation.control.InputControl
typealias CityInputControl = ru.mobileup.kmm_form_validation.control.InputControl
