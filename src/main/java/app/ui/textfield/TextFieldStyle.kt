package app.ui.textfield

/**
 * How AppTextFieldCore draws the field, by ordinal: Filled and TextArea are filled (bordered while a
 * reset is pending), Outlined always has a border, Transparent has neither background nor border
 * and no support text.
 */
enum class TextFieldStyle { Filled, Outlined, TextArea, Transparent }
