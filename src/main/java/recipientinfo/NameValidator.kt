/*
 * Returns Valid for 2 to 30 characters, and otherwise Invalid with one message for blank text and
 * another for the rest.
 */
package recipientinfo

import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import validation.ValidationResult

object NameValidator : (String) -> ValidationResult {
    override fun invoke(name: String): ValidationResult = when (name.length) {
        in 2..30 -> ValidationResult.Valid
        else -> if (name.isBlank()) {
            // Length is tested first, so three spaces count as Valid and this branch only sees
            // whitespace outside 2 to 30 characters.
            ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952016))
        } else {
            ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952682))
        }
    }
}
