/*
 * Function object whose behaviour is picked by kind: kind 0 registers a MultiActionLambda(0, …)
 * validation for the ProfileSettingsComponent held in state, and any other kind reads state's
 * value as a Float and passes it to the G_2 argument.
 */
package app.dialog2

import androidx.compose.runtime.m1_2
import validation.ValidationBuilder

internal class BindingLambda(
    private val kind: Int,
    private val state: Any?,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                (it as ValidationBuilder).addValidation(MultiActionLambda(0, state as ProfileSettingsComponent))
                Unit
            }
            else -> {
                val scale = ((state as m1_2).value as Number).toFloat()
                val g = it as app.graphics2.G_2
                g.h(scale)
                g.t(1)
                Unit
            }
        }
    }
}
