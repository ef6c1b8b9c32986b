/*
 * Maps a flag to a validation result: false is valid, and true is invalid with a message taken
 * from a string resource.
 */
package productdetail

import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import validation.ValidationResult

object ConfirmationResultMapper : (Boolean) -> ValidationResult {
    override fun invoke(value: Boolean): ValidationResult {
        return if (!value) {
            ValidationResult.Valid
        } else {
            ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952669))
        }
    }
}
