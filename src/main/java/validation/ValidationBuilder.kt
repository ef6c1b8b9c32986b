package validation

import form.CityInputControl

class ValidationBuilder(
    inputControl: CityInputControl
) {
    /**
     * Order matters: MultiValidationState reports only the first failing check.
     */
    val validations = arrayListOf<(String) -> ValidationResult>()

    fun addValidation(validation: (String) -> ValidationResult) {
        validations.add(validation)
    }

}
