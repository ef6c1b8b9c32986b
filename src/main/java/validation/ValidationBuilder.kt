/*
 * Collects text checks for one input control.
 */
package validation

import ru.mobileup.kmm_form_validation.control.InputControl

class ValidationBuilder(
    inputControl: InputControl
) {
    /**
     * Checks are kept in the order they were added.
     */
    val validations = arrayListOf<(String) -> ValidationResult>()

    fun addValidation(validation: (String) -> ValidationResult) {
        validations.add(validation)
    }

}
