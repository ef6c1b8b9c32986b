/*
 * Registers EmailValidator as the only rule on a given input builder.
 */
package recipientinfo

import validation.ValidationBuilder

object EmailInputSetup : (ValidationBuilder) -> Unit {
    override fun invoke(input: ValidationBuilder) {
        input.addValidation(EmailValidator)
    }
}
