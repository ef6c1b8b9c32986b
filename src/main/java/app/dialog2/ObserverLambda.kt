/*
 * Kind-dispatched function object: kind 0 passes text and the current middle name to validateName,
 * kind 1 forwards text to the shops component, and kind 2 builds an M0_2 around its receiver. The
 * secondary constructor selects kind 3, which adapts a two-argument callback to a single r.j_2
 * argument.
 */
package app.dialog2

import androidx.compose.runtime.c1_2
import shops.ui.ShopsComponent2
import q.A0_2
import q.M0_2
import r.u0_2

internal class ObserverLambda(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Any? {

    constructor(function: (Any?, Any?) -> Unit) : this(3, function) {
        u0_2.a_6
    }

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                validateName(receiver as ProfileSettingsComponent, it as String, (receiver as ProfileSettingsComponent).userProfile.middleName, isFirstName = false)
            }
            1 -> {
                (receiver as ShopsComponent2).onTextChange(it as String)
                Unit
            }
            2 -> M0_2(receiver as A0_2)
            else -> {
                val scope = it as r.j_2
                val value = (scope.e as c1_2).value
                // The second argument is scope.f passed through u0_2.a_6.b, not the raw field.
                val converted = u0_2.a_6.b.invoke(scope.f)
                @Suppress("UNCHECKED_CAST")
                (receiver as (Any?, Any?) -> Unit).invoke(value, converted)
                Unit
            }
        }
    }
}
