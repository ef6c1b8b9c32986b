package recipientinfo

import app.resources.ResourceResolver
import validation.ValidationResult

object EmailValidator : (String) -> ValidationResult {
    override fun invoke(email: String): ValidationResult =
        when {
            // Accepts lowercase only, and the lookahead rejects inputs of 65 or more characters.
            Regex("^(?!.{65})([a-z0-9_\\-.+]+)@([a-z0-9]+)((([.]?|[_-]{0,2})[a-z0-9]+)*)\\.([a-z]{2,})$").matches(email) -> ValidationResult.Valid

            email.isBlank() -> ValidationResult.Invalid(ResourceResolver.desc(2131952016))

            else -> ValidationResult.Invalid(ResourceResolver.desc(2131952017))
        }
}
