/*
 * Adds ParseStringLambda as a validation step on the given ValidationBuilder.
 */
package app.dialog2

import validation.ValidationBuilder

internal object InputBuilderLambda : (ValidationBuilder) -> Unit {
    override fun invoke(it: ValidationBuilder) {
        it.addValidation(ParseStringLambda)
    }
}
