// Stand-in for kmm-form-validation's form validator (ru.mobileup:kmm-form-validation, not served by
// Maven Central), built on the checks in the tree's `validation` package: validate() runs each
// input's checks in order, puts the first failure's message into that control's error (a disabled
// control passes) and tells whether the whole form is valid; after the first validate() every text
// change validates that input again.
package ru.mobileup.kmm_form_validation.validation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import ru.mobileup.kmm_form_validation.control.InputControl
import validation.MultiValidationState
import validation.ValidatedControlState
import validation.ValidationBuilder
import validation.ValidationResult

class FormValidationResult(val results: Map<InputControl, ValidationResult>) {
    val isValid: Boolean get() = results.values.none { it is ValidationResult.Invalid }
}

class FormValidator internal constructor(
    coroutineScope: CoroutineScope,
    private val states: List<ValidatedControlState<InputControl>>,
) {
    @Volatile
    private var validatedOnce = false

    init {
        states.forEach { state ->
            coroutineScope.launch {
                state.control.text.drop(1).collect { if (validatedOnce) state.validate() }
            }
        }
    }

    fun validate(): FormValidationResult {
        validatedOnce = true
        return FormValidationResult(states.associate { it.control to it.validate() })
    }
}

class FormValidatorBuilder internal constructor() {
    internal val states = mutableListOf<ValidatedControlState<InputControl>>()

    /** Checks added through a ValidationBuilder, run in the order they are added. */
    fun input(control: InputControl, configure: ValidationBuilder.() -> Unit) {
        val builder = ValidationBuilder(control).apply(configure)
        states += MultiValidationState(control, builder.validations)
    }
}

fun formValidator(coroutineScope: CoroutineScope, block: FormValidatorBuilder.() -> Unit): FormValidator {
    val builder = FormValidatorBuilder().apply(block)
    return FormValidator(coroutineScope, builder.states.toList())
}
