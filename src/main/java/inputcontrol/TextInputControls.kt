package inputcontrol

/**
 * The text field control of kmm form validation (stand-in under stubs/) under the name the review
 * form uses; TextInputControl.kt beside this file is a decompiled copy of it and stays out.
 */
typealias TextInputControl = ru.mobileup.kmm_form_validation.control.InputControl
