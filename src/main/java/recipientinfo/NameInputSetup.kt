/*
 * Registers NameValidator as the only rule on a given input builder.
 */
package recipientinfo

import validation.ValidationBuilder

object NameInputSetup : (ValidationBuilder) -> Unit {
    override fun invoke(input: ValidationBuilder) {
        input.addValidation(NameValidator)
    }
}
