package forms.validator

import kotlinx.coroutines.CoroutineScope
import ru.mobileup.kmm_form_validation.validation.form.FormValidatorBuilder

// Renamed kmm-form-validation form validator, joined to the stand-in under stubs/.
typealias FormValidator = ru.mobileup.kmm_form_validation.validation.form.FormValidator

fun formValidator(coroutineScope: CoroutineScope, block: FormValidatorBuilder.() -> Unit): FormValidator =
    ru.mobileup.kmm_form_validation.validation.form.formValidator(coroutineScope, block)
