/*
 * Attaches NameLengthCheck, the 2 to 30 character rule, to an input builder, paired with one fixed
 * resource message.
 */
package recipientinfo

import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import validation.ValidationBuilder
import validation.addValidation

object NameFieldSetup : (ValidationBuilder) -> Unit {
    override fun invoke(input: ValidationBuilder) {
        input.addValidation(NameLengthCheck, StringDesc.toResourceStringDesc(2131952682))
    }
}
