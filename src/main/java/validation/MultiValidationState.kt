/*
 * Runs an ordered list of text checks on an input control and writes the outcome into the
 * control's error field.
 */
package validation

import ru.mobileup.kmm_form_validation.control.InputControl

internal class MultiValidationState(
    override val control: InputControl,
    private val validations: ArrayList<(String) -> ValidationResult>,
) : ValidatedControlState<InputControl> {

    override fun validate(): ValidationResult {
        val validationResult = if (!control.disabled.value) {
            control.text.value.isBlank()
            var result: ValidationResult = ValidationResult.Valid
            // The first Invalid result wins and the remaining checks are skipped; with checks [ok,
            // fails A, fails B], the error is A. An empty list yields Valid.
            for (validation in validations) {
                val checkResult = validation(control.text.value)
                if (checkResult is ValidationResult.Invalid) {
                    result = checkResult
                    break
                }
            }
            result
        } else ValidationResult.Disabled
        // Valid and Disabled both clear any earlier error message.
        val isValid =
            validationResult == ValidationResult.Valid || validationResult == ValidationResult.Disabled
        if (isValid) {
            control.error.value = null
            return validationResult
        }
        // The only case left is Invalid, whose message becomes the control's error.
        if (validationResult !is ValidationResult.Invalid) throw NoWhenBranchMatchedException()
        control.error.value = validationResult.errorMessage
        return validationResult
    }
}
