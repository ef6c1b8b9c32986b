package productdetail

import strings.Strings
import validation.ValidationResult

object ConfirmationResultMapper : (Boolean) -> ValidationResult {
    override fun invoke(value: Boolean): ValidationResult {
        // Inverted mapping: false passes, and true yields an Invalid result carrying the resource
        // message.
        return if (!value) {
            ValidationResult.Valid
        } else {
            ValidationResult.Invalid(Strings.getString(2131952669))
        }
    }
}
