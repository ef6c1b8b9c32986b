/*
 * Turns a yes/no text predicate into a ValidationResult check.
 */
package validation

import dev.icerock.moko.resources.desc.ResourceStringDesc

internal class ValidationResultMapper(
    private val validator: (String) -> Boolean,
    private val errorMessage: ResourceStringDesc,
) : (String) -> ValidationResult {
    override fun invoke(p1: String): ValidationResult {
        // The same message instance is returned on every failure.
        return if (validator(p1)) ValidationResult.Valid else ValidationResult.Invalid(errorMessage)
    }
}
