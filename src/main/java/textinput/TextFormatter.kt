package textinput

// Renamed kmm-form-validation visual transformation, joined to the stand-in under stubs/.
typealias TextFormatter = ru.mobileup.kmm_form_validation.options.TextFormatter
typealias FormattedText = ru.mobileup.kmm_form_validation.options.FormattedText
typealias OffsetMapper = ru.mobileup.kmm_form_validation.options.OffsetMapper
