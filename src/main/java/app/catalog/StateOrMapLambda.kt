/*
 * One lambda type with two behaviours chosen by mode: 0 stores a Boolean into state and returns
 * Unit, and any other mode applies the Float function held in state.
 */
package app.catalog

import androidx.compose.runtime.MutableState

class StateOrMapLambda(
    val state: MutableState<Any?>,
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val bool = value as Boolean
                state.value = bool
                Unit
            }
            else -> {
                val transform = state.value as (Float) -> Float
                // Any Number is converted first, so an Int 3 is passed as 3.0f.
                transform((value as Number).toFloat())
            }
        }
    }
}
