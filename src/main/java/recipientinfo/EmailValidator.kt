/*
 * Maps an email string to Valid, or to Invalid with one resource message for blank text and
 * another for everything else.
 */
package recipientinfo

import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import validation.ValidationResult

object EmailValidator : (String) -> ValidationResult {
    override fun invoke(email: String): ValidationResult =
        when {
            // Matches only lowercase addresses under 65 characters that end in a dot and two or
            // more letters, so blank text never passes here.
            Regex("^(?!.{65})([a-z0-9_\\-.+]+)@([a-z0-9]+)((([.]|[_-]{1,2})[a-z0-9]+)*)\\.([a-z]{2,})$").matches(email) -> ValidationResult.Valid

            email.isBlank() -> ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952016))

            else -> ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952017))
        }
}
