/*
 * Outcome of a check; only Invalid carries an error message.
 */
package validation

import dev.icerock.moko.resources.desc.ResourceStringDesc

sealed class ValidationResult {
    object Valid : ValidationResult()
    object Disabled : ValidationResult()

    data class Invalid(
        val errorMessage: ResourceStringDesc
    ) : ValidationResult()
}
