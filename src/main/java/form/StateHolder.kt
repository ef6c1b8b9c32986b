package form

import kotlinx.coroutines.CoroutineScope
import ru.mobileup.kmm_form_validation.validation.form.FormValidator
import ru.mobileup.kmm_form_validation.validation.form.FormValidatorBuilder
import ru.mobileup.kmm_form_validation.validation.form.formValidator

/** The form validator under the name the recipient form uses. */
fun stateHolder(coroutineScope: CoroutineScope, block: FormValidatorBuilder.() -> Unit): FormValidator =
    formValidator(coroutineScope, block)
