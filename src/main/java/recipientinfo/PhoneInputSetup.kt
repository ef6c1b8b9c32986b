/*
 * Registers PhoneValidator as the only rule on a given input builder.
 */
package recipientinfo

import validation.ValidationBuilder

object PhoneInputSetup : (ValidationBuilder) -> Unit {
    override fun invoke(input: ValidationBuilder) {
        input.addValidation(PhoneValidator)
    }
}
