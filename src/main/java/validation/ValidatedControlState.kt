package validation

import controls.Control

interface ValidatedControlState<ControlT : Control<*>> {
    val control: ControlT
    /**
     * The implementations here also set or clear control.error as a side effect.
     */
    fun validate(): ValidationResult
}
