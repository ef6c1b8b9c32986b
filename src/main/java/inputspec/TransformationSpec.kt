package inputspec

/** How a control's text is shown: the text formatter of the input controls under the name the text-field kit uses. */
typealias TransformationSpec = textinput.TextFormatter
