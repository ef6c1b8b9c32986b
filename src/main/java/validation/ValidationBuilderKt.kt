/*
 * Adds a yes/no check, wrapping it so that false yields Invalid with the given message.
 */
package validation

import dev.icerock.moko.resources.desc.ResourceStringDesc

internal fun ValidationBuilder.addValidation(
    isValid: (String) -> Boolean,
    errorMessage: ResourceStringDesc,
) {
    this.addValidation(
        ValidationResultMapper(
            validator = isValid,
            errorMessage = errorMessage,
        )
    )
}
