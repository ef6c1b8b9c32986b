package app.input

// Renamed kmm-form-validation input control, joined to the stand-in under stubs/.
typealias CityInputControl = ru.mobileup.kmm_form_validation.control.InputControl
