package productdetail

import catalog2.Profile
import recipientinfo.EmailValidator
import validation.ValidationResult

class InputValidationLambda(private val component: ProductDetailsComponentImpl) : (String) -> ValidationResult {
    override fun invoke(value: String): ValidationResult {
        // Input is only validated while the loaded profile has no e-mail
        val email = (component.profileFlow.value.data as? Profile.FullProfile)?.userProfile?.email
        if (email == null) {
            return EmailValidator(value)
        }
        return ValidationResult.Valid
    }
}
