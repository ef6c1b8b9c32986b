/*
 * Registers one input check with the validation builder. The check reads the component's current
 * profile each time it runs.
 */
package productdetail

import validation.ValidationBuilder

class InputScopeConfigurer(private val component: ProductDetailsComponentImpl) : (ValidationBuilder) -> Unit {
    override fun invoke(InputScope: ValidationBuilder) {
        InputScope.addValidation(validation = InputValidationLambda(component = component))
    }
}
