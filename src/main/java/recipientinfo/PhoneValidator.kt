/*
 * Checks the phone field by length alone, returning Valid for exactly 10 characters.
 */
package recipientinfo

import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import validation.ValidationResult

object PhoneValidator : (String) -> ValidationResult {
    override fun invoke(phone: String): ValidationResult = when {
        // Ten characters matches the field's maxLength, since the country code 7 is added only on
        // submit.
        phone.length == 10 -> ValidationResult.Valid
        // Tested after length, so ten spaces would still pass.
        phone.isBlank() -> ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952016))
        else -> ValidationResult.Invalid(StringDesc.toResourceStringDesc(2131952017))
    }
}
