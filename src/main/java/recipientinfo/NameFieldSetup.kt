package recipientinfo

import app.resources.ResourceResolver
import validation.ValidationBuilder
import validation.addCheck

/**
 * Pairs the length check with one message, so every failure shows the same text.
 */
object NameFieldSetup : (ValidationBuilder) -> Unit {
    override fun invoke(input: ValidationBuilder) {
        input.addCheck(NameLengthCheck, ResourceResolver.desc(2131952682))
    }
}
