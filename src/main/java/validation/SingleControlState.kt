/*
 * Validates one input control with a single check and stores the resulting error message, or null,
 * in the control.
 */
package validation

import ru.mobileup.kmm_form_validation.control.InputControl

internal class SingleControlState(
    override val control: InputControl,
    private val validation: (String) -> ValidationResult,
) : ValidatedControlState<InputControl> {

    override fun validate(): ValidationResult {
        // A disabled control skips the check entirely and is reported as Disabled.
        val validationResult = if (control.disabled.value) {
            ValidationResult.Disabled
        } else {
            validation(control.text.value)
        }
        fun isValid() =
            validationResult == ValidationResult.Valid || validationResult == ValidationResult.Disabled
        // Valid and Disabled both clear the error, so re-enabling or fixing the field removes a
        // stale message.
        if (isValid()) {
            control.error.value = null
            return validationResult
        }
        if (validationResult !is ValidationResult.Invalid) throw NoWhenBranchMatchedException()
        control.error.value = validationResult.errorMessage
        return validationResult
    }
}
