/*
 * Pairs a form control with a validate call that returns its current result.
 */
package validation

import ru.mobileup.kmm_form_validation.control.Control

interface ValidatedControlState<ControlT : Control<*>> {
    val control: ControlT
    fun validate(): ValidationResult
}
